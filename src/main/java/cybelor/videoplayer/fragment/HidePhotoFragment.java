/*
 * Shows the hidden images and albums in a grid and lets the user open, select, share, delete, set
 * as wallpaper or unlock them, and view details for, rename or delete an album from a popup menu.
 * The static hiddenImages list is the single record of selection: each Image carries a selected
 * flag, and getSelectedImages rebuilds the chosen set from those flags on every call. Selection
 * state lives in selectedCount, selectionMode and allSelected, which toggleSelection, selectAll,
 * deselectAll and the unlock confirmation keep in step. Work that touches files runs in
 * AsyncTasks. Their results reach the screen through reloadImages or a detach/attach of the
 * fragment, and either one runs onCreateView again to rescan and rebuild the adapter.
 */
package cybelor.videoplayer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cybelor.videoplayer.HiddenVideos;
import cybelor.videoplayer.ImageEditor;
import cybelor.videoplayer.R;
import cybelor.videoplayer.callback.OnClickHideCallback;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import unnamed.FileSizeFormatter;
import unnamed.GalleryPrefs;
import unnamed.HiddenImageSortDialog;
import unnamed.HiddenPhotoListAdapter;
import unnamed.ImageSelectionListener;
import unnamed.PreferencesManager;
import unnamed.PrivateAlbumCallback;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;

/**
 * Also serves as the click listener for the four bottom-bar icons wired up in bindViews. The
 * host's static select-all and sort buttons are rewired every time onCreateView runs.
 */
public class HidePhotoFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private PreferencesManager securePrefs;
    /**
     * Static and replaced whenever the list is rebuilt: in onCreateView, in reloadImages and in
     * ImageListener. Any code holding an older reference keeps an adapter that is no longer
     * attached to the grid.
     */
    public static HiddenPhotoListAdapter photoAdapter;
    private GridView photoGrid;
    private RelativeLayout emptyHintLayout;
    /**
     * hiddenImages holds the Image objects whose selected flags define the selection.
     * currentImages is reassigned on each adapter click to the list the adapter passes back, and
     * the click handlers index that list by position.
     */
    public static ArrayList<Image> hiddenImages, currentImages;
    private int requestCodeAlbum = 222;
    /**
     * onActivityResult compares incoming request codes against these fields. 333 leads to the
     * unlock dialog after a URI grant, 444 with RESULT_OK reloads, and 555 reloads whatever the
     * result code.
     */
    private int requestCodeUriPermission = 333;
    private int requestCodeUnlock = 444;
    private int requestCodeSettings = 555;
    private LinearLayout bottomControls;
    private ImageView editIcon, deleteIcon, wallpaperIcon, shareIcon;
    private PrivateAlbumCallback callbackHolder;
    /**
     * Assigned by initImageListener, which onCreateView calls only after its first
     * HiddenImageSortDialog has been built. That first dialog therefore receives whatever value
     * the field held at that moment.
     */
    private ImageSelectionListener imageListener;
    /**
     * Number of Image objects currently flagged as selected. toggleSelection moves it up or down
     * by one, selectAll recomputes it from the flags, and deselectAll, deleteSelectedImages and
     * the unlock confirmation set it back to 0.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * While this is true, a plain tap toggles selection instead of opening the image. It becomes
     * true in toggleSelection and selectAll, and false once the count reaches 0, after
     * deselectAll, or when unlock is confirmed.
     */
    private boolean selectionMode = false;
    private FloatingActionButton unlockButton;
    private String selectedAlbumPath;
    /**
     * Set by onAttach(Activity). The rename and delete album dialogs and their tasks use it to
     * build dialogs and to reach the UI thread and content resolver.
     */
    private Activity activity;
    private Typeface typeface;

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.hide_photo_fragment, container, false);
        // Holds the lock status checked by the select-all and sort buttons, as well as the stored
        // original paths that UnlockImagesTask reads.
        securePrefs = new PreferencesManager(getActivity());
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Cairo-SemiBold.ttf");
        bindViews(rootView);

        hiddenImages = new ArrayList<>();
        // The list is filled from a fresh scan every time the view is created. This is why
        // reloadImages and the detach/attach calls are enough to pick up file changes.
        hiddenImages = loadImages(getActivity());

        // With no entries, both the grid and the unlock button are hidden and the empty hint is
        // shown. The select-all and sort handlers below then answer with a toast.
        if (hiddenImages.size() >= 1) {
            emptyHintLayout.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
        } else {
            photoGrid.setVisibility(View.GONE);
            unlockButton.setVisibility(View.GONE);
            emptyHintLayout.setVisibility(View.VISIBLE);
        }

        // Sorts the list loaded just above by the values stored under HiddenImageSortDialog's keys,
        // and hands it to the imageListener field as it stands at this point.
        new HiddenImageSortDialog(getActivity(), hiddenImages, imageListener).applySort(GalleryPrefs.getString(getActivity(), HiddenImageSortDialog.sortNameKey), GalleryPrefs.getString(getActivity(), HiddenImageSortDialog.sortTypeKey));
        // Runs after the applySort call above, so the listener built here is used only by dialogs
        // created later, such as the one the sort button opens.
        initImageListener();
        // Collections.sort is stable, so this pass moves folder entries in front of plain images
        // while keeping the order applySort produced inside each group.
        sortImages();

        // The adapter wraps hiddenImages itself. Selected flags set on these Image objects
        // therefore show up after notifyDataSetChanged without rebuilding the adapter.
        photoAdapter = new HiddenPhotoListAdapter(getActivity(), getContext(), hiddenImages);
        photoGrid.setAdapter(photoAdapter);
        updateGridColumns(getResources().getConfiguration().orientation);


        // The same handler set is installed again in ImageListener whenever sorting replaces the
        // adapter. A change to click behaviour has to be made in both places.
        photoAdapter.setCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {
            @Override
            public void onClickCallBack(ArrayList<Image> albums, Integer position, Boolean isPasswordProtected, View view) {
                currentImages = new ArrayList<>();
                currentImages = albums;
                // Outside selection mode, a tap opens the image in ImageEditor only when its path
                // ends in jpg, jpeg, png or gif in all-lower or all-upper case. A mixed-case name
                // such as .Jpg is only logged.
                if (!selectionMode) {
                    String mypath = currentImages.get(position).path;
                    String type = mypath.substring(mypath.lastIndexOf("."));
                    if (mypath.endsWith(".jpg") || mypath.endsWith(".JPG") || mypath.endsWith(".jpeg") || mypath.endsWith(".JPEG") || mypath.endsWith(".png") || mypath.endsWith(".PNG") || mypath.endsWith(".gif") || mypath.endsWith(".GIF")) {
                        Intent imagePreviewIntent = new Intent(getActivity(), ImageEditor.class);
                        imagePreviewIntent.putExtra("imagePath", currentImages.get(position).path);
                        imagePreviewIntent.putExtra("totalimage", currentImages.size());
                        imagePreviewIntent.putExtra("currenrtPosition", position);
                        imagePreviewIntent.putExtra("arrayType", "private");
                        imagePreviewIntent.putExtra("activityname", "HidePhotoFragment");
                        startActivity(imagePreviewIntent);
                    } else {
                        Log.e("HidePhotoFragment", "other format: " + mypath);
                    }
                } else {
                    // In selection mode, an entry flagged as password protected shows a toast and
                    // is never toggled, so it cannot join the selection by tapping.
                    if (isPasswordProtected) {
                        Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                    } else {
                        toggleSelection(currentImages, position);
                    }
                }
            }

            @Override
            public void onClickSelectHide(ArrayList<Image> albums, Integer position, Boolean isPrivateAlbum, View view) {
                currentImages = new ArrayList<>();
                currentImages = albums;
                if (!isPrivateAlbum) {
                    selectedAlbumPath = currentImages.get(position).folderPath;
                    showAlbumControls();
                    toggleSelection(currentImages, position);
                }
            }

            @Override
            public void onClickMore(ArrayList<Image> albums, Integer position, View v, Boolean isPrivateAlbum) {
                showPopupMenu(albums, position, v);
            }
        });
        //popupMenu end

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // The selection is rebuilt from the flags at click time, so the dialog opens only
                // when at least one Image in hiddenImages is flagged.
                if (getSelectedImages().size() > 0) {
                    showUnlockDialog();
                } else {
                    Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // HiddenVideos.selectAllButton is a static button owned by the host. Each onCreateView
        // replaces its listener, so only the most recently created view of this fragment handles
        // the click.
        HiddenVideos.selectAllButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // isLockStatus 0 and 1 block the action with a toast, and any other stored value
                // lets it through. The default of 0 means that with nothing stored the action is
                // refused.
                int status = securePrefs.getInt("isLockStatus", 0);
                if (status == 0) {
                    Toast.makeText(context, "Please Set Security!!", Toast.LENGTH_SHORT).show();
                } else if (status == 1) {
                    Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                } else {
                    // allSelected decides which way the button acts. After a full selection, a
                    // press clears every flag, even if some entries were toggled off one by one in
                    // between.
                    if (allSelected) {
                        deselectAll();
                        HiddenVideos.selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
                    } else {
                        // Selecting is refused only when the list is empty. A list made up
                        // entirely of folders still reaches selectAll, which leaves the count at
                        // 0.
                        if (hiddenImages.size() >= 1) {
                            selectAll();
                            HiddenVideos.selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                        } else {
                            Toast.makeText(context, "No Photos Found!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
        HiddenVideos.sortButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Uses the same lock-status gate as the select-all button, so sorting is refused
                // until the stored status is something other than 0 or 1.
                int status = securePrefs.getInt("isLockStatus", 0);
                if (status == 0) {
                    Toast.makeText(context, "Please Set Security!!", Toast.LENGTH_SHORT).show();
                } else if (status == 1) {
                    Toast.makeText(context, "Please Enter Passcode!!", Toast.LENGTH_SHORT).show();
                } else {
                    // The sort button hands the whole list to HiddenImageSortDialog and only opens it
                    // when at least one hidden image exists.
                    if (hiddenImages.size() >= 1) {
                        new HiddenImageSortDialog(getActivity(), hiddenImages, imageListener).show();
                    } else {
                        Toast.makeText(context, "No Photos Found!!", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        //create callback
        initCallbackHolder();

        applyTypefaceToTextViews((ViewGroup) rootView.findViewById(R.id.rootview));

        ((TextView) rootView.findViewById(R.id.txtHintText)).setTypeface(typeface);

        return rootView;
    }

    @SuppressLint("RestrictedApi")
    private void showPopupMenu(ArrayList<Image> albums, Integer position, View v) {
        // The ContextThemeWrapper applies the MyPopupMenu style to the popup's views. albums and
        // position are captured unchanged by the item listener below.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.MyPopupMenu), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.private_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every item click returns true, whether or not its id matches one of these cases,
                // so no click is passed on to other handlers.
                switch (item.getItemId()) {
                    case R.id.menu_details:
                        showDetailsDialog(albums, position);
                        break;
                    case R.id.menu_rename:
                        showRenameDialog(albums, position);
                        break;
                    case R.id.menu_delete:
                        showDeleteAlbumDialog(albums, position);
                        break;
                }
                return true;
            }
        });

        // MenuPopupHelper is a restricted support class, hence the RestrictedApi suppression. It
        // shows the PopupMenu's own MenuBuilder with icons forced visible and gravity END relative
        // to v.
        MenuPopupHelper menuHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popup.getMenu(), v);
        menuHelper.setForceShowIcon(true);
        menuHelper.setGravity(Gravity.END);
        menuHelper.show();
    }

    /**
     * Reads three different path fields of the same entry: albumPath for the size total,
     * folderPath for the path shown, and path for the date shown.
     */
    private void showDetailsDialog(ArrayList<Image> albums, Integer position) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.album_detail_dialog);
        dialog.setTitle("Details");
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView hintName = (TextView) dialog.findViewById(R.id.hintname);
        TextView txtAlbumName = (TextView) dialog.findViewById(R.id.txtAlbumName);

        TextView hintPath = (TextView) dialog.findViewById(R.id.hintpath);
        TextView txtAlbumPath = (TextView) dialog.findViewById(R.id.txtAlbumPath);

        TextView hintSize = (TextView) dialog.findViewById(R.id.hintsize);
        TextView txtAlbumSize = (TextView) dialog.findViewById(R.id.txtAlbumSize);

        TextView hintItem = (TextView) dialog.findViewById(R.id.hintitem);
        TextView txtAlbumItem = (TextView) dialog.findViewById(R.id.txtAlbumItem);

        TextView hintDate = (TextView) dialog.findViewById(R.id.hintdate);
        TextView txtAlbumCreatedOn = (TextView) dialog.findViewById(R.id.txtAlbumCreatedOn);

        TextView btnCloseDialog = (TextView) dialog.findViewById(R.id.btnCloseDialog);

        // Only the direct children of albumPath are examined. If list() returns null, for example
        // because albumPath is not a directory, the total stays 0.
        File file = new File(albums.get(position).albumPath);
        String[] children = file.list();

        long totalsize = 0;

        if (children != null) {
            for (String child : children) {
                File childfile = new File(file + "/" + child);
                if (childfile.exists()) {
                    String imgfilename = childfile.getPath().substring(childfile.getPath().lastIndexOf("/") + 1);
                    // Only image-named files add to the total. For example, children of 1,000 and
                    // 2,500 bytes plus a .txt file give totalsize 3,500, which is then formatted
                    // by FileSizeFormatter.formatSize.
                    if (imgfilename.endsWith(".jpg") || imgfilename.endsWith(".JPG") || imgfilename.endsWith(".jpeg") || imgfilename.endsWith(".JPEG") || imgfilename.endsWith(".png") || imgfilename.endsWith(".PNG") || imgfilename.endsWith(".gif") || imgfilename.endsWith(".GIF")) {
                        long length = childfile.length();
                        totalsize = totalsize + length;
                    }
                }
            }
        }

        // File.lastModified returns 0 for a path that does not exist, so a missing file is shown
        // as the epoch date.
        Date lastModDate = new Date(new File(albums.get(position).path).lastModified());

        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        txtAlbumName.setText("" + albums.get(position).name);
        txtAlbumPath.setText(albums.get(position).folderPath);
        txtAlbumSize.setText(FileSizeFormatter.formatSize(getActivity(), totalsize));
        // The item count comes from getImages() on the entry, not from the directory listing used
        // for the size, so the two figures can describe different sets of files.
        txtAlbumItem.setText(albums.get(position).getImages().size() + " Files.");
        txtAlbumCreatedOn.setText("" + lastModDate);

        btnCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showRenameDialog(ArrayList<Image> albums, Integer position) {
        // Built on the activity field, so it depends on onAttach(Activity) having run for this
        // fragment.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dialog);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);
        final EditText edit1 = (EditText) dialog.findViewById(R.id.edit1);
        edit1.setText(albums.get(position).name);
        edit1.setTypeface(typeface);
        final Button btnDoneRename = (Button) dialog.findViewById(R.id.btnDoneRename);
        btnDoneRename.setTypeface(typeface);
        btnDoneRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The length check runs on the untrimmed text: an empty field leaves the dialog
                // open with nothing started, while the task receives the trimmed name.
                if (edit1.getText().toString().length() > 0) {
                    new RenameAlbumTask(albums, position, edit1.getText().toString().trim()).execute();
                    dialog.dismiss();
                }
            }
        });
        Button btnCancelRename = (Button) dialog.findViewById(R.id.btnCancelRename);
        btnCancelRename.setTypeface(typeface);
        btnCancelRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Moves an album's image files into a new sibling folder, then reloads the list on completion.
     * It reads the folder from albumImages.get(position), so the list and position must still
     * describe the same entry when the task runs.
     */
    public class RenameAlbumTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<Image> albumImages = new ArrayList<>();
        private int position;
        private String newAlbumName;
        /**
         * Built when the task object is created, using the context field from onAttach(Context).
         * The task therefore has to be created while the fragment is attached.
         */
        private ProgressDialog progressDialog = new ProgressDialog(context);

        public RenameAlbumTask(ArrayList<Image> albumImages, Integer position, String newFileName) {
            this.albumImages = albumImages;
            this.position = position;
            this.newAlbumName = newFileName;
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, and runOnUiThread runs its Runnable at
            // once when called from that thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        // moves the album's images into a sibling folder with the new name
        @Override
        protected Void doInBackground(Void... params) {
            // The new folder sits next to the old one. For example, folderPath /a/Old with the
            // name New gives /a/New, and each child keeps its own file name inside it.
            File fileDir = new File(albumImages.get(position).folderPath);
            File newfile = new File(fileDir.getParent() + "/" + newAlbumName);
            String[] children = fileDir.list();
            if (children != null) {
                for (String child : children) {
                    File fileImg = new File(fileDir + "/" + child);
                    File newImg = new File(newfile + "/" + child);
                    if (fileImg.exists()) {
                        // The type string comes from FileSizeFormatter.getFileType rather than
                        // from the file name, and the extension check below is applied to it.
                        String type = FileSizeFormatter.getFileType(fileImg);
                        //noinspection ResultOfMethodCallIgnored
                        newfile.mkdirs();
                        // Only image types are moved; they stay hidden, so none gets a MediaStore
                        // row. Other files stay in the old folder.
                        if (type.endsWith("jpg") || type.endsWith("JPG") || type.endsWith("jpeg") || type.endsWith("JPEG") || type.endsWith("png") || type.endsWith("PNG") || type.endsWith("gif") || type.endsWith("GIF")) {
                            try {
                                // Any exception from a single move is printed and the loop goes
                                // on, so one failed file does not stop the others from being
                                // moved.
                                FileSizeFormatter.moveFile(fileImg, newImg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // The old folder is deleted here only when listing it returns null; left empty, the
            // next scan (loadImages) removes it.
            if (fileDir.list() == null) {
                //noinspection ResultOfMethodCallIgnored
                fileDir.delete();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The list is reloaded before the spinner is dismissed. reloadImages posts its work to
            // the UI thread.
            reloadImages();
            progressDialog.dismiss();
        }

    }

    /**
     * Deletes every file directly inside an album folder along with its MediaStore row, removes
     * the folder if nothing is left, and then reloads. Its result type is String, but
     * doInBackground always returns null.
     */
    class DeleteAlbumTask extends AsyncTask<String, String, String> {

        private ArrayList<Image> albumImages = new ArrayList<>();
        private int position;
        private ProgressDialog progressDialog = new ProgressDialog(context);

        public DeleteAlbumTask(ArrayList<Image> albumImages, Integer position) {
            this.albumImages = albumImages;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.setMessage("Loading...");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        // deletes every file of the album folder, then the folder once it is empty
        @Override
        protected String doInBackground(String... args) {
            // position indexes the albumImages list passed in from the popup, not hiddenImages.
            File fileDir = new File(albumImages.get(position).folderPath);
            try {
                String[] children = fileDir.list();
                if (children != null) {
                    for (String child : children) {
                        // filePath and file name the same path. The string form is matched against
                        // the MediaStore DATA column to remove the row for the deleted file.
                        String filePath = fileDir.getPath() + "/" + child;
                        File file = new File(fileDir.getPath() + "/" + child);
                        if (file.exists()) {
                            Log.e("HidePhotoFragment", "Delete Album Inside Image : " + file.getPath());
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                            // The row is removed whatever file.delete() returned. A file that
                            // could not be deleted loses its MediaStore entry but stays on disk.
                            activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
                        }
                    }
                    // The folder is removed only when its second listing is empty. File.delete
                    // removes a subfolder only if that subfolder is empty, so a non-empty nested
                    // folder keeps the album folder in place. A null second listing throws
                    // NullPointerException, which the catch below prints.
                    if (fileDir.list().length <= 0) {
                        //noinspection ResultOfMethodCallIgnored
                        fileDir.delete();
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // dismiss the dialog after deleting
            // refresh the previous image list

            onDeleteFinished(result);
        }

        /**
         * Reloads the list, then dismisses the spinner. The String result is not read.
         */
        protected void onDeleteFinished(String result) {
            reloadImages();
            progressDialog.dismiss();
        }
    }  //async Task end

    /**
     * Confirming starts DeleteAlbumTask for the chosen entry. Cancelling, or dismissing the dialog
     * some other way, deletes nothing.
     */
    private void showDeleteAlbumDialog(ArrayList<Image> albums, Integer position) {
        final Dialog deletedialog = new Dialog(activity);
        deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deletedialog.setContentView(R.layout.delete_image_album_dialog);
        deletedialog.setTitle("Delete Image");
        deletedialog.setCancelable(true);
        Window window = deletedialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle = (TextView) deletedialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);
        TextView exithint1 = (TextView) deletedialog.findViewById(R.id.exithint1);
        exithint1.setTypeface(typeface);
        Button btndeleteimage = (Button) deletedialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setTypeface(typeface);
        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DeleteAlbumTask(albums, position).execute();
                deletedialog.dismiss();

            }
        });
        Button btncanceldelete = (Button) deletedialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setTypeface(typeface);
        btncanceldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletedialog.dismiss();

            }
        });
        deletedialog.show();
    }

    private void sortImages() {
        // The Comparator lists folders first. For example, an image A and a folder B give
        // Boolean.compare(true, false) = 1, so B sorts ahead of A. Two entries with the same
        // isFolder value compare as 0 and keep their order.
        Collections.sort(hiddenImages, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Image firstObj = (Image) o1;
                Image secondObj = (Image) o2;
                return compareByFlag(firstObj, secondObj);
            }

            public int compareByFlag(Image obj1, Image obj2) {
                return Boolean.compare(obj2.isFolder, obj1.isFolder);
            }
        });
    }

    /**
     * Must run before the rest of onCreateView touches the grid, hint layout or unlock button.
     * Those fields are null until it runs.
     */
    private void bindViews(View rootView) {
        photoGrid = (GridView) rootView.findViewById(R.id.grid_view_private_photo_album);
        emptyHintLayout = (RelativeLayout) rootView.findViewById(R.id.hintNoHideImageLayout);
        bottomControls = (LinearLayout) rootView.findViewById(R.id.bottomControlLayout);
        unlockButton = (FloatingActionButton) rootView.findViewById(R.id.btnImageUnloackButton);
        editIcon = (ImageView) rootView.findViewById(R.id.edit_ic);
        deleteIcon = (ImageView) rootView.findViewById(R.id.delete_ic);
        wallpaperIcon = (ImageView) rootView.findViewById(R.id.setWallpaper_ic);
        shareIcon = (ImageView) rootView.findViewById(R.id.share_ic);

        editIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        wallpaperIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setWallpaper_ic:
                // Setting a wallpaper needs exactly one selected image. Two or more selected
                // images get the same toast as none.
                if (getSelectedImages().size() == 1) {
                    setAsWallpaper(getSelectedImages().get(0).path);
                } else {
                    Toast.makeText(getActivity(), "Select at least one image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_ic:
                if (getSelectedImages().size() >= 1) {
                    showDeleteImagesDialog();
                } else {
                    Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_ic:
                // The list passed to shareImages is built fresh from the selected flags at click
                // time.
                if (getSelectedImages().size() >= 1) {
                    shareImages(getSelectedImages());
                } else {
                    Toast.makeText(getActivity(), "Select Image.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showDeleteImagesDialog() {
        final Dialog deletedialog = new Dialog(getActivity());
        deletedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        deletedialog.setContentView(R.layout.delete_image_dialog);
        deletedialog.setTitle("Delete Image");
        deletedialog.setCancelable(true);
        Window window = deletedialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle = (TextView) deletedialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);
        TextView exithint1 = (TextView) deletedialog.findViewById(R.id.exithint1);
        exithint1.setTypeface(typeface);
        Button btndeleteimage = (Button) deletedialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setTypeface(typeface);
        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteSelectedImages();
                deletedialog.dismiss();

            }
        });
        Button btncanceldelete = (Button) deletedialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setTypeface(typeface);
        btncanceldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletedialog.dismiss();

            }
        });
        deletedialog.show();
    }

    public void deleteSelectedImages() {
        // Copies the selection once so that both loops below work on the same snapshot of entries.
        ArrayList<Image> images = new ArrayList<>(getSelectedImages());
        for (int i = 0; i < images.size(); i++) {
            File file = new File(images.get(i).path);
            try {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
                Log.e("HidePhotoFragment", "deleteSelected: " + file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // MediaStore rows are removed in a second pass, matched on the DATA column by path. This
        // happens whether or not the file delete above succeeded.
        for (int i = 0; i < images.size(); i++) {
            File deletedFile = new File(images.get(i).path);
            getActivity()
                    .getContentResolver()
                    .delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?", new String[]{deletedFile.getPath()});
        }
        // Only the count is reset here. The detach/attach below rebuilds the view, and
        // onCreateView rescans the disk, so deleted files drop out of the grid.
        selectedCount = 0;

        // hide and show the fragment again to refresh it
        getFragmentManager()
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On 333 with RESULT_OK, the returned URI is kept across restarts with whichever of the
        // read and write grant flags the result carried. The unlock flow then continues if
        // anything is still selected.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeUriPermission) {
            getActivity().getContentResolver().
                    takePersistableUriPermission(data.getData(), (data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)));
            if (getSelectedImages().size() > 0) {
                showUnlockDialog();
            } else {
                Toast.makeText(getActivity(), "Select photo", Toast.LENGTH_SHORT).show();
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == requestCodeUnlock) {
            reloadImages();
        } else if (requestCode == requestCodeSettings) {
            reloadImages();
        }
    }

    /**
     * The confirm button is reused from the delete-dialog layout, which is why it keeps its
     * btndeleteimage id and handler name.
     */
    private void showUnlockDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.unlock_image_dialog);
        dialog.setTitle("Delete Image");
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);
        TextView exithint1 = (TextView) dialog.findViewById(R.id.exithint1);
        exithint1.setTypeface(typeface);
        Button btndeleteimage = (Button) dialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setTypeface(typeface);
        btndeleteimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counters are cleared before getSelectedImages is called. The selected flags
                // on the Image objects are left as they are, so the task still receives the full
                // selection.
                allSelected = false;
                selectionMode = false;
                selectedCount = 0;
                new UnlockImagesTask(getSelectedImages()).execute();
                dialog.dismiss();

            }
        });
        Button btncanceldelete = (Button) dialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setTypeface(typeface);
        btncanceldelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the hosting activity declares that it handles the
        // configuration change itself. Otherwise the fragment is recreated and onCreateView sets
        // the columns.
        updateGridColumns(newConfig.orientation);
    }

    private void updateGridColumns(int orientation) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        if (photoAdapter != null)
            photoAdapter.setImageSize(orientation == Configuration.ORIENTATION_PORTRAIT ? displaymetrics.widthPixels / 3 : displaymetrics.widthPixels / 6);
        // Any orientation other than portrait, including undefined, gets the 6-column layout.
        photoGrid.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6);
    }

    /**
     * Flips one entry's flag and moves selectedCount by one to match. getSelectedImages reads the
     * flags from hiddenImages, so a toggle shows up there only when images holds the same Image
     * objects.
     */
    public void toggleSelection(ArrayList<Image> images, int position) {
        selectionMode = true;
        images.get(position).selected = !images.get(position).selected;
        if (images.get(position).selected)
            selectedCount++;
        else
            selectedCount--;
        photoAdapter.notifyDataSetChanged();
        // When the last selected entry is toggled off, selection mode ends, the all-selected state
        // is cleared and the unlock button is hidden. The next plain tap opens an image again.
        if (selectedCount <= 0) {
            selectionMode = false;
            allSelected = false;
            hideAlbumControls();
        }
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    private void showAlbumControls() {
        // The select-all and sort buttons are also made visible here, so entering selection mode
        // shows all three controls.
        unlockButton.setVisibility(View.VISIBLE);
        HiddenVideos.selectAllButton.setVisibility(View.VISIBLE);
        HiddenVideos.sortButton.setVisibility(View.VISIBLE);
    }

    @SuppressLint({"WrongConstant", "RestrictedApi"})
    private void hideAlbumControls() {
        // Only the unlock button is hidden. The host's select-all and sort buttons stay visible in
        // both states.
        unlockButton.setVisibility(View.GONE);
        HiddenVideos.selectAllButton.setVisibility(View.VISIBLE);
        HiddenVideos.sortButton.setVisibility(View.VISIBLE);
    }

    private void deselectAll() {
        // Clears every flag, folders included, unlike selectAll, which never sets a folder's flag.
        int len = hiddenImages.size();
        for (int i = 0; i < len; i++) {
            hiddenImages.get(i).selected = false;
        }
        selectedCount = 0;
        selectionMode = false;
        Log.e("HidePhotoFragment", "deselectAll: 215 "+selectionMode);
        allSelected = false;
        hideAlbumControls();
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Private entries are skipped when marking items, and selectedCount counts the marked items.
     */
    private void selectAll() {
        int len = hiddenImages.size();
        for (int i = 0; i < len; i++) {
            if (!hiddenImages.get(i).isFolder) {
                hiddenImages.get(i).selected = true;
            }
        }
        // The count is taken from the flags, not from the list size. For example, 5 entries of
        // which 2 are folders give selectedCount 3.
        selectedCount = getSelectedImages().size();
        selectionMode = true;
        allSelected = true;
        showAlbumControls();
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns a new list on every call, in hiddenImages order, and an empty list when nothing is
     * selected. Callers that check the size and then use the list call it twice.
     */
    private ArrayList<Image> getSelectedImages() {
        ArrayList<Image> selectedAlbums = new ArrayList<>();
        int len = hiddenImages.size();
        for (int i = 0; i < len; i++) {
            if (hiddenImages.get(i).selected) {
                selectedAlbums.add(hiddenImages.get(i));
            }
        }
        return selectedAlbums;
    }

    /**
     * Moves each selected hidden file back to a stored original location, or to a backup folder,
     * and registers it with MediaStore. Its progress dialog is built in the constructor, so the
     * task has to be created while getActivity() is non-null.
     */
    public class UnlockImagesTask extends AsyncTask<Void, Void, Void> {
        private boolean needsRecovery = true;
        ArrayList<Image> imagesToUnlock = new ArrayList<>();
        private ProgressDialog progressDialog;

        public UnlockImagesTask(ArrayList<Image> selectedImages) {
            progressDialog = new ProgressDialog(getActivity());
            imagesToUnlock = selectedImages;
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
            // stored original paths; a hidden file goes back to the one with the same file name
            @SuppressWarnings("unchecked")
            ArrayList<String> originalPathList = securePrefs.getStringList("oldPath");
            // needsRecovery is reset for each image and cleared by any stored path whose file name
            // matches. Only the final file name is compared, so two stored paths ending in the
            // same name both count as matches.
            for (int i = 0; i < imagesToUnlock.size(); i++) {
                File currentFile = new File(imagesToUnlock.get(i).path);
                String currentFileName = currentFile.getName();
                needsRecovery = true;
                for (int j = 0; j < originalPathList.size(); j++) {
                    File oldFile = new File(originalPathList.get(j));
                    String oldFileName = oldFile.getName();
                    if (currentFileName.equals(oldFileName)) {
                        needsRecovery = false;
                        ContentValues values = new ContentValues();
                        // A stored name that matches but does not have an image extension still
                        // clears needsRecovery, so that file is neither moved back nor sent to the
                        // backup folder.
                        if (oldFileName.endsWith(".jpg") || oldFileName.endsWith(".JPG") || oldFileName.endsWith(".jpeg") || oldFileName.endsWith(".JPEG") || oldFileName.endsWith(".png") || oldFileName.endsWith(".PNG") || oldFileName.endsWith(".gif") || oldFileName.endsWith(".GIF")) {
                            // The file is moved back to its original path, and that entry is
                            // removed from the stored list and saved straight away, so it cannot
                            // be matched again. A file that cannot be moved stays hidden.
                            boolean moved = currentFile.renameTo(oldFile);
                            // This continue skips to the next stored path, not the next image.
                            // needsRecovery is already false, so the backup branch below is
                            // skipped as well.
                            if (!moved) continue;
                            originalPathList.remove(j);
                            securePrefs.putStringList("oldPath", originalPathList);
                            //noinspection ResultOfMethodCallIgnored
                            currentFile.delete();
                            // The restored file is registered with its path, a generic image MIME
                            // type and the current time in milliseconds as DATE_TAKEN.
                            values.put(MediaStore.MediaColumns.DATA, oldFile.getPath());
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            File newImageFile = new File(oldFile.getPath());
                            // getUriForFile throws IllegalArgumentException for a file outside the
                            // paths configured for this provider authority, so the restored
                            // location has to be covered by that configuration.
                            Uri uri_attach = FileProvider.getUriForFile(context, "cybelor.videoplayer.fileprovider", newImageFile);
                            getActivity().getContentResolver().notifyChange(uri_attach, null);
                            Log.e("HidePhotoFragment", "UnLock Image Count: " + i);
                        }
                    }
                }
                // A file with no stored original path goes to a "Gallery Backup" folder at the
                // root of external storage, keeping the same file name where it is free. The
                // folder is created on first use.
                if (needsRecovery == true) { // no stored original path has this file name
                    // The loop reaches this branch only when no stored original path has the same
                    // file name as the current image.
                    Log.e("HidePhotoFragment", "Recover File: " + i + "  " + imagesToUnlock.get(i).path);
                    File galleryBackupDir = new File(Environment.getExternalStorageDirectory().toString() + "/Gallery Backup");
                    if (!galleryBackupDir.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        galleryBackupDir.mkdirs();
                    }

                    // For example, photo.jpg goes to Gallery Backup/photo.jpg, or to a name made
                    // of the current millisecond count followed by photo.jpg when that file
                    // already exists.
                    File toRecoverFile = new File(galleryBackupDir + "/" + currentFileName); //recover to this place
                    // A taken name gets a millisecond count as prefix; a file that cannot be
                    // moved stays hidden.
                    if (toRecoverFile.exists()) toRecoverFile = new File(galleryBackupDir + "/" + System.currentTimeMillis() + currentFileName);
                    // Unlike the matching branch above, this continue moves on to the next image.
                    if (!currentFile.renameTo(toRecoverFile)) continue;

                    //noinspection ResultOfMethodCallIgnored
                    currentFile.delete();

                    ContentValues values = new ContentValues();
                    if (currentFileName.endsWith(".jpg") || currentFileName.endsWith(".JPG") || currentFileName.endsWith(".jpeg") || currentFileName.endsWith(".JPEG") || currentFileName.endsWith(".png") || currentFileName.endsWith(".PNG") || currentFileName.endsWith(".gif") || currentFileName.endsWith(".GIF")) {
                        values.put(MediaStore.MediaColumns.DATA, toRecoverFile.getPath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                        // MediaStore's DATE_ADDED is in seconds and DATE_TAKEN is in milliseconds,
                        // which is why one value is divided by 1000 and the other is not.
                        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        File oldImageFile = new File(toRecoverFile.getPath());
                        Uri uri_attach = FileProvider.getUriForFile(context, "cybelor.videoplayer.fileprovider", oldImageFile);
                        getActivity().getContentResolver().notifyChange(uri_attach, null);
                    }

                }
            }
            // refresh the list
            reloadImages();
            // Runs on the background thread right after reloadImages has posted its refresh to the
            // UI thread. The spinner can therefore close before the list is rebuilt.
            progressDialog.dismiss();
            return null;
        }
    }

    /**
     * Always posts to the UI thread, so it can be called from doInBackground as well as from
     * onPostExecute.
     */
    private void reloadImages() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // hide and show the fragment again to refresh it
                getFragmentManager()
                        .beginTransaction()
                        .detach(HidePhotoFragment.this)
                        .attach(HidePhotoFragment.this)
                        .commit();

                // commit() only schedules the detach/attach, so this rebuild runs on the current
                // view first. The scheduled transaction then runs onCreateView, which scans and
                // builds everything again.
                hiddenImages = new ArrayList<>();
                hiddenImages = loadImages(getActivity());
                sortImages();
                photoAdapter = new HiddenPhotoListAdapter(getActivity(), getContext(), hiddenImages);
                photoGrid.setAdapter(photoAdapter);
                updateGridColumns(getResources().getConfiguration().orientation);
                // The select-all icon is reset because every rebuilt list starts with no selected
                // flags.
                HiddenVideos.selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
            }
        });

    }


    private void initCallbackHolder() {
        callbackHolder = new CallbackHolder();
    }

    /**
     * Implements PrivateAlbumCallback and declares nothing of its own. An instance of it is stored
     * in callbackHolder.
     */
    class CallbackHolder implements PrivateAlbumCallback {
    }

    private void initImageListener() {
        imageListener = new ImageListener();
    }

    /**
     * Receives a sorted list from HiddenImageSortDialog and copies it into a new list, then rebuilds the
     * adapter with the same click handling that onCreateView sets up.
     */
    class ImageListener implements ImageSelectionListener {
        /**
         * Receives the sorted list from HiddenImageSortDialog and applies it as the new grid
         * contents.
         */
        @Override
        public void onImagesSelected(ArrayList<Image> albums) {
            hiddenImages = new ArrayList<>();
            // hiddenImages becomes a new list object, so later structural changes to the list the
            // dialog passed in do not reach it. The Image objects themselves are shared.
            hiddenImages.addAll(albums);
            // Folders are moved back to the front here, while the dialog's order is kept within
            // each group because the sort is stable.
            sortImages();

            // A new adapter starts with no click callback, so the full callback set has to be
            // attached again below.
            photoAdapter = new HiddenPhotoListAdapter(getActivity(), getContext(), hiddenImages);
            photoGrid.setAdapter(photoAdapter);
            updateGridColumns(getResources().getConfiguration().orientation);
            photoAdapter.setCallback(new OnClickHideCallback<ArrayList<Image>, Integer, Boolean, View>() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClickCallBack(ArrayList<Image> albums, Integer position, Boolean isPasswordProtected, View view) {
                    currentImages = new ArrayList<>();
                    currentImages = albums;
                    if (!selectionMode) {
                        String mypath = currentImages.get(position).path;
                        String type = mypath.substring(mypath.lastIndexOf("."));
                        if (mypath.endsWith(".jpg") || mypath.endsWith(".JPG") || mypath.endsWith(".jpeg") || mypath.endsWith(".JPEG") || mypath.endsWith(".png") || mypath.endsWith(".PNG") || mypath.endsWith(".gif") || mypath.endsWith(".GIF")) {
                            Intent imagePreviewIntent = new Intent(getActivity(), ImageEditor.class);
                            imagePreviewIntent.putExtra("imagePath", currentImages.get(position).path);
                            imagePreviewIntent.putExtra("totalimage", currentImages.size());
                            imagePreviewIntent.putExtra("currenrtPosition", position);
                            imagePreviewIntent.putExtra("arrayType", "private");
                            imagePreviewIntent.putExtra("activityname", "HidePhotoFragment");
                            startActivity(imagePreviewIntent);
                        } else {
                            // Same as the handler in onCreateView, except that a non-image path is
                            // logged here without the path.
                            Log.e("HidePhotoFragment", "onClickCallBack: ");
                        }
                    } else {
                        if (isPasswordProtected) {
                            Toast.makeText(context, "isPrivateAlbum", Toast.LENGTH_SHORT).show();
                        } else {
                            toggleSelection(currentImages, position);
                        }
                    }
                }

                @Override
                public void onClickSelectHide(ArrayList<Image> albums, Integer position, Boolean isPrivateAlbum, View view) {
                    currentImages = new ArrayList<>();
                    currentImages = albums;
                    if (!isPrivateAlbum) {
                        selectedAlbumPath = currentImages.get(position).folderPath;
                        showAlbumControls();
                        toggleSelection(currentImages, position);
                    }
                }

                @Override
                public void onClickMore(ArrayList<Image> albums, Integer position, View v, Boolean isPrivateAlbum) {
                    showPopupMenu(albums, position, v);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The support Fragment's onAttach(Context) also calls onAttach(Activity) when the host is
        // an activity. Both context and activity are set during the same attach.
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The deprecated overload is still reached through onAttach(Context). The activity field
        // depends on that call.
        this.activity = activity;
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

}
