/*
 * Shows the device's image folders as a grid of albums, with rename, details and delete for each
 * one. Once storage permission is granted, startLoadingAlbums creates a main-thread Handler and a
 * MediaStore observer. Each load or media change runs LoadAlbumsRunnable on a single worker
 * thread, which groups image rows by bucket and posts the result back as message 2002 to be sorted
 * and shown. Rename, delete and restore run as AsyncTasks that move or delete files and update
 * their MediaStore rows. onStop stops the worker, unregisters the observer and drops the handler,
 * and the next onStart requests permission again, which restarts loading when it is granted.
 */
package cybelor.videoplayer.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cybelor.videoplayer.HomeActivity;
import cybelor.videoplayer.InnerImageSelectActivity;
import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickCallback;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import unnamed.ImageAlbumAdapter;
import unnamed.AlbumListListener;
import unnamed.MediaAlbum;
import unnamed.FileSizeFormatter;
import unnamed.GalleryPrefs;
import unnamed.PreferencesManager;
import unnamed.StoragePaths;
import unnamed.AlbumSortDialog;
import unnamed.ImageSortDialog;
import org.apache.commons.io.FilenameUtils;
import android.support.v4.app.ActivityCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;

public class FragmentPhoto extends BaseFragment {

    /**
     * Anchor view for both permission snackbars.
     */
    protected View albumSelectLayout;
    /**
     * Set by the Activity form of onAttach and used throughout for assets, the content resolver,
     * dialogs and intents.
     */
    Activity activity;
    /**
     * Set by the Context form of onAttach; the rename and delete tasks build their ProgressDialog
     * from it when they are constructed.
     */
    private Context context;

    /**
     * Created in onCreateView and handed to each AlbumSortDialog that is built.
     */
    private AlbumListListener albumListener;
    private ImageAlbumAdapter albumAdapter;
    /**
     * The single background loader started by runInWorkerThread; on every reload it is interrupted
     * and joined, then replaced.
     */
    private Thread workerThread;
    /**
     * Main-thread handler created in startLoadingAlbums and set to null in onStop; the worker
     * checks it for null before posting.
     */
    private Handler handler;
    /**
     * Non-null from its registration in startLoadingAlbums until onStop unregisters it, which is
     * how onStop tells whether loading was started.
     */
    private ContentObserver contentObserver;
    private GridView albumGrid;

    private RelativeLayout hintLayout;
    private TextView errorText;
    private ProgressBar loadingBar;
    /**
     * The main-thread list that the grid shows; each 2002 message replaces its contents, and
     * select-all changes the selected flags of its entries.
     */
    private ArrayList<MediaAlbum> albums;
    private ArrayList<MediaAlbum> clickedAlbums;
    private int selectedCount = 0;
    /**
     * allSelected decides what the next select-all click does: clear everything or select
     * everything.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;
    private Typeface typeface;
    /**
     * Kept in fields so the close button and DeleteAlbumTask can dismiss the latest dialog.
     */
    private Dialog deleteDialog, detailsDialog;
    /**
     * Only read by RestoreMediaTask, which dismisses it when it has been set.
     */
    private Dialog pendingDialog;
    /**
     * The path source for a capture result in onActivityResult; a null value there produces an
     * error toast instead.
     */
    private Uri captureUri;

    /**
     * Stored for the tasks' ProgressDialogs; the Activity overload below fills the activity field.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads prefs, loads the typeface and rebinds the shared HomeActivity toolbar buttons to this
     * fragment each time the view is created. Album loading itself waits for the permission
     * result.
     */
    @SuppressLint("WrongConstant") @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView =
                inflater.inflate(R.layout.fragment_photo, container, false);

        // RestoreMediaTask also writes through prefs, so prefs must be set before that task runs.
        prefs = new PreferencesManager(getActivity());

        albumSelectLayout = rootView.findViewById(R.id.layout_album_select);
        // The font applied to the hint text and to every dialog this fragment opens.
        typeface =
                Typeface.createFromAsset(activity.getAssets(), "fonts/Cairo-SemiBold.ttf");
        HomeActivity.selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
        hintLayout = (RelativeLayout) rootView.findViewById(R.id.hintMainPhotoLayout);
        errorText = (TextView) rootView.findViewById(R.id.text_view_error);
        errorText.setVisibility(View.INVISIBLE);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.loader);
        albumGrid = (GridView) rootView.findViewById(R.id.grid_view_album_select);
        // Select-all starts hidden and sort starts shown; deselectAllAlbums returns the toolbar to
        // this same state.
        showSelectControls();
        initAlbumListener();

        // Passes the current albums list, which stays null until the first 2002 message arrives,
        // together with albumListener.
        HomeActivity.sortAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                AlbumSortDialog sort = new AlbumSortDialog(activity, albums, albumListener);
                sort.showSortDialog();
            }
        });

        // Toggles on allSelected: a click when everything is selected clears all, any other click
        // selects all, and the icon changes to match.
        HomeActivity.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (allSelected == true) {
                    deselectAllAlbums();
                    HomeActivity.selectAllButton.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_unselected));
                } else {
                    selectAllAlbums();
                    HomeActivity.selectAllButton.setImageDrawable(
                            getResources().getDrawable(R.drawable.ic_selected));
                }
            }
        });

        HomeActivity.addAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Asks for the new album's name; PhotoAlbumPathClickListener opens AllImageActivity for it.
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rename_dialog);
                ((TextView) dialog.findViewById(R.id.txtTitle)).setText("New Album");
                // PhotoAlbumPathClickListener reads this field on Done; empty text keeps the
                // dialog open.
                EditText name = (EditText) dialog.findViewById(R.id.edit1);
                dialog.findViewById(R.id.btnDoneRename).setOnClickListener(new PhotoAlbumPathClickListener(FragmentPhoto.this, name, dialog));
                dialog.findViewById(R.id.btnCancelRename).setOnClickListener(new DialogCancelClickListener(dialog));
                dialog.show();
            }
        });

        TextView txtHint = (TextView) rootView.findViewById(R.id.txtHintText);
        txtHint.setTypeface(typeface);

        return rootView;
    }

    /**
     * Acts only on request code 111 with RESULT_OK. Results for 2000 from the album screen and
     * 1000 from settings fall through with no action.
     */
    @SuppressLint("WrongConstant") @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {

            if (captureUri != null) {
                // getPath keeps only the path part of the URI, so a file URI becomes its
                // filesystem path before it is registered.
                String imagePath = captureUri.getPath();
                Log.e("FragmentPhoto", "onActivityResult: " + imagePath);
                addImageToMediaStore(imagePath);
            } else {
                Toast.makeText(activity, "Error while capturing Image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registers an existing file path as an external image row, with the current time as its taken
     * date; the file itself is not touched.
     */
    public void addImageToMediaStore(String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
        ContentResolver cr = activity.getContentResolver();
        cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Requests storage access on every start; because onStop tears loading down, this request is
     * what restarts it.
     */
    @Override public void onStart() {
        super.onStart();
        requestStoragePermissions();
    }

    public void requestStoragePermissions() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // 222 is the request code that onRequestPermissionsResult matches.
        requestPermissions(permissions, 222);
    }

    /**
     * Only the first result, the write permission, decides. A grant starts loading and a denial
     * goes to the rationale check. An empty results array, as when the request is interrupted,
     * throws on index 0; the catch logs the exception and returns without showing any prompt.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            if (requestCode == 222 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLoadingAlbums();
                return;
            }
        } catch (Exception e) {
            Log.e("FragmentPhoto", "onRequestPermissionsResult: " + e);
            return;
        }
        checkPermissionRationale();
    }

    private void checkPermissionRationale() {
        // The rationale check uses the write permission, the one onRequestPermissionsResult
        // checks; if it is false the user is sent to system settings instead.
        boolean phoneCameraAccess = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (phoneCameraAccess) {
            showPermissionRationale();
        } else {
            showPermissionSettingsPrompt();
        }
    }

    /**
     * Shows an indefinite snackbar whose action repeats the permission request, which leads back
     * to onRequestPermissionsResult.
     */
    private void showPermissionRationale() {
        Snackbar.make(albumSelectLayout, getString(R.string.permission_info),
                Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.permission_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestStoragePermissions();
            }
        }).show();
    }

    /**
     * Shown when the system will no longer show the permission prompt; its action opens this app's
     * details page in system settings.
     */
    private void showPermissionSettingsPrompt() {
        Snackbar.make(albumSelectLayout, getString(R.string.permission_force),
                Snackbar.LENGTH_INDEFINITE).setAction(getString(R.string.permission_settings), new View.OnClickListener() {
            @SuppressLint("WrongConstant") @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // The URI scheme comes from a string resource, and the scheme-specific part is
                // this app's package name.
                Uri uri = Uri.fromParts(getString(R.string.permission_package),
                        activity.getPackageName(), null);
                intent.setData(uri);
                // onActivityResult does nothing for this code; loading resumes when the fragment
                // starts again and the permission is granted.
                int PERMISSION_REQUEST_CODE = 1000;
                startActivityForResult(intent, PERMISSION_REQUEST_CODE);
            }
        }).show();
    }

    /**
     * Creates the Handler and observer and triggers the first load. Each call registers a new
     * observer, so it must be balanced by the unregister in onStop().
     */
    private void startLoadingAlbums() {
        // Handler() binds to the calling thread's looper. This runs from
        // onRequestPermissionsResult on the main thread, so every view change below happens there.
        handler = new Handler() {
            // 1001: media changed, 2001: loading started, 2002: loading finished, 2005: query failed
            @SuppressLint("WrongConstant") @Override
            public void handleMessage(Message msg) {
                int i = msg.what;
                if (i != 2005) {
                    switch (i) {
                        // Shown only for the first load, because the worker sends 2001 only while
                        // no adapter exists.
                        case 2001:
                            loadingBar.setVisibility
                                    (View.VISIBLE);
                            albumGrid.setVisibility(View.INVISIBLE);
                            break;
                        // Reload requests arrive here as 1001, including the initial one posted
                        // below.
                        case 1001:
                            reloadAlbums();
                            break;
                        case 2002:
                            // The worker's list is copied in here, on the main thread, so the list
                            // the adapter and this thread read never changes under them.
                            if (albums == null) {
                                albums = new ArrayList<>();
                            }
                            albums.clear();
                            albums.addAll((ArrayList<MediaAlbum>) msg.obj);
                            showAlbumGrid();
                            break;
                        default:
                            super.handleMessage(msg);
                    }
                } else {
                    // The images query returned no cursor: the spinner goes and the error text
                    // shows, and the grid is left as it was.
                    loadingBar.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        };

        // Passing the handler makes onChange run on the main thread, where reloadAlbums interrupts
        // and joins any running load before starting a new one.
        contentObserver = new ContentObserver(handler) {
            @Override public void onChange(boolean selfChange, Uri uri) {
                reloadAlbums();
            }
        };

        ContentResolver cr = activity.getContentResolver();
        cr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false, contentObserver);
        // The first load is posted as 1001 so that it takes the same path as a media change.
        Message message = handler.obtainMessage();
        message.what = 1001;
        message.sendToTarget();
    }

    /**
     * Handles 2002. albums is filled just before; it is sorted with the saved sort name
     * and order before the adapter is built.
     */
    @SuppressLint("WrongConstant") private void
    showAlbumGrid() {
        // Shows the empty hint when albums has no entries and hides it otherwise.
        updateEmptyView(albums);

        AlbumSortDialog sort = new AlbumSortDialog(activity, albums, albumListener);
        // The album order reuses the keys saved under ImageSortDialog, so the image sort setting
        // also orders albums.
        String sortName = GalleryPrefs.getString(activity,
                ImageSortDialog.sortNameKey);
        String sortOrder = GalleryPrefs.getString(activity,
                ImageSortDialog.sortTypeKey);
        // applySort is given albums itself, not a copy, and runs before the adapter is built on
        // that list.
        sort.applySort(sortName, sortOrder);

        // A new adapter is built on every load; once it is non-null, later loads no longer send
        // 2001.
        albumAdapter = new ImageAlbumAdapter(activity, getContext(), albums);
        albumGrid.setAdapter(albumAdapter);

        loadingBar.setVisibility(View.GONE);
        albumGrid.setVisibility(View.VISIBLE);

        // Column width is applied through the adapter, so it is set only after the adapter exists.
        updateGridColumns(getResources().getConfiguration().orientation);
        albumAdapter.setClickCallback
                (new OnClickCallback<ArrayList<MediaAlbum>, Integer, View>() {
                    // Opens the tapped album by bucket id and name with request code 2000, then
                    // calls HomeActivity.showFullScreenAd.
                    @Override public void onClickCallBack
                            (ArrayList<MediaAlbum> model, Integer position) {
                        clickedAlbums = new ArrayList<>();
                        clickedAlbums = model;

                        Intent intent = new Intent(activity, InnerImageSelectActivity.class);
                        intent.putExtra("bucketid", clickedAlbums.get(position).bucketId);
                        intent.putExtra("album", clickedAlbums.get(position).name);
                        startActivityForResult(intent, 2000);
                        HomeActivity.showFullScreenAd();
                    }

                    // Selection taps do nothing on this screen.
                    @Override public void onClickSelect
                            (ArrayList<MediaAlbum> model, Integer position) {
                    }

                    @Override public void onClickMore
                            (ArrayList<MediaAlbum> model, Integer position, View anchorView) {
                        showAlbumPopupMenu(model, position, anchorView, getActivity());
                    }
                });
    }

    /**
     * Builds the menu with a PopupMenu but shows it through MenuPopupHelper, so item icons are
     * forced on and the popup aligns to the anchor's end.
     */
    @SuppressLint("RestrictedApi")
    private void showAlbumPopupMenu(final ArrayList<MediaAlbum> albumList, final Integer position,
                                    View anchor, FragmentActivity fragmentActivity) {

        // The theme wrapper gives the popup the MyPopupMenu style.
        Context wrapper = new ContextThemeWrapper(activity,
                R.style.MyPopupMenu);

        PopupMenu popup = new PopupMenu(wrapper, anchor);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_rename:
                        showRenameDialog(albumList, position);
                        break;
                    case R.id.menu_details:
                        showAlbumDetails(albumList, position);
                        break;
                    case R.id.menu_delete:
                        showDeleteDialog(albumList, position);
                        break;
                }
                // Returns true for every item, so the click counts as handled even for ids not
                // listed above.
                return true;
            }
        });

        MenuPopupHelper menuPopup = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), anchor);
        menuPopup.setForceShowIcon(true);
        menuPopup.setGravity(Gravity.END);
        menuPopup.show();
    }

    /**
     * Prefills the album's current name. Done starts MoveAlbumTask with the trimmed text and
     * closes the dialog; empty text leaves the dialog open.
     */
    private void showRenameDialog(final ArrayList<MediaAlbum> albumList, final Integer position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitleRename = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitleRename.setTypeface(typeface);

        final EditText name = (EditText) dialog.findViewById(R.id.edit1);
        name.setText(albumList.get(position).name);
        name.setTypeface(typeface);

        Button btnRename = (Button) dialog.findViewById(R.id.btnDoneRename);
        btnRename.setTypeface(typeface);
        btnRename.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An all-space name trims to an empty string and is refused like an empty one.
                if (name.getText().toString().trim().length() > 0) {
                    new MoveAlbumTask(albumList, position, name.getText().toString().trim())
                            .execute();
                    dialog.dismiss();
                }
            }
        });

        Button btnCancelRename = (Button) dialog.findViewById(R.id.btnCancelRename);
        btnCancelRename.setTypeface(typeface);
        btnCancelRename.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Totals size and count over the folder's direct image files only, not its subfolders, then
     * shows them together with the folder's path and last-modified date.
     */
    @SuppressLint("ResourceType") private void
    showAlbumDetails(ArrayList<MediaAlbum> albumList, Integer position) {
        detailsDialog = new Dialog(activity);
        detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailsDialog.setContentView(R.layout.album_detail_dialog);
        detailsDialog.setTitle("Details");
        detailsDialog.setCancelable(true);
        detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        long folderSizeTest = 0;
        int numOfElements = 0;

        TextView txtTitle = (TextView) detailsDialog.findViewById(R.id.txtTitle);
        TextView hintName = (TextView) detailsDialog.findViewById(R.id.hintname);
        TextView txtName = (TextView) detailsDialog.findViewById(R.id.txtAlbumName);

        TextView hintName1 = (TextView) detailsDialog.findViewById(R.id.hintpath);
        TextView txtName1 = (TextView) detailsDialog.findViewById(R.id.txtAlbumPath);

        TextView hintName2 = (TextView) detailsDialog.findViewById(R.id.hintsize);
        TextView txtName2 = (TextView) detailsDialog.findViewById(R.id.txtAlbumSize);

        TextView hintName3 = (TextView) detailsDialog.findViewById(R.id.hintitem);
        TextView txtName3 = (TextView) detailsDialog.findViewById(R.id.txtAlbumItem);

        TextView hintName4 = (TextView) detailsDialog.findViewById(R.id.hintdate);
        TextView txtName4 = (TextView) detailsDialog.findViewById(R.id.txtAlbumCreatedOn);

        TextView btnToCancel = (TextView) detailsDialog.findViewById(R.id.btnCloseDialog);

        // path is the album's folder, which LoadAlbumsRunnable took from the parent of the album's
        // first image.
        File folder = new File(albumList.get(position).path);
        // list() returns null when the folder is missing or unreadable; the totals then stay at
        // zero.
        String[] folderList = folder.list();
        if (folderList != null) {
            for (String album : folderList) {
                File file = new File(folder + "/" + album);
                if (file.exists()) {
                    String fileName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1);
                    // The extension check is case-sensitive on these exact spellings: .jpg and
                    // .JPG count, .Jpg does not. For a.jpg of 100 bytes, b.PNG of 200 bytes and
                    // notes.txt, the dialog shows 300 bytes, formatted, and 2 Files.
                    if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") ||
                            fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG") ||
                            fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {

                        folderSizeTest += file.length();
                        numOfElements++;
                    }
                }
            }
        }

        File file = new File(albumList.get(position).path);
        // File.lastModified returns 0 for a missing folder, so that case displays the epoch.
        Date lastModified = new Date(file.lastModified());

        txtName.setText("" + albumList.get(position).name);
        txtName1.setText(albumList.get(position).path);
        txtName2.setText(FileSizeFormatter.formatSize(activity, folderSizeTest));
        txtName3.setText(numOfElements + " Files.");
        txtName4.setText("" + lastModified);

        btnToCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailsDialog.dismiss();
            }
        });
        applyTypefaceToTextViews((ViewGroup) detailsDialog.findViewById(android.R.id.content));
        detailsDialog.show();
    }

    /**
     * Kept in deleteDialog so that DeleteAlbumTask can dismiss it in onPostExecute as well.
     */
    private void showDeleteDialog(final ArrayList<MediaAlbum> albumList, final Integer position) {
        deleteDialog = new Dialog(activity);
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deleteDialog.setContentView(R.layout.delete_image_album_dialog);
        deleteDialog.setTitle("Delete Image");
        deleteDialog.setCancelable(true);
        deleteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtDeleteAlbum = (TextView) deleteDialog.findViewById(R.id.txtTitle);
        txtDeleteAlbum.setTypeface(typeface);

        TextView txtSubTitle = (TextView) deleteDialog.findViewById(R.id.exithint1);
        txtSubTitle.setTypeface(typeface);

        Button btnDelete = (Button) deleteDialog.findViewById(R.id.btndeleteimage);
        btnDelete.setTypeface(typeface);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Deletes the folder's images, not its other files.
                new DeleteAlbumTask(albumList, position).execute();
                deleteDialog.dismiss();
            }
        });

        Button btnCancel = (Button) deleteDialog.findViewById(R.id.btncanceldelete);
        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    @SuppressLint("WrongConstant") private void
    updateEmptyView(ArrayList<MediaAlbum> albumList) {
        // Fewer than one entry means empty: the grid is hidden and the hint shown; any album
        // reverses this.
        if (albumList.size() < 1) {
            albumGrid.setVisibility(View.GONE);
            hintLayout.setVisibility(View.VISIBLE);
        } else {
            hintLayout.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);
        }
    }

    private void initAlbumListener() {
        albumListener = new AlbumListener();
    }

    /**
     * The worker is joined first so it finishes before the handler goes. Then the observer is
     * unregistered and queued messages are removed, so a 2002 posted just before the join never
     * reaches the views.
     */
    @Override public void onStop() {
        super.onStop();
        // Null when permission was never granted during this start; nothing was started, so
        // nothing is undone.
        if (contentObserver != null) {
            stopWorkerThread();
            ContentResolver cr = activity.getContentResolver();
            cr.unregisterContentObserver(contentObserver);
            contentObserver = null;

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    /**
     * Releases the adapter and clears the grid's item listener.
     */
    @Override public void onDestroy() {
        super.onDestroy();

        // After this the list is null; the next load's 2002 creates a new one.
        albums = null;
        if (albumAdapter != null) {
            albumAdapter.release();
        }

        albumGrid.setOnItemClickListener(null);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the item width for the new orientation without reloading albums.
        updateGridColumns(newConfig.orientation);
    }

    /**
     * Item width comes from the full display width: for a portrait screen 1080 pixels wide each
     * item is 540 pixels, and for a landscape width of 1920 each is 480. Without an adapter
     * nothing is set.
     */
    private void updateGridColumns(int orientation) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        if (albumAdapter != null) {
            // half the screen width in portrait, a quarter in landscape
            int itemWidth =
                    orientation == Configuration.ORIENTATION_PORTRAIT ?
                            screenWidth / 2 :
                            screenWidth / 4;
            albumAdapter.setColumnWidth(itemWidth);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Builds the grid from whatever list it is handed; unlike showAlbumGrid, it neither sorts that
     * list nor copies it into albums.
     */
    class AlbumListener implements AlbumListListener {

        @SuppressLint("WrongConstant") @Override
        public void onAlbumsLoaded(ArrayList<MediaAlbum> albumList) {
            updateEmptyView(albumList);

            albumAdapter = new ImageAlbumAdapter(activity, getContext(), albumList);
            albumGrid.setAdapter(albumAdapter);

            loadingBar.setVisibility(View.GONE);
            albumGrid.setVisibility(View.VISIBLE);

            updateGridColumns(getResources().getConfiguration().orientation);
            albumAdapter.setClickCallback
                    (new OnClickCallback<ArrayList<MediaAlbum>, Integer, View>() {
                        // Same tap handling as showAlbumGrid: opens the album with request code
                        // 2000, then shows the full-screen ad.
                        @Override public void onClickCallBack
                                (ArrayList<MediaAlbum> model, Integer position) {
                            clickedAlbums = new ArrayList<>();
                            clickedAlbums = model;

                            Intent intent = new Intent(activity, InnerImageSelectActivity.class);
                            intent.putExtra("bucketid", clickedAlbums.get(position).bucketId);
                            intent.putExtra("album", clickedAlbums.get(position).name);
                            startActivityForResult(intent, 2000);
                            HomeActivity.showFullScreenAd();
                        }

                        @Override public void onClickSelect
                                (ArrayList<MediaAlbum> model, Integer position) {
                        }

                        @Override public void onClickMore
                                (ArrayList<MediaAlbum> model, Integer position, View anchorView) {
                            showAlbumPopupMenu(model, position, anchorView, getActivity());
                        }
                    });
        }
    }

    /**
     * Replaces any running load with a fresh LoadAlbumsRunnable; it is called for the initial 1001
     * and for every observer change.
     */
    private void reloadAlbums() {
        Runnable runnable = new LoadAlbumsRunnable();
        runInWorkerThread(runnable);
    }

    /**
     * Gives an album its folder: /storage/emulated/0/DCIM/a.jpg yields /storage/emulated/0/DCIM.
     * Relative paths are made absolute first, and a path with no parent yields null.
     */
    @Override public String getParentPath(String path) {
        return new File(path).getAbsoluteFile().getParent();
    }

    /**
     * album is a bucket id here, matched against BUCKET_ID. Returns the DATA path of every image
     * in that bucket in resolver order, or an empty list when none match.
     */
    @Override public ArrayList<String> getImagePathsInBucket(String album) {

        ArrayList<String> listOfAllMedia = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};

        Cursor cursor = activity.getContentResolver().query(uri, projection,
                MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
                new String[]{album}, null);

        // moveToFirst is false when there are no rows, leaving the list empty; the cursor is
        // closed either way.
        if (cursor.moveToFirst()) {
            String absoluteFileImage;

            int column_index_data = cursor.getColumnIndexOrThrow
                    (MediaStore.Images.ImageColumns.DATA);
            cursor.getColumnIndexOrThrow
                    (MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            do {
                absoluteFileImage = cursor.getString(column_index_data);
                String imageName = new File(absoluteFileImage).getName();
                FilenameUtils.getBaseName(imageName);

                listOfAllMedia.add(absoluteFileImage);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return listOfAllMedia;
    }

    /**
     * Runs on workerThread: builds one MediaAlbum per bucket from the images table and posts the
     * list as 2002. It checks for interruption on each row, so runInWorkerThread and onStop can
     * end it early.
     */
    class LoadAlbumsRunnable implements Runnable {

        @Override public void run() {
            // Background priority keeps the media scan from competing with the UI thread.
            Process.setThreadPriority
                    (Process.THREAD_PRIORITY_BACKGROUND);
            // The spinner message is sent only before the first adapter exists; later reloads
            // replace the grid without hiding it.
            if (albumAdapter == null) {
                sendHandlerMessage(2001);
            }

            String[] projectionPhotos = {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATA};

            Cursor cursor = activity.getContentResolver().query
                    (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos,
                            null, null, null);

            // Without a cursor there is nothing to read; 2005 makes the main thread show the error
            // text.
            if (cursor == null) {
                sendHandlerMessage(2005);
                return;
            }

            // tempList belongs to this thread until it is posted; albums is never touched here.
            ArrayList<MediaAlbum> tempList = new ArrayList<>();
            ArrayList<String> tempBucketIdList = new ArrayList<>();
            if (cursor != null) {
                while (!Thread.currentThread().isInterrupted() && cursor.moveToNext()) {
                    MediaAlbum albumDetails = new MediaAlbum();

                    albumDetails.bucketId = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // A linear contains on each row makes this quadratic in the number of albums.
                    // A row with no path has no folder to show and is skipped too.
                    if (tempBucketIdList.contains(albumDetails.bucketId)
                            || cursor.isNull(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))) {
                        continue;
                    }
                    // Name, cover and id come from the first row seen for each bucket. For rows
                    // (b1, /x/1.jpg), (b1, /x/2.jpg) and (b2, /y/3.jpg), the result is two albums,
                    // with b1 having cover /x/1.jpg and path /x.
                    albumDetails.name = cursor.getString(cursor.
                            getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    albumDetails.coverPath = cursor.getString
                            (cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    albumDetails.path =
                            getParentPath(cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                    albumDetails.id =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // One extra MediaStore query per album, run on this worker thread.
                    albumDetails.imagePaths =
                            getImagePathsInBucket(albumDetails.bucketId + "");
                    tempList.add(albumDetails);
                    tempBucketIdList.add(albumDetails.bucketId);
                }
                cursor.close();
                Message msg = new Message();
                msg.what = 21;
                msg.obj = tempList;
            }

            // An interrupted load posts nothing; the one that replaced it, or the next start, does.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            // tempList goes to the main thread with 2002, which fills albums there.
            if (handler != null) {
                // handler is null after onStop, and the result is then dropped.
                handler.obtainMessage(2002, tempList).sendToTarget();
            }
        }
    }

    /**
     * Called only from the main thread, and the previous loader is interrupted and joined first,
     * so at most one loader started here is alive at a time.
     */
    private void runInWorkerThread(Runnable runnable) {
        stopWorkerThread();
        workerThread = new Thread(runnable);
        workerThread.start();
    }

    /**
     * Interrupting does not stop a resolver query, so join blocks until the load's current row ends.
     */
    private void stopWorkerThread() {
        // Does nothing when no load ran or the last one has already finished.
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Silently dropped once the handler is cleared in onStop().
     */
    private void sendHandlerMessage(int msgCode) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = msgCode;
            msg.sendToTarget();
        }
    }

    /**
     * Also called after deselecting all and after a delete, to return to this same toolbar state.
     */
    @SuppressLint("WrongConstant") private void showSelectControls() {
        HomeActivity.selectAllButton.setVisibility(View.GONE);
        HomeActivity.sortAlbumButton.setVisibility(View.VISIBLE);
    }

    /**
     * Marks every album in albums and counts them; it needs albums and albumAdapter, which exist
     * only after the first 2002 message.
     */
    private void selectAllAlbums() {
        for (int i = 0; i < albums.size(); i++) {
            albums.get(i).selected = true;
        }
        selectedCount = albums.size();
        selectMode = true;
        allSelected = true;
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * Clears every selection and returns the toolbar to its default controls.
     */
    private void deselectAllAlbums() {
        for (int i = 0; i < albums.size(); i++) {
            albums.get(i).selected = false;
        }
        selectedCount = 0;
        selectMode = false;
        allSelected = false;
        albumAdapter.notifyDataSetChanged();
        showSelectControls();
    }

    /**
     * Renames an album by moving its image files one by one into a sibling folder named albumName,
     * so /sdcard/Pics with the name Trip moves to /sdcard/Trip. Each moved file's MediaStore row
     * is replaced by one at the new path.
     */
    public class MoveAlbumTask extends AsyncTask<Void, Void, Void> {

        ArrayList<MediaAlbum> albums = new ArrayList<>();
        int position;
        /**
         * Built when the task is constructed, from the Context stored in onAttach.
         */
        private ProgressDialog progressDialog =
                new ProgressDialog(context);
        String albumName;

        public MoveAlbumTask(ArrayList<MediaAlbum> albumList, Integer position, String albumName) {
            this.albums = albumList;
            this.position = position;
            this.albumName = albumName;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, where runOnUiThread runs the block at
            // once.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // albums here is the list passed in, which shadows the fragment's albums field.
            File oldFolder = new File(albums.get(position).path);
            File newFolder = new File(oldFolder.getParent() + "/" + albumName);

            String[] folderList = oldFolder.list();
            if (folderList != null) {
                for (String album : folderList) {
                    File oldName = new File(oldFolder + "/" + album);
                    File newName = new File(newFolder + "/" + album);
                    if (oldName.exists()) {
                        String fileName = oldName.getPath().substring(oldName.getPath().lastIndexOf("/") + 1);

                        if (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") ||
                                fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG") ||
                                fileName.endsWith(".gif") || fileName.endsWith(".GIF")) {

                            // The new folder is made only once an image is found, so a folder with
                            // no images produces no new folder.
                            newFolder.mkdirs();

                            // A failed rename leaves the file and its row untouched.
                            if (oldName.renameTo(newName)) {

                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                                values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                                values.put(MediaStore.MediaColumns.DATA, newName.getPath());

                                activity.getContentResolver().insert(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                activity.getContentResolver().delete(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.MediaColumns.DATA + "=?",
                                        new String[]{oldName.getPath()}
                                );
                            }
                        }
                    }
                }
            }
            // A folder left empty goes; one that still holds other files stays.
            if (oldFolder.list() != null && oldFolder.list().length == 0) {
                oldFolder.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only redraws the adapter; the album list itself is not reloaded here.
            albumAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
        }
    }

    /**
     * Deletes the album folder's images and their MediaStore rows, then the folder if it is
     * empty.
     */
    public class DeleteAlbumTask extends AsyncTask<Void, Void, Void> {

        ArrayList<MediaAlbum> albums = new ArrayList<>();
        int position;
        private ProgressDialog progressDialog =
                new ProgressDialog(context);

        public DeleteAlbumTask(ArrayList<MediaAlbum> albumList, Integer position) {
            this.albums = albumList;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // position indexes the list passed to the constructor, not the fragment's albums
            // field.
            File albumFolder = new File(albums.get(position).path);
            try {
                String[] folderList = albumFolder.list();
                if (folderList != null) {
                    for (String album : folderList) {
                        String newPath = albumFolder.getPath() + "/" + album;
                        File imageToDelete = new File(albumFolder.getPath() + "/" + album);
                        // Only the album's images go, as rename moves them; other files and
                        // subfolders stay, and so does the folder that still holds them.
                        if (imageToDelete.exists() && (album.endsWith(".jpg") || album.endsWith(".JPG") ||
                                album.endsWith(".jpeg") || album.endsWith(".JPEG") || album.endsWith(".png") ||
                                album.endsWith(".PNG") || album.endsWith(".gif") || album.endsWith(".GIF"))) {
                            Log.e("FragmentPhoto", "Delete Album Inside Image : " + imageToDelete.getPath());
                            imageToDelete.delete();
                            activity.getContentResolver().delete(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{newPath});
                        }
                    }
                    // If this second list() returns null, the NullPointerException is caught below
                    // and the task goes on to reset the selection.
                    if (albumFolder.list().length <= 0) {
                        albumFolder.delete();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Selection state is reset on the background thread, before onPostExecute redraws the
            // grid.
            selectedCount = 0;
            selectMode = false;
            allSelected = false;

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            showSelectControls();
            albumAdapter.notifyDataSetChanged();
            progressDialog.dismiss();
            // deleteDialog was already dismissed at the click; dismissing a closed dialog again
            // has no effect.
            deleteDialog.dismiss();
        }
    }

    /**
     * Moves each given file into StoragePaths.galleryDir under its own name and registers moved
     * images and videos in MediaStore. galleryDir is joined to the name by plain concatenation, so
     * it must end with a separator.
     */
    public class RestoreMediaTask extends AsyncTask<Void, Void, Void> {

        /**
         * Built with getActivity() at construction, so the task must be created while the fragment
         * is attached.
         */
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        ArrayList<Image> images = new ArrayList<>();

        public RestoreMediaTask(ArrayList<Image> albums) {
            this.images = albums;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int i = 0; i < images.size(); i++) {

                File image = new File(images.get(i).path);
                String fileName = image.getPath().substring(image.getPath().lastIndexOf("/") + 1);

                File dest = new File(StoragePaths.galleryDir + image.getName());
                // A MediaStore row is inserted only for a file that moved.
                boolean moved = image.renameTo(dest);

                if (moved && (fileName.endsWith(".jpg") || fileName.endsWith(".JPG") || fileName.endsWith(".jpeg") ||
                        fileName.endsWith(".JPEG") || fileName.endsWith(".png") || fileName.endsWith(".PNG"))) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, dest.getPath());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/*");
                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
                    values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

                    getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                } else if (moved && (fileName.endsWith(".mp4") || fileName.endsWith(".MP4") || fileName.endsWith(".3gp") ||
                        fileName.endsWith(".3GP") || fileName.endsWith(".mkv") || fileName.endsWith(".MKV"))) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, dest.getPath());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "video/*");
                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
                    values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                    getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }
                // Written once for each item, so an empty list never sets it.
                prefs.putString("oneTimeRecover", "noRecover");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // pendingDialog is dismissed only if something has set it.
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
        }

    }

}
