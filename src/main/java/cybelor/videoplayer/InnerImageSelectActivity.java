/*
 * Shows the images of one MediaStore bucket in a selectable grid and runs actions on the
 * selection: hide, delete, rename, share, sort, and move or copy into another album. The bucket is
 * named by the "album" and "bucketid" extras of the launching intent. Selection lives in the
 * `selected` flag of each Image in the static `images` list, and getSelectedImages rebuilds it
 * from those flags on every call. loadImages queries the bucket, keeps the flags of images that
 * were already selected, refills `images` and calls setupImageGrid, which applies the saved sort
 * and installs the adapter and its click callbacks. Three AsyncTasks do the file and MediaStore
 * work off the UI thread, then reload the grid in onPostExecute.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cybelor.videoplayer.callback.OnClickCallback;
import cybelor.videoplayer.model.Image;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

import unnamed.AlbumGridAdapter;
import unnamed.ImageGridAdapter;
import unnamed.SelectableImageGridAdapter;
import unnamed.ImageListListener;
import unnamed.ExternalStorage;
import unnamed.Album;
import unnamed.FileSizeFormatter;
import unnamed.GalleryPrefs;
import unnamed.PreferencesManager;
import unnamed.StoragePaths;
import unnamed.ImageSortDialog;
import org.apache.commons.io.FileUtils;

/**
 * One onClick handles both the toolbar buttons and the bottom-bar icons, dispatching on the view
 * id. Every selection-based action first checks getSelectedImages and shows a Toast instead when
 * the selection does not fit.
 */
public class InnerImageSelectActivity extends BaseActivity implements OnClickListener {

    /**
     * Replaced by a new adapter each time setupImageGrid or ImagesLoadedListener runs, and
     * released in onDestroy when one exists.
     */
    private SelectableImageGridAdapter imageAdapter;
    private ImageView backButton, selectAllButton, lockButton, sortButton;
    private ProgressBar progressBar;
    private TextView errorText;
    private GridView imageGrid;
    /**
     * Running count of selected images. toggleImageSelection moves it by one, selectAll sets it to
     * images.size(), and clearSelection and LockImagesTask reset it to 0. When toggling brings it
     * to 0 or below, selection mode ends.
     */
    private int selectedCount = 0;
    /**
     * Decides whether the select-all button clears the selection or selects everything. Only
     * selectAll sets it true.
     */
    private boolean allSelected = false;
    /**
     * Set true just before ImageEditor is started from a grid tap. Nothing in this class sets it
     * back to false.
     */
    public static boolean openingEditor;
    /**
     * Holds whichever list the last click callback, the loaded listener or an album-dialog tap
     * supplied, so it is not limited to selected images. It is the list whose size and position go
     * to ImageEditor.
     */
    public static ArrayList<Image> selectedImages;
    /**
     * Master list for the current bucket, and the list the selection flags are read from. It is
     * static, so it outlives an instance; onDestroy nulls it so the next loadImages starts with no
     * carried-over selection.
     */
    public static ArrayList<Image> images;
    /**
     * Images of the destination album shown in the move/copy dialog. Only their path is filled.
     */
    public static ArrayList<Image> albumImages;
    /**
     * `album` is shown as the toolbar title, and `bucketId` is the BUCKET_ID filter for the main
     * grid's query.
     */
    private String album, bucketId;
    private Toolbar toolbar;
    /**
     * While true, a tap on a grid item toggles its selection instead of opening the editor. Any
     * toggle sets it, and it is cleared once the count reaches zero.
     */
    private boolean selectionMode = false;
    private TextView toolbarTitle;
    /**
     * Position of the image last opened in ImageEditor from either grid.
     */
    private int clickedPosition = 0;
    private SearchView searchView = null;
    private ImageListListener gridListener;
    private Typeface typeface;
    /**
     * Read once from preferences in onCreate. A value of 0 makes the lock button open SetSecurity
     * and finish this activity, instead of hiding the selected images.
     */
    private int lockStatus = 0;
    private PreferencesManager preferences;
    private LinearLayout bottomBar;
    private ImageView editIcon, deleteIcon, renameIcon, shareIcon, moveIcon, copyIcon;

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested on the window before super.onCreate and setContentView run.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_image_select_activity);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        /*
         * Initialise views
         */
        typeface = Typeface.createFromAsset(getAssets(), "fonts/Cairo-SemiBold.ttf");
        // "album" only labels the toolbar; "bucketid" drives the loadImages query for the main
        // grid.
        album = intent.getStringExtra("album");
        bucketId = intent.getStringExtra("bucketid");

        preferences = new PreferencesManager(getApplicationContext());
        // The "isLockStatus" preference is read only here, so a change made in SetSecurity is seen
        // the next time this activity is created.
        lockStatus = preferences.getInt("isLockStatus", 0);

        toolbar = findViewById(R.id.my_toolbar);
        backButton = toolbar.findViewById(R.id.btnBack);
        selectAllButton = toolbar.findViewById(R.id.btnSelectAll);
        lockButton = toolbar.findViewById(R.id.btnLockImage);
        sortButton = toolbar.findViewById(R.id.btnSortImage);

        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(album);
        toolbarTitle.setVisibility(View.VISIBLE);

        errorText = findViewById(R.id.text_view_error);
        errorText.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);

        // Registering the toolbar as the action bar is what routes the home item to
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.loader);
        imageGrid = findViewById(R.id.grid_view_image_select);

        /*
         * Load images and show them
         */
        loadImages();

        // Init bottom edit icons bar view
        initEditIcons();

        //set font
        ViewGroup root = findViewById(android.R.id.content);
        // The same content-root lookup and typeface pass is repeated for each custom dialog below,
        // since dialogs have their own view tree.
        applyTypefaceToTextViews(root);

        // Init image click listener
        initGridListener();
    }

    /**
     * Finds the bottom-bar action icons and sends all of them to onClick. The icons stay clickable
     * whether or not anything is selected; onClick does the checking.
     */
    private void initEditIcons() {
        bottomBar = findViewById(R.id.linearLayout6);
        editIcon = findViewById(R.id.edit_ic);
        deleteIcon = findViewById(R.id.delete_ic);
        renameIcon = findViewById(R.id.rename_ic);
        shareIcon = findViewById(R.id.share_ic);
        moveIcon = findViewById(R.id.move_ic);
        copyIcon = findViewById(R.id.copy_ic);

        editIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        renameIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        moveIcon.setOnClickListener(this);
        copyIcon.setOnClickListener(this);

    }

    /*
     * Define listener for gridview images
     */
    private void initGridListener() {
        // The listener is handed to every ImageSortDialog this class creates. Its onImagesLoaded
        // rebuilds the grid adapter on the list it receives.
        gridListener = new ImagesLoadedListener();
    }

    @SuppressLint("WrongConstant")
    public void toggleImageSelection(ArrayList<Image> images, int position) {

        selectionMode = true;

        // The flag is flipped on the list element itself, so getSelectedImages sees it only when
        // this list holds the same Image objects as `images`.
        images.get(position).selected = !images.get(position).selected;
        if (images.get(position).selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }

        if (selectedCount <= 0) {
            selectionMode = false;
            allSelected = false;
            selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
        }

        int n = getSelectedImages().size();
        imageAdapter.notifyDataSetChanged();

    }

    /*
     * Setup ImageAdapter to the GridView
     */
    @SuppressLint("WrongConstant")
    public void setupImageGrid() {

        // Apply current image sorting type
        new ImageSortDialog(this, images, gridListener).applySort(
                GalleryPrefs.getString(getApplicationContext(), ImageSortDialog.sortNameKey),
                GalleryPrefs.getString(getApplicationContext(), ImageSortDialog.sortTypeKey));

        // The adapter is built on the static `images` list, so the click callbacks below receive
        // that list back and toggled flags are seen by getSelectedImages.
        imageAdapter = new SelectableImageGridAdapter(this, getApplicationContext(), images);
        imageGrid.setAdapter(imageAdapter);
        progressBar.setVisibility(View.GONE);
        imageGrid.setVisibility(View.VISIBLE);
        updateGridColumns(getResources().getConfiguration().orientation);

        // onClickCallBack is a plain tap: it toggles in selection mode, otherwise opens the
        // editor. onClickSelect always toggles, which is how selection mode starts. onClickMore
        // does nothing.
        imageAdapter.setClickCallback(new OnClickCallback<ArrayList<Image>, Integer, View>() {
            @Override
            public void onClickCallBack(ArrayList<Image> images, Integer position) {
                selectedImages = new ArrayList<>();
                selectedImages = images;
                Log.e("InnerImageSelectActivit", "Toatal image file in gridview:291 " + selectedImages.size());

                // Outside selection mode the editor receives the tapped path, the list size and
                // the position under the extra keys written below. Those keys, including
                // "currenrtPosition", must match what ImageEditor reads.
                if (selectionMode) {
                    toggleImageSelection(selectedImages, position);
                } else {

                    clickedPosition = position;
                    openingEditor = true;
                    Intent intent = new Intent(InnerImageSelectActivity.this, ImageEditor.class);
                    intent.putExtra("imagePath", selectedImages.get(position).path);
                    intent.putExtra("totalimage", selectedImages.size());
                    intent.putExtra("currenrtPosition", position);
                    intent.putExtra("arrayType", "open");
                    intent.putExtra("activityname", "InnerImageSelectActivity");
                    startActivity(intent);
                }
            }

            @Override
            public void onClickSelect(ArrayList<Image> images, Integer position) {
                selectedImages = new ArrayList<>();
                selectedImages = images;
                toggleImageSelection(selectedImages, position);
            }

            @Override
            public void onClickMore(ArrayList<Image> images, Integer position, View view) {

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Nulling the static list means the next loadImages finds no previous list and restores no
        // selection. The grid's item listener is cleared after the adapter is released.
        super.onDestroy();
        images = null;

        if (imageAdapter != null) {
            imageAdapter.release();
        }

        imageGrid.setOnItemClickListener(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Column count and width are recomputed from the new orientation on the existing grid.
        updateGridColumns(newConfig.orientation);
    }

    /**
     * Portrait gets 3 columns and landscape 6, each as wide as the screen width divided by the
     * count. Example: a 1080-pixel-wide portrait screen gives 3 columns of 360; a 2340-pixel
     * landscape width gives 6 of 390. The width is set only when an adapter exists, but the column
     * count is always set.
     */
    private void updateGridColumns(int orientation) {

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if (imageAdapter != null) {
            imageAdapter.setColumnWidth(orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 6);
        }
        imageGrid.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6);
    }

    /**
     * Sizes the album picker grid: 2 columns in portrait, 4 in landscape, with the image size set
     * to width divided by that count (1080 / 2 = 540). albumGrid must already be found by
     * showAlbumDialog.
     */
    private void updateAlbumColumns(int orientation) {

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if (albumAdapter != null) {
            albumAdapter.setImageSize(orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 2 : metrics.widthPixels / 4);
        }
        albumGrid.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4);
    }

    /**
     * Same 2/4 layout for the destination album's image grid. It needs albumImageGrid, which is
     * assigned only in showAlbumImagesDialog.
     */
    private void updateAlbumImageColumns(int orientation) {

        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        if (albumImageAdapter != null) {
            albumImageAdapter.setImageSize(orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 2 : metrics.widthPixels / 4);
        }
        albumImageGrid.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 4);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled (treated as back) and returns true. Any other id returns
        // false so the menu item is not consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    private void clearSelection() {

        int n = images.size();
        for (int i = 0; i < n; i++) {
            images.get(i).selected = false;
        }

        int k = getSelectedImages().size();

        selectedCount = 0;
        allSelected = false;
        selectionMode = false;
        selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
        imageAdapter.notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    private void selectAll() {

        int n = images.size();
        for (int i = 0; i < n; i++) {
            images.get(i).selected = true;
        }

        int k = getSelectedImages().size();

        selectedCount = images.size();
        allSelected = true;
        selectionMode = true;

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Scans `images` on each call and returns a new list of the flagged items in grid order, or an
     * empty list when none is flagged. Callers in onClick often call it twice, and each call scans
     * the whole list.
     */
    private ArrayList<Image> getSelectedImages() {

        ArrayList<Image> selImages = new ArrayList<Image>();
        int n = images.size();
        for (int i = 0; i < n; i++) {
            if (images.get(i).selected) {
                selImages.add(images.get(i));
            }
        }
        return selImages;
    }

    /**
     * Projection written by loadImages and reused by showAlbumImagesDialog and loadAlbumImages.
     * Those two depend on loadImages having run, and on the index order: 0 _ID, 1 DISPLAY_NAME, 2
     * DATA, 3 DATE_ADDED.
     */
    private String[] queryColumns;

    /**
     * Rebuilds `images` from MediaStore for the current bucket, carrying selection across the
     * reload, then always rebuilds the grid through setupImageGrid.
     */
    private void loadImages() {
        // Collects the MediaStore ids of images that were selected before the reload and whose
        // files still exist. Example: with ids 12 and 40 selected and file 40 deleted, only 12 is
        // selected again after the reload.
        HashSet<Long> prevSelectedIdsSet = new HashSet<>();
        try {
            if (images != null) {
                int n = images.size();
                for (int i = 0; i < n; i++) {

                    Image imageObj = images.get(i);
                    File file = new File(imageObj.path);

                    if (file.exists() && imageObj.selected) {

                        prevSelectedIdsSet.add(imageObj.id);
                    }

                }
            }
        } catch (Exception ex) {
            Log.e("InnerImageSelectActivit", "run: " + ex);
        }


        // The same four-column projection is read back by index in the loop below.
        queryColumns = new String[]{MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED};
        ContentResolver contentResolver = getContentResolver();
        // Rows of this bucket come back in ascending DATE_ADDED order, since an ORDER BY term with
        // no direction sorts ascending. setupImageGrid later reorders them by the saved sort.
        Cursor imagecursor = contentResolver.query(MediaStore
                        .Images.Media.EXTERNAL_CONTENT_URI, queryColumns,
                MediaStore.Images.Media.BUCKET_ID + " =?",
                new String[]{bucketId},
                MediaStore.Images.Media.DATE_ADDED);

        ArrayList<Image> images = new ArrayList<>(imagecursor.getCount());
        if (imagecursor != null) {
            if (imagecursor.moveToFirst()) {

                do {
                    long id = imagecursor.getLong(imagecursor.getColumnIndex(queryColumns[0]));
                    String name = imagecursor.getString(imagecursor.getColumnIndex(queryColumns[1]));
                    String filePath = imagecursor.getString(imagecursor.getColumnIndex(queryColumns[2]));
                    boolean isSelected = false;

                    File f = null;
                    try {
                        f = new File(filePath);

                    } catch (Exception c) {
                        Log.d("Exception : ", c.toString());
                    }

                    // Rows whose file is missing on disk are skipped, so MediaStore entries for
                    // removed files do not appear in the grid.
                    if (f.exists()) {
                        boolean exists = prevSelectedIdsSet.contains(id);
                        if (exists) {
                            isSelected = true;
                        }

                        // An image is marked selected only if its id was in the previously
                        // selected set.
                        images.add(new Image(id, name, filePath, "null", "null", isSelected));
                    }

                } while (imagecursor.moveToNext());
            }
            imagecursor.close();
        }
        // The static list is refilled in place rather than replaced, so anything holding this same
        // list object sees the new content.
        if (this.images == null) {
            this.images = new ArrayList<>();
        }
        this.images.clear();
        this.images.addAll(images);

        // The grid is rebuilt on every load, including reloads after rename, lock, delete and
        // move/copy.
        setupImageGrid();

    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnLockImage:
                if (lockStatus == 0) {
                    Intent intent = new Intent(this, SetSecurity.class);
                    startActivity(intent);
                    finish();
                } else if (getSelectedImages().size() < 1) {
                    Toast.makeText(InnerImageSelectActivity.this, "Please Select Image.", Toast.LENGTH_SHORT).show();
                } else {
                    lockSelectedImages();

                }
                break;
            case R.id.btnSelectAll:
                // The icon is set here after selectAll; clearSelection sets the unselected icon
                // itself as well.
                if (allSelected) {
                    clearSelection();
                    selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_unselected));
                } else {
                    selectAll();
                    selectAllButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_selected));
                }
                break;
            case R.id.btnSortImage:
                if (images.size() >= 1) {
                    new ImageSortDialog(InnerImageSelectActivity.this, images, gridListener)
                            .showSortDialog();
                } else {
                    Toast.makeText(InnerImageSelectActivity.this, "No Image.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rename_ic:
                // With zero or with two or more images selected, the Toast is shown instead of the
                // rename dialog.
                if (getSelectedImages().size() == 1) {
                    showRenameDialog(getSelectedImages().get(0).path);
                } else {
                    Toast.makeText(InnerImageSelectActivity.this, "Select at least one image", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.delete_ic:
                if (getSelectedImages().size() < 1) {
                    Toast.makeText(InnerImageSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
                } else {
                    showDeleteDialog();

                }
                break;
            case R.id.share_ic:
                if (getSelectedImages().size() < 1) {
                    Toast.makeText(InnerImageSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
                } else {
                    shareImages(getSelectedImages());
                }
                break;
            case R.id.move_ic:
                if (getSelectedImages().size() < 1) {
                    Toast.makeText(InnerImageSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
                } else {
                    // Move passes true and copy passes false. The flag is carried through
                    // showAlbumImagesDialog and pasteImages into MoveCopyImagesTask.
                    showAlbumDialog(true);
                }
                break;
            case R.id.copy_ic:
                if (getSelectedImages().size() < 1) {
                    Toast.makeText(InnerImageSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
                } else {
                    showAlbumDialog(false);
                }
                break;
        }
    }

    /**
     * Asks for confirmation before deleting. The selection is read when the delete button is
     * pressed, not when the dialog opens, and DeleteImagesTask gets that list. Cancel only closes
     * the dialog.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(InnerImageSelectActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.delete_image_dialog);
        dialog.setTitle("Delete Image");
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);

        TextView tvHint = dialog.findViewById(R.id.exithint1);
        tvHint.setTypeface(typeface);

        Button btndeleteimage = dialog.findViewById(R.id.btndeleteimage);
        btndeleteimage.setTypeface(typeface);
        btndeleteimage.setOnClickListener(view -> {
            new DeleteImagesTask(getSelectedImages()).execute();
            dialog.dismiss();
        });

        Button btncanceldelete = dialog.findViewById(R.id.btncanceldelete);
        btncanceldelete.setTypeface(typeface);
        btncanceldelete.setOnClickListener(view -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Prefills the editor with the full current file name, extension included, and renames within
     * the same folder. Example: "IMG_1.jpg" renamed to "beach.jpg" becomes a file named beach.jpg
     * next to the original. An empty entry leaves the dialog open.
     */
    public void showRenameDialog(String imagePath) {

        final Dialog dialog_rename = new Dialog(InnerImageSelectActivity.this);
        dialog_rename.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_rename.setContentView(R.layout.rename_dialog);
        dialog_rename.setCancelable(true);
        dialog_rename.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        File file = new File(imagePath);

        TextView txtTitle = dialog_rename.findViewById(R.id.txtTitle);
        txtTitle.setTypeface(typeface);

        final EditText edit = dialog_rename.findViewById(R.id.edit1);
        edit.setText(file.getName());
        edit.setTypeface(typeface);


        Button btnDoneRename = dialog_rename.findViewById(R.id.btnDoneRename);
        btnDoneRename.setTypeface(typeface);
        btnDoneRename.setOnClickListener(view -> {
            if (edit.getText().toString().length() > 0) {

                File f = new File(imagePath);
                String dirPath = f.getParent();
                // `ext` is non-null only when the old name has a dot. An old name with no dot
                // skips the rename but still closes the dialog.
                String ext = f.getName().lastIndexOf(".") < 0 ? null : f.getName().substring(f.getName().lastIndexOf("."));
                if (ext != null) {
                    File newFile = new File(dirPath + "/" + edit.getText().toString().trim());
                    try {
                        File movedFile = FileSizeFormatter.moveFile(f, newFile);

                        // Once the moved file exists, the old MediaStore row is removed by
                        // matching its DATA path and a new row is inserted for the new path.
                        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds. The selection
                        // is then cleared and the bucket reloaded.
                        if (movedFile.exists()) {
                            f.delete();
                            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{f.getPath()});
                            ContentValues image = new ContentValues();
                            image.put(MediaStore.Images.Media.DATA, newFile.getPath());
                            image.put(MediaStore.Images.Media.MIME_TYPE, "image");
                            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                            image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
                            clearSelection();
                            loadImages();

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The dialog closes after any non-empty attempt, including one whose move threw
                // and was only logged.
                dialog_rename.dismiss();
            }
        });

        Button cancel_button = dialog_rename.findViewById(R.id.btnCancelRename);
        cancel_button.setTypeface(typeface);
        cancel_button.setOnClickListener(view -> {
            dialog_rename.dismiss();
        });
        dialog_rename.show();
    }

    /**
     * Returns the absolute parent folder. Example: "/sdcard/Pics/a.jpg" gives "/sdcard/Pics". The
     * album picker uses it as the destination folder of a paste.
     */
    public String getParentPath(String photoPath) {
        File f = new File(photoPath);
        f = f.getAbsoluteFile();
        return f.getParent();
    }

    /**
     * Returns the DATA path of every MediaStore image in the given bucket in provider order, since
     * no sort is passed. Each row's bucket name is only logged.
     */
    public ArrayList<String> getBucketImagePaths(String bucketId) {
        ArrayList<String> photos = new ArrayList<>();


        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        final Cursor cursor = getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
                        new String[]{bucketId},
                        null);
        if (cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            do {
                String data = cursor.getString(dataColumn);
                String bucketName = cursor.getString(bucketNameColumn);
                Log.e("data", data + "==" + bucketName);
                photos.add(data);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return photos;

    }

    @SuppressLint("WrongConstant")
    public void lockSelectedImages() {
        if (getSelectedImages().size() > 0) {
            if (ExternalStorage.isAvailable()) {
                new LockImagesTask(getSelectedImages()).execute();
            } else {
                Toast.makeText(InnerImageSelectActivity.this, "not Read Write", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(InnerImageSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Reset after super.onBackPressed: the flags live on the shared `images` objects, so
        // clearing them also affects what a later load restores.
        super.onBackPressed();
        clearSelection();
    }

    /**
     * Kept as a field so the back button of the nested album-image dialog can close this picker as
     * well.
     */
    private Dialog album_dialog;

    @SuppressLint({"WrongConstant", "ResourceType"})
    public void showAlbumDialog(final boolean isMove) {
        album_dialog = new Dialog(InnerImageSelectActivity.this, R.style.MyDialog);
        album_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        album_dialog.setCancelable(false);
        album_dialog.setContentView(R.layout.album_dialog);


        ImageView btnBack = album_dialog.findViewById(R.id.btnBack);

        TextView toolbarTitle = album_dialog.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("Select Image Album");
        toolbarTitle.setVisibility(View.VISIBLE);

        albumGrid = album_dialog.findViewById(R.id.albumGridView);

        String colm[] = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,};


        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                colm, null, null,
                null);

        ArrayList<Album> albums = new ArrayList<>();
        ArrayList<String> albumIdList = new ArrayList<>();
        Log.e("array size", albumIdList.size() + "===" + cursor.getCount());
        if (cursor != null) {


            while (cursor.moveToNext()) {
                Album album = new Album();

                album.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                // albumIdList.contains is a linear scan, so the dedup cost grows with the number
                // of albums times the number of rows.
                if (!albumIdList.contains(album.bucketId)) {
                    album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                    album.coverPath = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));

                    album.path = getParentPath(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)));
                    album.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));


                    album.imagePaths = getBucketImagePaths("" + album.bucketId);
                    albums.add(album);
                    albumIdList.add(album.bucketId);
                }
            }
            cursor.close();
        }

        albumAdapter = new AlbumGridAdapter(InnerImageSelectActivity.this, albums);
        albumGrid.setAdapter(albumAdapter);
        updateAlbumColumns(getResources().getConfiguration().orientation);

        // A tap opens the destination album's image dialog for that album's folder (the parent of
        // its first image), with its bucket id and name. The move/copy flag is passed along.
        albumGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                File myDir = new File(albums.get(i).path);
                String bucketId = albums.get(i).bucketId;
                String displayName = albums.get(i).name;
                showAlbumImagesDialog(myDir, isMove, bucketId, displayName);
                Log.e("InnerImageSelectActivit", "onItemClick: " + myDir);

            }
        });

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                album_dialog.dismiss();
            }
        });

        ViewGroup root = album_dialog.findViewById(android.R.id.content);
        applyTypefaceToTextViews(root);
        album_dialog.show();

    }

    /**
     * Lists the images of the chosen destination bucket and offers a paste button that moves or
     * copies the current selection into `file`. It reuses queryColumns, so loadImages must have
     * run earlier.
     */
    @SuppressLint({"WrongConstant", "ResourceType"})
    private void showAlbumImagesDialog(final File file, final boolean isMove, final String bucketId,
                                       String bucketName) {
        final Dialog dialog_image = new Dialog(InnerImageSelectActivity.this, R.style.MyDialog);
        dialog_image.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_image.setCancelable(false);
        dialog_image.setContentView(R.layout.dialog_album_image);


        ImageView btnBack = dialog_image.findViewById(R.id.btnBack);

        TextView toolbarTitle = dialog_image.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(bucketName);
        toolbarTitle.setVisibility(View.VISIBLE);

        albumImageGrid = dialog_image.findViewById(R.id.albumGridView);


        ContentResolver cr = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String date = MediaStore.Images.Media.DATE_ADDED;

        Cursor cur = cr.query(uri, queryColumns, MediaStore.Images.Media.BUCKET_ID + " =?", new String[]{bucketId},
                date);


        // Only the path is filled into each Image here. The other columns read below are not
        // stored.
        ArrayList<Image> imageCores = new ArrayList<>(cur.getCount());
        if (cur != null && cur.moveToNext()) {
            do {
                long id = cur.getLong(cur.getColumnIndex(queryColumns[0]));
                String name = cur.getString(cur.getColumnIndex(queryColumns[1]));
                String filePath = cur.getString(cur.getColumnIndex(queryColumns[2]));
                String folder = cur.getString(cur.getColumnIndex(queryColumns[3]));
                Date dateModified = new Date(new File(filePath).lastModified());

                File f = null;
                try {
                    f = new File(filePath);

                } catch (Exception c) {
                    Log.e("Exception : ", c.toString());
                    cur.moveToPrevious();
                }

                // As in loadImages, rows whose file is missing are skipped.
                if (f.exists()) {

                    Image core = new Image();
                    core.path = filePath;

                    imageCores.add(core);
                }

            } while (cur.moveToNext());
        }

        cur.close();

        // albumImages is the same list the adapter shows here. loadAlbumImages later replaces it
        // with a fresh copy.
        albumImages = imageCores;
        albumImageAdapter = new ImageGridAdapter(InnerImageSelectActivity.this, imageCores);
        albumImageGrid.setAdapter(albumImageAdapter);
        updateAlbumImageColumns(getResources().getConfiguration().orientation);

        albumImageAdapter.notifyDataSetChanged();

        // Tapping here opens the editor on albumImages, the list this dialog shows, which
        // loadAlbumImages refills after a paste, so position indexes into that list.
        albumImageGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                selectedImages = new ArrayList<>();
                selectedImages.addAll(albumImages);
                clickedPosition = position;
                openingEditor = true;
                Intent intent = new Intent(InnerImageSelectActivity.this, ImageEditor.class);
                intent.putExtra("imagePath", selectedImages.get(position).path);
                intent.putExtra("totalimage", selectedImages.size());
                intent.putExtra("currenrtPosition", position);
                intent.putExtra("arrayType", "open");
                intent.putExtra("activityname", "InnerImageSelectActivity");
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back from the album images clears the main grid's selection and closes
                // both this dialog and the album picker.
                clearSelection();
                album_dialog.dismiss();
                dialog_image.dismiss();
            }
        });

        final Button btnPaste = dialog_image.findViewById(R.id.btnPaste);
        btnPaste.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The paste button hides itself after one press, so the same dialog cannot paste a
                // second time.
                pasteImages(file, isMove, bucketId);
                btnPaste.setVisibility(View.GONE);
            }
        });


        ViewGroup root = dialog_image.findViewById(android.R.id.content);
        applyTypefaceToTextViews(root);
        dialog_image.show();

    }

    @SuppressLint("WrongConstant")
    public void pasteImages(File mFile, boolean isMove, String bucketId) {
        if (getSelectedImages().size() > 0) {
            new MoveCopyImagesTask(getSelectedImages(), mFile, isMove, bucketId).execute();
        } else {
            Toast.makeText(InnerImageSelectActivity.this, "Select Image.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Re-queries the destination bucket and puts a new adapter on albumImageGrid. It is called
     * from MoveCopyImagesTask after a paste, so the album-image dialog must have been opened first
     * to set that grid.
     */
    public void loadAlbumImages(String bucketId) {


        ContentResolver cr = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String date = MediaStore.Images.Media.DATE_ADDED;

        Cursor cur = null;

        cur = cr.query(uri, queryColumns, MediaStore.Images.Media.BUCKET_ID +
                        " =?", new String[]{bucketId},
                date);


        ArrayList<Image> imageCores = new ArrayList<>(cur.getCount());

        if (cur != null && cur.moveToNext()) {
            do {
                long id = cur.getLong(cur.getColumnIndex(queryColumns[0]));
                String name = cur.getString(cur.getColumnIndex(queryColumns[1]));
                String filePath = cur.getString(cur.getColumnIndex(queryColumns[2]));
                String folder = cur.getString(cur.getColumnIndex(queryColumns[3]));
                Date dateModified = new Date(new File(filePath).lastModified());

                File f = null;
                try {
                    f = new File(filePath);

                } catch (Exception c) {
                    Log.e("Exception : ", c.toString());
                    cur.moveToPrevious();
                }

                if (f.exists()) {

                    Image core = new Image();
                    core.path = filePath;

                    imageCores.add(core);
                }

            } while (cur.moveToNext());
        }
        cur.close();
        // A fresh list receives the rows, so the editor's tap handler in the open dialog reads the
        // reloaded images.
        albumImages = new ArrayList<>();
        albumImages.addAll(imageCores);
        albumImageAdapter = new ImageGridAdapter(InnerImageSelectActivity.this, albumImages);
        albumImageGrid.setAdapter(albumImageAdapter);
        updateAlbumImageColumns(getResources().getConfiguration().orientation);

        albumImageAdapter.notifyDataSetChanged();
    }

    @SuppressLint("WrongConstant")
    public class LockImagesTask extends AsyncTask<Void, Integer, Void> {

        /**
         * The progress dialog is created when the task is constructed on the UI thread and is
         * shown and dismissed in the UI-thread callbacks.
         */
        ProgressDialog progressDialog = new ProgressDialog(InnerImageSelectActivity.this);
        ArrayList<Image> images = new ArrayList<>();

        public LockImagesTask(ArrayList<Image> images) {
            this.images = images;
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
            ArrayList<Image> newImages = new ArrayList<>();
            ArrayList<String> oldPaths = new ArrayList<>();

            // The stored list is loaded first so new paths are appended to it. Example: 3 stored
            // paths plus 2 locked images saves 5.
            oldPaths = preferences.getStringList("oldPath");
            File tempDir = new File(StoragePaths.imageDirTemp);
            tempDir.mkdirs();
            for (int i = 0; i < images.size(); i++) {
                File file = new File(images.get(i).path);
                File hiddenFile = new File(StoragePaths.imageDirTemp + file.getName());
                Log.e("new path", "" + hiddenFile.getAbsolutePath());
                String parent = hiddenFile.getParent();
                try {
                    // A failed copy is only logged. That image is not added to newImages, so its
                    // original is never deleted.
                    FileUtils.copyFile(file, hiddenFile);
                    long id = images.get(i).id;
                    String name = images.get(i).name;
                    String originalPath = images.get(i).path;
                    String savePath = hiddenFile.getPath();
                    oldPaths.add(originalPath);
                    newImages.add(new Image(id, name, originalPath, savePath, parent, false));
                    Log.e("InnerImageSelectActivit", "Lock Image Count: " + i);

                    // After the last copy, remove the copied originals and save the old paths
                    if ((images.size() - 1) == i) {
                        for (int j = 0; j < newImages.size(); j++) {
                            File deletePath = new File(newImages.get(j).path);
                            deletePath.delete();
                            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?", new String[]{deletePath.getPath()});
                            Log.e("InnerImageSelectActivit", "Remove TO MediaStore Count: " + j);
                        }

                        preferences.putStringList("oldPath", oldPaths);
                        Log.e("InnerImageSelectActivit", "OldPath Size: " + oldPaths.size());
                    }

                } catch (IOException e1) {
                    e1.printStackTrace();
                }

            }

            return null;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(Void unused) {
            // Counters are reset by hand rather than through clearSelection. The reload that
            // follows drops hidden images, since their files no longer exist, so their flags are
            // not carried over.
            super.onPostExecute(unused);

            selectionMode = false;
            allSelected = false;
            selectedCount = 0;

            progressDialog.dismiss();
            Toast.makeText(InnerImageSelectActivity.this, "Selected Image Successfully Hide. ", Toast.LENGTH_SHORT).show();
            InnerImageSelectActivity.this.loadImages();
        }
    }

    /**
     * Deletes each selected file, then in the last iteration removes the MediaStore row of every
     * selected path by DATA. Each image has its own try, so one failure does not stop the rest.
     * The rows are removed whatever each file.delete returned.
     */
    public class DeleteImagesTask extends AsyncTask<Void, Integer, Void> {

        ProgressDialog progressDialog = new ProgressDialog(InnerImageSelectActivity.this);
        ArrayList<Image> images = new ArrayList<>();

        public DeleteImagesTask(ArrayList<Image> images) {
            this.images = images;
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
                try {
                    File file = new File(images.get(i).path);
                    file.delete();
                    Log.e("InnerImageSelectActivit", "Delete File Count: " + i);
                    if ((images.size() - 1) == i) {
                        for (int j = 0; j < images.size(); j++) {
                            File deletePath = new File(images.get(j).path);
                            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?", new String[]{deletePath.getPath()});
                            Log.e("InnerImageSelectActivit", "Delete Media Store Count: " + j);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }


            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Clearing the selection before reloading leaves loadImages with no previous ids, so
            // nothing stays selected after a delete.
            InnerImageSelectActivity.this.clearSelection();
            progressDialog.dismiss();
            InnerImageSelectActivity.this.loadImages();
        }
    }

    /**
     * Moves or copies the selection into the folder mFile. Afterwards this album's grid and the
     * destination album (by bucketId) are reloaded.
     */
    public class MoveCopyImagesTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Holds the selection snapshot, the destination folder, the move/copy flag, and the
         * destination bucket id that onPostExecute reloads.
         */
        ProgressDialog progressDialog = new ProgressDialog(InnerImageSelectActivity.this);
        ArrayList<Image> images = new ArrayList<>();
        File mFile;
        boolean isMove;
        String bucketId;

        public MoveCopyImagesTask(ArrayList<Image> images, File mDir, boolean isMove, String bucketId) {
            this.images = images;
            this.mFile = mDir;
            this.isMove = isMove;
            this.bucketId = bucketId;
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
            if (isMove) {
                for (int i = 0; i < images.size(); i++) {

                    File output = null;
                    File file = new File(images.get(i).path);


                    // A move keeps the original file name, so a file of the same name in the
                    // destination folder is overwritten. The source file is deleted only after its
                    // copy succeeds. A file moved into its own folder stays where it is.
                    output = new File(mFile + "/" + file.getName());
                    if (output.getAbsoluteFile().equals(file.getAbsoluteFile())) {
                        continue;
                    }
                    try {

                        FileUtils.copyFile(file, output);
                        file.delete();

                        // After the last item's copy, the MediaStore rows of every selected source
                        // path are removed. Each moved copy then gets its own new row, with
                        // DATE_ADDED in seconds and DATE_TAKEN in milliseconds.
                        if ((images.size() - 1) == i) {
                            for (int j = 0; j < images.size(); j++) {
                                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        MediaStore.Images.Media.DATA + "=?", new String[]{images.get(j).path});
                                Log.e("InnerImageSelectActivit", "Remove TO MediaStore Count: " + j);
                            }
                        }

                        ContentValues image = new ContentValues();
                        image.put(MediaStore.Images.Media.DATA, output.getPath());
                        image.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                        image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
                        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

                        Log.e("InnerImageSelectActivit", "Move Image Count: " + i);
                    } catch (IOException e) {

                        Log.e("InnerImageSelectActivit", "Move Image IOException: " + e);
                        e.printStackTrace();
                    }
                }
            } else {
                for (int i = 0; i < images.size(); i++) {

                    File output = null;
                    File file = new File(images.get(i).path);

                    // A copy's name is prefixed with the current millisecond count, so "IMG_1.jpg"
                    // becomes the digits of System.currentTimeMillis() followed by "IMG_1.jpg".
                    // This keeps it apart from the original when copying into the same folder.
                    output = new File(mFile + "/" + System.currentTimeMillis() + file.getName());

                    // The destination folder is created if missing before each copy.
                    mFile.mkdirs();

                    try {
                        FileUtils.copyFile(file, output);

                        ContentValues image = new ContentValues();
                        image.put(MediaStore.Images.Media.TITLE, output.getName());
                        image.put(MediaStore.Images.Media.DESCRIPTION, "Gallery");
                        image.put(MediaStore.Images.Media.DATA, output.getPath());
                        image.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
                        image.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                        // The bucket id written here is the hash of the lowercased folder path.
                        image.put(MediaStore.Images.ImageColumns.BUCKET_ID, output.getParent().toLowerCase(Locale.US).hashCode());
                        // The display name stored here is the lowercased output file name.
                        image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, output.getName().toLowerCase(Locale.US));
                        image.put(MediaStore.Images.Media.DATA, output.getPath());
                        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);


                        Log.e("InnerImageSelectActivit", "Copy Image Count: " + i);
                    } catch (IOException e) {

                        Log.e("InnerImageSelectActivit", "Copy Image IOException: " + e);
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Reloads the source bucket first, so moved images drop out and copied ones stay with
            // their selection carried over. It then refreshes the destination dialog's grid before
            // dismissing the progress dialog.
            super.onPostExecute(unused);

            InnerImageSelectActivity.this.loadImages();
            loadAlbumImages(bucketId);
            progressDialog.dismiss();
        }
    }

    /**
     * Adapters and grids of the two album dialogs. They are assigned each time those dialogs are
     * shown and read by the column-sizing helpers.
     */
    private AlbumGridAdapter albumAdapter;
    private ImageGridAdapter albumImageAdapter;
    private GridView albumGrid, albumImageGrid;


    /**
     * No request codes are handled here; the result is only passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives a reordered list from ImageSortDialog. It replaces the grid adapter with one built
     * on that list and installs the same tap, select and more callbacks as setupImageGrid.
     */
    class ImagesLoadedListener implements ImageListListener {
        @Override
        @SuppressLint("WrongConstant")
        public void onImagesLoaded(ArrayList<Image> images) {

            selectedImages = new ArrayList<>();
            // selectedImages becomes the received list, which the new adapter wraps directly.
            selectedImages = images;
            Log.e("InnerImageSelectActivit", "Toatal image file in gridview: 197 " + selectedImages.size());

            imageAdapter = new SelectableImageGridAdapter(InnerImageSelectActivity.this, getApplicationContext(), selectedImages);
            imageGrid.setAdapter(imageAdapter);
            progressBar.setVisibility(View.GONE);
            imageGrid.setVisibility(View.VISIBLE);
            updateGridColumns(getResources().getConfiguration().orientation);

            imageAdapter.setClickCallback(new OnClickCallback<ArrayList<Image>, Integer, View>() {
                @Override
                public void onClickCallBack(ArrayList<Image> images, Integer position) {
                    selectedImages = new ArrayList<>();
                    selectedImages = images;

                    // Same rule as in setupImageGrid: toggle while in selection mode, otherwise
                    // open the editor on this list at the tapped position.
                    if (selectionMode) {
                        toggleImageSelection(selectedImages, position);
                    } else {

                        clickedPosition = position;
                        openingEditor = true;
                        Intent intent = new Intent(InnerImageSelectActivity.this, ImageEditor.class);
                        intent.putExtra("imagePath", selectedImages.get(position).path);
                        intent.putExtra("totalimage", selectedImages.size());
                        intent.putExtra("currenrtPosition", position);
                        intent.putExtra("arrayType", "open");
                        intent.putExtra("activityname", "InnerImageSelectActivity");
                        startActivity(intent);
                    }
                }

                @Override
                public void onClickSelect(ArrayList<Image> images, Integer position) {
                    selectedImages = new ArrayList<>();
                    selectedImages = images;
                    toggleImageSelection(selectedImages, position);
                }

                @Override
                public void onClickMore(ArrayList<Image> images, Integer position, View view) {

                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
