/*
 * Shows the device's video folders as a grid of albums, built from MediaStore video rows grouped
 * by bucket. Once storage permission is granted after onStart, registerMediaObserver creates a
 * main-thread Handler and a ContentObserver and queues a first reload. Each reload runs
 * AlbumLoader on a background thread, which hands its album list back through message 2002 so the
 * grid is rebuilt on the main thread. A tap on an album opens it or toggles its selection, and the
 * per-album menu starts rename, details or delete, with renames and deletes done in AsyncTasks.
 * onStop interrupts and joins the loader, unregisters the observer and drops the handler, and the
 * static buttons of HomeActivity are rewired on every onCreateView.
 */
package cybelor.videoplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import cybelor.videoplayer.InnerVideoSelectActivity;
import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import unnamed.VideoAlbumAdapter;
import unnamed.AlbumListListener;
import unnamed.MediaAlbum;
import unnamed.FileSizeFormatter;
import unnamed.GalleryPrefs;
import unnamed.AlbumSortDialog;
import unnamed.ImageSortDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;

/**
 * Holds the album list, adapter, selection counters and loader thread as state shared by the
 * handler, the click callbacks and the tasks.
 */
public class FragmentVideo extends BaseFragment {
    protected View albumSelectLayout;
    private GridView albumGrid;
    /**
     * Same list object handed to the adapter and the sort dialog; message 2002 clears and refills
     * it in place, and onDestroy sets it to null.
     */
    private ArrayList<MediaAlbum> albums;
    /**
     * Holds whichever list the adapter passed with the last tap; it is only used to read the
     * tapped album by position.
     */
    private ArrayList<MediaAlbum> selectedAlbums;
    private VideoAlbumAdapter adapter;
    private RelativeLayout emptyLayout;
    /**
     * Number of albums marked selected; toggleAlbumSelection leaves selection mode when this drops
     * to zero or below.
     */
    private int selectedCount = 0;
    /**
     * Decides what the select-all button does next: true makes the next tap deselect everything,
     * false makes it select everything.
     */
    private boolean allSelected = false;
    /**
     * While true, a tap on an album toggles its selection instead of opening it.
     */
    private boolean selectionMode = false;
    private AlbumListListener albumListener;
    /**
     * At most one loader runs at a time, because startBackgroundTask interrupts and joins the
     * previous thread before starting a new one.
     */
    private Thread loaderThread;
    private Uri captureUri;
    /**
     * Non-null only between a granted permission result and onStop; onStop uses it as the sign
     * that the observer, handler and loader need tearing down.
     */
    private ContentObserver mediaObserver;
    private TextView errorText;
    private ProgressBar progressBar;
    /**
     * Created in registerMediaObserver on the main thread and set to null in onStop; the loader
     * and sendHandlerMessage check it before posting.
     */
    private Handler handler;
    private Typeface typeface;
    private Dialog detailsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        this.albumSelectLayout = rootView.findViewById(R.id.layout_album_select);
        // Loaded once per view creation and reused for the hint text and for every dialog built
        // later.
        this.typeface = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");
        this.errorText = (TextView) rootView.findViewById(R.id.text_view_error);
        // Kept invisible until a 2005 message reports that the MediaStore query returned no
        // cursor.
        this.errorText.setVisibility(View.INVISIBLE);
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.loader);
        this.albumGrid = (GridView) rootView.findViewById(R.id.grid_view_album_select);
        this.emptyLayout = (RelativeLayout) rootView.findViewById(R.id.hintMainVideoListLayout);
        // Starts in the non-selection state: the sort button is shown and the select-all button is
        // hidden.
        this.showSelectButton();
        // albumListener must exist before the sort button is tapped, because the sort dialog is
        // created with it.
        this.initAlbumListener();
        // The buttons are static fields of HomeActivity, so each onCreateView replaces their
        // listeners and the most recently created view owns them.
        HomeActivity.sortAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlbumSortDialog(FragmentVideo.this.getActivity(), FragmentVideo.this.albums, FragmentVideo.this.albumListener).showSortDialog();
            }
        });
        HomeActivity.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // allSelected flips the action: true clears all marks and shows the unselected
                // icon; false marks all and shows the selected icon.
                if (FragmentVideo.this.allSelected) {
                    FragmentVideo.this.deselectAllAlbums();
                    HomeActivity.selectAllButton.setImageDrawable(FragmentVideo.this.getResources().getDrawable(R.drawable.ic_unselected));
                } else {
                    FragmentVideo.this.selectAllAlbums();
                    HomeActivity.selectAllButton.setImageDrawable(FragmentVideo.this.getResources().getDrawable(R.drawable.ic_selected));
                }

            }
        });
        HomeActivity.addAlbumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the new album's name; AlbumPathClickListener opens AllVideoActivity for it.
                Dialog dialog = new Dialog(FragmentVideo.this.getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rename_dialog);
                ((TextView) dialog.findViewById(R.id.txtTitle)).setText("New Album");
                // The listener fields are filled directly; the OK listener needs the input, the
                // dialog and this fragment before its first click.
                AlbumPathClickListener okListener = new AlbumPathClickListener();
                okListener.nameInput = (EditText) dialog.findViewById(R.id.edit1);
                okListener.dialog = dialog;
                okListener.fragment = FragmentVideo.this;
                DismissClickListener cancelListener = new DismissClickListener();
                cancelListener.dialog = dialog;
                dialog.findViewById(R.id.btnDoneRename).setOnClickListener(okListener);
                dialog.findViewById(R.id.btnCancelRename).setOnClickListener(cancelListener);
                dialog.show();
            }
        });
        TextView txt = (TextView) rootView.findViewById(R.id.txtHintText);
        txt.setTypeface(this.typeface);
        return rootView;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with RESULT_OK is handled; results for request 1000 from the settings
        // screen and 2000 from the album screen pass through the superclass call alone.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            // Without a stored capture URI a toast is shown and no row is inserted.
            if (this.captureUri != null) {
                Uri uri = this.captureUri;
                Log.e("FragmentPhoto", "onActivityResult: " + uri.getPath());
                // The URI's path becomes the _data column of the new video row.
                this.addVideoToMediaStore(uri.getPath());
            } else {
                Toast.makeText(this.getActivity(), "Error while capturing Image", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Inserts one MediaStore video row with the current time as datetaken, a generic video MIME
     * type and the given path as _data.
     */
    public void addVideoToMediaStore(String videopath) {
        ContentValues values = new ContentValues();
        values.put("datetaken", System.currentTimeMillis());
        values.put("mime_type", "video/*");
        values.put("_data", videopath);
        this.getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Permission is requested on every start; loading begins in the result callback, not here.
        this.requestStoragePermissions();
    }

    public void requestStoragePermissions() {
        // Request code 222 is what onRequestPermissionsResult matches to start loading.
        this.requestPermissions(
                new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                },
                222);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only the first result, read access, is checked; an empty grantResults array throws,
            // and the catch logs it and returns without showing any prompt.
            if (requestCode == 222 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granted: the observer setup queues the first album load.
                this.registerMediaObserver();
                return;
            }
        } catch (Exception e) {
            Log.e("FragmentPhoto", "onRequestPermissionsResult: " + e);
            return;
        }

        // Reached when the request code is not 222 or read access was denied.
        this.checkCameraPermission();
    }

    /**
     * Chooses the prompt by whether the system would still show a rationale for read access: if
     * yes, a snackbar that asks again; if not, one that opens the app's settings page.
     */
    private void checkCameraPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this.getActivity(), "android.permission.READ_EXTERNAL_STORAGE")) {
            this.showPermissionRationale();
        } else {
            this.showPermissionSettings();
        }

    }

    private void showPermissionRationale() {
        // The indefinite snackbar stays until its action is tapped; the action re-requests, which
        // feeds back into onRequestPermissionsResult.
        Snackbar.make(this.albumSelectLayout, this.getString(cybelor.videoplayer.R.string.permission_info), Snackbar.LENGTH_INDEFINITE).setAction(this.getString(cybelor.videoplayer.R.string.permission_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentVideo.this.requestStoragePermissions();
            }
        }).show();
    }

    private void showPermissionSettings() {
        Snackbar.make(this.albumSelectLayout, this.getString(cybelor.videoplayer.R.string.permission_force), Snackbar.LENGTH_INDEFINITE).setAction(this.getString(cybelor.videoplayer.R.string.permission_settings), new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                // Builds a URI from the resource's scheme and this app's package name as data for
                // the application-details settings screen.
                Uri uri = Uri.fromParts(FragmentVideo.this.getString(cybelor.videoplayer.R.string.permission_package), FragmentVideo.this.getActivity().getPackageName(), null);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // FLAG_ACTIVITY_NO_HISTORY keeps the settings screen out of the back stack once
                // the user leaves it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.setData(uri);
                // Result 1000 is not handled in onActivityResult; permission is requested again on
                // the next onStart.
                FragmentVideo.this.startActivityForResult(intent, 1000);
            }
        }).show();
    }

    /**
     * Must run on the main thread: new Handler() binds to the calling thread's looper, and the
     * ContentObserver delivers onChange through that handler.
     */
    private void registerMediaObserver() {
        this.handler = new Handler() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void handleMessage(Message msg) {
                // 2001: loading started, 2002: albums loaded, 1001: reload requested, 2005: query failed
                switch (msg.what) {
                    case 2001:
                        // The loader sends 2001 only while no adapter exists, so the spinner
                        // replaces the grid on the first load alone.
                        FragmentVideo.this.progressBar.setVisibility(View.VISIBLE);
                        FragmentVideo.this.albumGrid.setVisibility(View.INVISIBLE);
                        break;
                    case 2002:
                        // The loader's albums are put into this.albums here, on the main thread,
                        // so the adapter never reads the list while it changes.
                        if (FragmentVideo.this.albums == null) {
                            FragmentVideo.this.albums = new ArrayList<>();
                        }

                        // Clearing and refilling keeps the same list object, so an adapter or sort
                        // dialog already holding it sees the new contents.
                        FragmentVideo.this.albums.clear();
                        FragmentVideo.this.albums.addAll((ArrayList<MediaAlbum>) msg.obj);
                        // Rebuilds the adapter, sort order and click callbacks from scratch on
                        // every load.
                        FragmentVideo.this.setupAlbumGrid();
                        break;
                    case 1001:
                        // Posted once by registerMediaObserver to start the first load.
                        FragmentVideo.this.reloadAlbums();
                        break;
                    case 2005:
                        // The progress bar is replaced by the error text.
                        FragmentVideo.this.progressBar.setVisibility(View.GONE);
                        FragmentVideo.this.errorText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                }

            }
        };
        this.mediaObserver = new ContentObserver(this.handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Every change reported for the video table starts a new load, and the previous
                // loader is interrupted and joined first.
                FragmentVideo.this.reloadAlbums();
            }
        };
        // With notifyForDescendants false, changes reported only on individual row URIs below this
        // one do not call onChange.
        this.getActivity().getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, this.mediaObserver);
        // The first load is queued as a message, so it starts after the permission callback
        // returns.
        Message message = this.handler.obtainMessage();
        message.what = 1001;
        message.sendToTarget();
    }

    @SuppressLint({"WrongConstant"})
    private void updateEmptyState(ArrayList<MediaAlbum> foundAlbums) {
        if (foundAlbums.size() >= 1) {
            this.emptyLayout.setVisibility(View.GONE);
            this.albumGrid.setVisibility(View.VISIBLE);
        } else {
            this.albumGrid.setVisibility(View.GONE);
            this.emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint({"WrongConstant"})
    private void setupAlbumGrid() {
        this.updateEmptyState(this.albums);
        // applySort gets the sort name and type saved under ImageSortDialog's keys, before the
        // adapter is created from the list.
        AlbumSortDialog sortDialog = new AlbumSortDialog(this.getActivity(), this.albums, this.albumListener);
        sortDialog.applySort(GalleryPrefs.getString(this.getActivity(), ImageSortDialog.sortNameKey), GalleryPrefs.getString(this.getActivity(), ImageSortDialog.sortTypeKey));
        this.adapter = new VideoAlbumAdapter(this.getActivity(), this.getContext(), this.albums);
        this.albumGrid.setAdapter(this.adapter);
        this.progressBar.setVisibility(View.GONE);
        this.albumGrid.setVisibility(View.VISIBLE);
        // Runs after setAdapter because updateGridColumns does nothing while the adapter is null.
        this.updateGridColumns(this.getResources().getConfiguration().orientation);
        this.adapter.setClickCallback(new OnClickCallback<ArrayList<MediaAlbum>,
                Integer, View>() {
            @Override
            public void onClickMore(ArrayList<MediaAlbum> albums, Integer position, View view) {
                FragmentVideo.this.showAlbumPopupMenu(albums, position, view);
            }

            @Override
            public void onClickCallBack(ArrayList<MediaAlbum> albums, Integer position) {
                FragmentVideo.this.selectedAlbums = new ArrayList<>();
                FragmentVideo.this.selectedAlbums = albums;
                // In selection mode a tap toggles the album; otherwise it opens
                // InnerVideoSelectActivity with that album's bucket id and name under request code
                // 2000.
                if (FragmentVideo.this.selectionMode) {
                    FragmentVideo.this.toggleAlbumSelection(FragmentVideo.this.selectedAlbums, position);
                } else {
                    Intent intent = new Intent(FragmentVideo.this.getActivity(), InnerVideoSelectActivity.class);
                    intent.putExtra("bucketid", FragmentVideo.this.selectedAlbums.get(position).bucketId);
                    intent.putExtra("album", FragmentVideo.this.selectedAlbums.get(position).name);
                    FragmentVideo.this.startActivityForResult(intent, 2000);
                    HomeActivity.showFullScreenAd();
                }

            }

            @Override
            public void onClickSelect(ArrayList<MediaAlbum> albums, Integer position) {
            }
        });
    }

    @SuppressLint({"RestrictedApi"})
    private void showAlbumPopupMenu(final ArrayList<MediaAlbum> albums, final Integer position, View v) {
        PopupMenu popup = new PopupMenu(this.getContext(), v);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each action gets the same list and position; returning true marks every item as
                // handled.
                switch (item.getItemId()) {
                    case R.id.menu_delete:
                        FragmentVideo.this.showDeleteDialog(albums, position);
                        break;
                    case R.id.menu_details:
                        FragmentVideo.this.showAlbumDetails(albums, position);
                        break;
                    case R.id.menu_rename:
                        FragmentVideo.this.showRenameDialog(albums, position);
                }

                return true;
            }
        });
        MenuPopupHelper menuHelper = new MenuPopupHelper(this.getContext(), (MenuBuilder) popup.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    private void showRenameDialog(final ArrayList<MediaAlbum> albums, final Integer position) {
        final Dialog dialog = new Dialog(this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        // Color 0 is fully transparent, so only the layout's own background shows around the
        // dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView txttitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txttitle.setTypeface(this.typeface);
        final EditText edit1 = (EditText) dialog.findViewById(R.id.edit1);
        // The field starts with the current album name, so an untouched OK renames the folder to
        // its own name.
        edit1.setText(albums.get(position).name);
        edit1.setTypeface(this.typeface);
        Button OKbutton = (Button) dialog.findViewById(R.id.btnDoneRename);
        OKbutton.setTypeface(this.typeface);
        OKbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked trimmed, so an input made only of spaces is refused like an
                // empty one instead of moving the videos into the parent folder.
                if (edit1.getText().toString().trim().length() > 0) {
                    // Example: an album at /storage/emulated/0/Movies/Old renamed to New has its
                    // videos moved into /storage/emulated/0/Movies/New.
                    new AlbumMoveTask(albums, position, edit1.getText().toString().trim()).execute((Void[]) null);
                    dialog.dismiss();
                }

            }
        });
        Button Cancelbutton = (Button) dialog.findViewById(R.id.btnCancelRename);
        Cancelbutton.setTypeface(this.typeface);
        Cancelbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint({"ResourceType"})
    private void showAlbumDetails(ArrayList<MediaAlbum> albums, Integer position) {
        this.detailsDialog = new Dialog(this.getActivity());
        this.detailsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.detailsDialog.setContentView(R.layout.album_detail_dialog);
        this.detailsDialog.setTitle("Details");
        this.detailsDialog.setCancelable(true);
        this.detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView txttitle = (TextView) this.detailsDialog.findViewById(R.id.txtTitle);
        TextView hintname = (TextView) this.detailsDialog.findViewById(R.id.hintname);
        TextView txtalbumname = (TextView) this.detailsDialog.findViewById(R.id.txtAlbumName);
        TextView hintpath = (TextView) this.detailsDialog.findViewById(R.id.hintpath);
        TextView txtalbumpath = (TextView) this.detailsDialog.findViewById(R.id.txtAlbumPath);
        TextView hintsize = (TextView) this.detailsDialog.findViewById(R.id.hintsize);
        TextView txtalbumsize = (TextView) this.detailsDialog.findViewById(R.id.txtAlbumSize);
        TextView hintitem = (TextView) this.detailsDialog.findViewById(R.id.hintitem);
        TextView txtalbumitem = (TextView) this.detailsDialog.findViewById(R.id.txtAlbumItem);
        TextView hintdate = (TextView) this.detailsDialog.findViewById(R.id.hintdate);
        TextView TxtAlbumCreatedOn = (TextView) this.detailsDialog.findViewById(R.id.txtAlbumCreatedOn);
        TextView BtnCloseDialog = (TextView) this.detailsDialog.findViewById(R.id.btnCloseDialog);
        long length = 0L;
        int items = 0;
        File folder = new File(albums.get(position).path);
        String[] fileNames = folder.list();
        // list() returns null when the path is not a readable directory; size and count then stay
        // at 0.
        if (fileNames != null) {
            int count = fileNames.length;

            for (int index = 0; index < count; ++index) {
                String fileName = fileNames[index];
                File file = new File(folder + "/" + fileName);
                if (file.exists()) {
                    String fileType = FileSizeFormatter.getFileType(file.getPath());
                    // Only all-lowercase or all-uppercase endings count, so a mixed-case ending
                    // such as Mp4 is left out.
                    if (fileType.endsWith("mp4") || fileType.endsWith("MP4") || fileType.endsWith("3gp") || fileType.endsWith("3GP") || fileType.endsWith("mkv") || fileType.endsWith("MKV")) {
                        length += file.length();
                        ++items;
                    }
                }
            }
        }

        // The date shown is the folder's last-modified time printed by Date.toString(); a missing
        // folder gives 0, the epoch.
        Date lastModDate = new Date(new File((albums.get(position).path)).lastModified());
        txtalbumname.setText("" + albums.get(position).name);
        txtalbumpath.setText(albums.get(position).path);
        txtalbumsize.setText(FileSizeFormatter.formatSize(this.getActivity(), length));
        txtalbumitem.setText(items + " Files.");
        TxtAlbumCreatedOn.setText("" + lastModDate);
        BtnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentVideo.this.detailsDialog.dismiss();
            }
        });
        this.applyTypefaceToTextViews((ViewGroup) this.detailsDialog.findViewById(android.R.id.content));
        this.detailsDialog.show();
    }

    /**
     * Only asks for confirmation; the files are removed by AlbumDeleteTask after the delete button
     * is tapped.
     */
    private void showDeleteDialog(ArrayList<MediaAlbum> albums, Integer position) {
        final Dialog Deletedialog = new Dialog(this.getActivity());
        Deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Deletedialog.setContentView(R.layout.delete_video_album_dialog);
        Deletedialog.setCancelable(true);
        Deletedialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView textView = (TextView) Deletedialog.findViewById(R.id.txtTitle);
        textView.setTypeface(this.typeface);
        TextView folverhintwarn = (TextView) Deletedialog.findViewById(R.id.exithint1);
        folverhintwarn.setTypeface(this.typeface);
        Button btndeleteimage = (Button) Deletedialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setTypeface(this.typeface);
        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlbumDeleteTask(albums, position).execute((Void[]) null);
                Deletedialog.dismiss();
            }
        });
        Button btncancelimage = (Button) Deletedialog.findViewById(R.id.btncanceldelete);
        btncancelimage.setTypeface(this.typeface);
        btncancelimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Deletedialog.dismiss();
            }
        });
        Deletedialog.show();
    }

    /**
     * Entering here always turns selection mode on. Flipping the item moves the count by one up or
     * down, and a count of zero or less turns selection mode and the all-selected flag off and
     * restores the sort-only buttons. Example: with one album selected, tapping it again gives 0,
     * so selection mode ends. The adapter redraws in both cases.
     */
    public void toggleAlbumSelection(ArrayList<MediaAlbum> items, int position) {
        this.selectionMode = true;
        items.get(position).selected = !(items.get(position)).selected;
        if (items.get(position).selected) {
            ++this.selectedCount;
        } else {
            --this.selectedCount;
        }

        if (this.selectedCount <= 0) {
            this.selectionMode = false;
            this.allSelected = false;
            this.showSelectButton();
        }

        this.adapter.notifyDataSetChanged();
    }

    /**
     * Marks every album in this.albums and sets the count to the list size, so a later toggle of
     * one album counts down from the full total.
     */
    private void selectAllAlbums() {
        int totalMediaFiles = this.albums.size();

        for (int position = 0; position < totalMediaFiles; ++position) {
            this.albums.get(position).selected = true;
        }

        this.selectedCount = this.albums.size();
        this.selectionMode = true;
        this.allSelected = true;
        this.showDoneButton();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Clears every mark and resets the count and both flags, so the next tap opens an album again.
     */
    private void deselectAllAlbums() {
        int totalMediaFiles = this.albums.size();

        for (int position = 0; position < totalMediaFiles; ++position) {
            this.albums.get(position).selected = false;
        }

        this.selectedCount = 0;
        this.selectionMode = false;
        this.allSelected = false;
        this.adapter.notifyDataSetChanged();
        this.showSelectButton();
    }

    private void initAlbumListener() {
        this.albumListener = new FragmentVideo.AlbumListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.mediaObserver != null) {
            this.interruptBackgroundTask();
            this.getActivity().getContentResolver().unregisterContentObserver(this.mediaObserver);
            this.mediaObserver = null;
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the list means a pending 2002 would recreate it; onStop is expected to have joined
        // the loader and dropped the handler's messages already.
        this.albums = null;
        if (this.adapter != null) {
            this.adapter.release();
        }

        this.albumGrid.setOnItemClickListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateGridColumns(newConfig.orientation);
    }

    /**
     * Passes half the screen width in portrait and a quarter in any other orientation to
     * setColumnWidth, using integer division. Example: 1080 px in portrait gives 540; 1920 px in
     * landscape gives 480. Nothing happens before an adapter exists.
     */
    private void updateGridColumns(int orientation) {
        WindowManager wm = (WindowManager) this.getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        if (this.adapter != null) {
            this.adapter.setColumnWidth(orientation == Configuration.ORIENTATION_PORTRAIT ? outMetrics.widthPixels / 2 : outMetrics.widthPixels / 4);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled, by going back; any other item returns false so other
        // handlers can take it.
        if (item.getItemId() != android.R.id.home) {
            return false;
        } else {
            this.getActivity().onBackPressed();
            return true;
        }
    }

    private void reloadAlbums() {
        // A new AlbumLoader replaces any loader still running.
        this.startBackgroundTask(new FragmentVideo.AlbumLoader());
    }

    @Override
    public String getParentPath(String albumItem) {
        return (new File(albumItem)).getAbsoluteFile().getParent();
    }

    /**
     * Returns the _data paths of every video row whose bucket_id equals the argument, in cursor
     * order; a bucket with no rows gives an empty list. The loader calls it once for each new
     * bucket on its own thread.
     */
    public ArrayList<String> getBucketVideoPaths(String bucketId) {
        ArrayList<String> bucketImages = new ArrayList<>();
        Cursor imagecursor = this.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]
                        {
                                "_data",
                                "bucket_display_name"
                        },
                "bucket_id = ?",
                new String[]
                        {
                                bucketId
                        },
                null);
        // moveToFirst returns false when no rows match, so the loop is skipped and the list stays
        // empty.
        if (imagecursor.moveToFirst()) {
            int PathColumn = imagecursor.getColumnIndexOrThrow("_data");
            imagecursor.getColumnIndexOrThrow("bucket_display_name");

            do {
                String imagepath = imagecursor.getString(PathColumn);
                bucketImages.add(imagepath);
            } while (imagecursor.moveToNext());
        }

        imagecursor.close();
        return bucketImages;
    }

    /**
     * Runs on the main thread, from message 1001 or the observer's onChange, so the join in
     * interruptBackgroundTask blocks that thread.
     */
    private void startBackgroundTask(Runnable task) {
        this.interruptBackgroundTask();
        this.loaderThread = new Thread(task);
        this.loaderThread.start();
    }

    private void interruptBackgroundTask() {
        if (this.loaderThread != null && this.loaderThread.isAlive()) {
            // interrupt only sets a flag; the loader checks it between cursor rows and again
            // before posting its result.
            this.loaderThread.interrupt();

            try {
                // Joining blocks the calling thread, normally the main thread, only until the
                // loader sees the interruption at its next row; it then posts nothing.
                this.loaderThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Messages sent before registerMediaObserver or after onStop are dropped.
     */
    private void sendHandlerMessage(int action) {
        if (this.handler != null) {
            Message message = this.handler.obtainMessage();
            message.what = action;
            message.sendToTarget();
        }

    }

    @SuppressLint({"WrongConstant"})
    private void showSelectButton() {
        // Non-selection state: only the sort button is shown.
        HomeActivity.sortAlbumButton.setVisibility(View.VISIBLE);
        HomeActivity.selectAllButton.setVisibility(View.GONE);
    }

    @SuppressLint({"WrongConstant"})
    private void showDoneButton() {
        // Selection state: the select-all button is shown next to the sort button.
        HomeActivity.selectAllButton.setVisibility(View.VISIBLE);
        HomeActivity.sortAlbumButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Renames an album by moving its video files into a sibling folder named newName and updating
     * MediaStore row by row on a background thread. A non-cancelable spinner dialog blocks input
     * until onPostExecute.
     */
    public class AlbumMoveTask extends AsyncTask<Void, Void, Void> {
        ArrayList<MediaAlbum> albums = new ArrayList<>();
        int position;
        String newName;
        ProgressDialog progressDialog;

        public AlbumMoveTask(ArrayList<MediaAlbum> albums, Integer position, String newName) {
            this.progressDialog = new ProgressDialog(FragmentVideo.this.getActivity());
            this.albums = albums;
            this.position = position;
            this.newName = newName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            File fileToMove = new File((this.albums.get(this.position)).path);
            ArrayList<String> videos = this.albums.get(this.position).imagePaths;
            // The new folder sits next to the old one: the old folder's parent, a slash, then
            // newName.
            File newPath = new File(fileToMove.getParent() + "/" + this.newName);
            String[] fileNames = fileToMove.list();
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    File from = new File(fileToMove + "/" + fileName);
                    File to = new File(newPath + "/" + fileName);
                    if (from.exists()) {
                        String fileType = FileSizeFormatter.getFileType(from.getPath());
                        // A file moves when its type has one of the listed video endings or when
                        // its full path is one of the album's MediaStore paths.
                        if (fileType.endsWith("mp4") || fileType.endsWith("MP4") || fileType.endsWith("3gp") || fileType.endsWith("3GP") || fileType.endsWith("mkv") || fileType.endsWith("MKV") || videos.contains(from.getPath())) {
                            // The target folder is created only when at least one video file (by
                            // extension or as listed in the album) is found; other files stay in the
                            // old folder.
                            newPath.mkdirs();
                            // When renameTo returns false, the file and its MediaStore row are
                            // left as they were.
                            if (from.renameTo(to)) {
                                // A row is inserted for the new path and the row for the old path
                                // is deleted, with datetaken reset to the current time.
                                ContentValues values = new ContentValues();
                                values.put("datetaken", System.currentTimeMillis());
                                values.put("mime_type", "video/*");
                                values.put("_data", to.getPath());
                                FragmentVideo.this.getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                FragmentVideo.this.getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{from.getPath()});
                            }
                        }
                    }
                }
            }

            // remove the old folder once nothing is left in it
            String[] remaining = fileToMove.list();
            // A null listing also counts as empty; delete() removes the folder only when it holds
            // no entries.
            if (remaining == null || remaining.length == 0) {
                fileToMove.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Redraws with the adapter's current data; the album list itself is not rebuilt here.
            FragmentVideo.this.adapter.notifyDataSetChanged();
            this.progressDialog.dismiss();
        }
    }

    /**
     * Deletes the album's videos (the files of its MediaStore rows) directly inside the album
     * folder, with their rows. Other files stay; the folder is removed only when it ends up empty.
     */
    public class AlbumDeleteTask extends AsyncTask<Void, Void, Void> {
        ArrayList<MediaAlbum> albums = new ArrayList<>();
        int position;
        ProgressDialog progressDialog;

        public AlbumDeleteTask(ArrayList<MediaAlbum> albums, Integer position) {
            this.progressDialog = new ProgressDialog(FragmentVideo.this.getActivity());
            this.albums = albums;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(FragmentVideo.this.getActivity());
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The album to delete is read from the list the adapter passed, at the given position.
            File fileToDelete = new File((this.albums.get(this.position)).path);
            ArrayList<String> videos = this.albums.get(this.position).imagePaths;

            try {
                String[] fileNames = fileToDelete.list();
                if (fileNames != null) {
                    for (String fileName : fileNames) {
                        String oldPath = fileToDelete.getPath() + "/" + fileName;
                        File file = new File(fileToDelete.getPath() + "/" + fileName);
                        // The path is built as folder path, slash, name, and must match a _data
                        // value of the album exactly to be deleted.
                        if (file.exists() && videos.contains(oldPath)) {
                            file.delete();
                            // The row for the old path is deleted whatever file.delete() returned.
                            FragmentVideo.this.getActivity().getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{oldPath});
                        }
                    }

                    // The folder is listed again after the loop and removed only when it holds
                    // nothing.
                    if (fileToDelete.list().length <= 0) {
                        fileToDelete.delete();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Selection state is reset on the worker thread; the buttons are updated in
            // onPostExecute on the main thread.
            FragmentVideo.this.selectedCount = 0;
            FragmentVideo.this.selectionMode = false;
            FragmentVideo.this.allSelected = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            FragmentVideo.this.showSelectButton();
            FragmentVideo.this.adapter.notifyDataSetChanged();
            this.progressDialog.dismiss();
        }
    }

    /**
     * Callback handed to AlbumSortDialog: it rebuilds the adapter from the list it is given, with
     * the same click wiring as setupAlbumGrid, and leaves this.albums unchanged.
     */
    class AlbumListener implements AlbumListListener {
        AlbumListener() {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void onAlbumsLoaded(ArrayList<MediaAlbum> foundAlbums) {
            FragmentVideo.this.updateEmptyState(foundAlbums);
            // A fresh adapter over the list it is given replaces the old one.
            FragmentVideo.this.adapter = new VideoAlbumAdapter(FragmentVideo.this.getActivity(), FragmentVideo.this.getContext(), foundAlbums);
            FragmentVideo.this.albumGrid.setAdapter(FragmentVideo.this.adapter);
            FragmentVideo.this.progressBar.setVisibility(View.GONE);
            FragmentVideo.this.albumGrid.setVisibility(View.VISIBLE);
            // Called after setAdapter, since column widths are set only on an existing adapter.
            FragmentVideo.this.updateGridColumns(FragmentVideo.this.getResources().getConfiguration().orientation);
            FragmentVideo.this.adapter.setClickCallback(new OnClickCallback<ArrayList<MediaAlbum>,
                    Integer, View>() {
                @Override
                public void onClickMore(ArrayList<MediaAlbum> albums, Integer position, View view) {
                    FragmentVideo.this.showAlbumPopupMenu(albums, position, view);
                }

                @Override
                public void onClickCallBack(ArrayList<MediaAlbum> albums, Integer position) {
                    FragmentVideo.this.selectedAlbums = new ArrayList<>();
                    FragmentVideo.this.selectedAlbums = albums;
                    if (FragmentVideo.this.selectionMode) {
                        FragmentVideo.this.toggleAlbumSelection(FragmentVideo.this.selectedAlbums, position);
                    } else {
                        Intent intent = new Intent(FragmentVideo.this.getActivity(), InnerVideoSelectActivity.class);
                        intent.putExtra("bucketid", FragmentVideo.this.selectedAlbums.get(position).bucketId);
                        intent.putExtra("album", FragmentVideo.this.selectedAlbums.get(position).name);
                        FragmentVideo.this.startActivityForResult(intent, 2000);
                        HomeActivity.showFullScreenAd();
                    }

                }

                @Override
                public void onClickSelect(ArrayList<MediaAlbum> albums, Integer position) {
                }
            });
        }
    }

    /**
     * Scans the MediaStore video table off the main thread and builds one MediaAlbum for each
     * bucket, with every path in that bucket.
     */
    class AlbumLoader implements Runnable {
        private AlbumLoader() {
        }

        @Override
        public void run() {
            // Background priority keeps the scan from competing with work on the main thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The spinner message is sent only before the first adapter exists; later reloads keep
            // the old grid visible until 2002 arrives.
            if (FragmentVideo.this.adapter == null) {
                FragmentVideo.this.sendHandlerMessage(2001);
            }

            // The query has no selection or sort order, so rows come in the provider's default
            // order, and the first row seen for each bucket supplies the album's name, cover and
            // folder.
            Cursor cur = FragmentVideo.this.getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_id", "bucket_display_name", "_data"}, null, null, null);
            if (cur == null) {
                FragmentVideo.this.sendHandlerMessage(2005);
            } else {
                ArrayList<MediaAlbum> foundAlbums = new ArrayList<>();
                ArrayList<String> capturedAlbumIds = new ArrayList<>();
                if (cur != null) {
                    // The interrupt flag is checked before each row, so a superseded pass stops
                    // early.
                    while (!Thread.currentThread().isInterrupted() && cur.moveToNext()) {
                        MediaAlbum album = new MediaAlbum();
                        album.bucketId = cur.getString(cur.getColumnIndex("bucket_id"));
                        // Example: rows (A, a1.mp4), (A, a2.mp4), (B, b1.mp4) give two albums, A
                        // with cover a1.mp4 and B with b1.mp4; a row with null _data is skipped
                        // and does not claim its bucket.
                        if (!capturedAlbumIds.contains(album.bucketId) && cur.getString(cur.getColumnIndexOrThrow("_data")) != null) {
                            album.name = cur.getString(cur.getColumnIndex("bucket_display_name"));
                            album.coverPath = cur.getString(cur.getColumnIndexOrThrow("_data"));
                            // The album folder is the parent directory of the cover file's path.
                            album.path = FragmentVideo.this.getParentPath(cur.getString(cur.getColumnIndexOrThrow("_data")));
                            album.id = cur.getString(cur.getColumnIndex("_id"));
                            // One extra query for each bucket gathers all of its video paths,
                            // which rename and delete later match against.
                            album.imagePaths = FragmentVideo.this.getBucketVideoPaths("" + album.bucketId);
                            foundAlbums.add(album);
                            capturedAlbumIds.add(album.bucketId);
                        }
                    }

                    cur.close();
                    Message message = new Message();
                    message.what = 21;
                    message.obj = foundAlbums;
                }

                // 2002 puts the albums into this.albums on the main thread and rebuilds the grid.
                // An interrupted pass posts nothing: a newer one replaces it.
                if (FragmentVideo.this.handler != null && !Thread.currentThread().isInterrupted()) {
                    FragmentVideo.this.handler.obtainMessage(2002, foundAlbums).sendToTarget();
                }
            }
        }
    }
}
