/*
 * Shows the device's images from the MediaStore in a grid, lets the user pick some, and moves the
 * picked files into the album folder named by the launching intent. In onStart a main-thread
 * Handler and a ContentObserver are set up and storage permission is requested. On grant, message
 * 1001 starts ImageLoadTask on a worker thread, which queries the MediaStore, keeps existing files
 * with image extensions, and posts the list back with 2002; the main thread then refills the
 * shared static list and creates or refreshes the adapter. Taps flip an image's selected flag, and
 * the move button runs ImageCopyTask, which moves each file, updates the MediaStore and finishes
 * the activity with RESULT_OK. onStop interrupts and joins the loader before dropping the handler,
 * so nothing is delivered after the activity stops.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ImageSelectAdapter;
import unnamed.FileSizeFormatter;

public class AllImageActivity extends HelperActivity implements View.OnClickListener {
    private static final String TAG = AllImageActivity.class.getSimpleName();
    /**
     * Shared static list that the main thread fills from the loader's list and the adapter reads.
     */
    public static ArrayList<Image> images;
    /**
     * Column order matters: ImageLoadTask reads the id, display name and file path through
     * projection[0], [1] and [2].
     */
    private final String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA};
    /**
     * Read from the "albumType" extra, defaulting to 0; the value 11 makes ImageCopyTask skip
     * adding moved files back into the MediaStore.
     */
    private int albumType = 0;
    private ImageSelectAdapter adapter;
    private TextView errorView;
    private ProgressBar progressBar;
    private GridView gridView;
    private ContentObserver mediaObserver;
    private Handler handler;
    /**
     * At most one loader runs at a time, because runInBackground stops and joins the previous
     * thread before starting a new one.
     */
    private Thread workerThread;
    private String albumPath;
    /**
     * Raised and lowered by toggleSelection; a reload does not reset it.
     */
    private int selectedCount = 0;
    private boolean selectionActive = false;

    private ImageView backButton;
    private TextView moveButton;

    private TextView toolbarTitle;
    private Toolbar toolbar;

    @SuppressLint("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_image_activity);
        setSnackbarView(findViewById(R.id.layout_image_select));
        ((RelativeLayout) findViewById(R.id.mainrl)).setBackgroundColor(Color.BLACK);
        Intent receivedIntent = getIntent();
        if (receivedIntent == null) {
            finish();
        }

        // Destination directory for moved files. ImageCopyTask appends the file name to it
        // directly, so it needs a trailing separator: "/sdcard/Album/" plus "a.jpg" gives
        // "/sdcard/Album/a.jpg".
        albumPath = receivedIntent.getStringExtra("albumPath");
        albumType = receivedIntent.getIntExtra("albumType", 0);

        toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.my_toolbar);

        backButton = (ImageView) toolbar.findViewById(R.id.btnBack);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        moveButton = (TextView) toolbar.findViewById(R.id.btnMoveToAlbum);

        toolbarTitle.setText("Select Image");
        toolbarTitle.setVisibility(View.VISIBLE);
        moveButton.setVisibility(View.VISIBLE);
        moveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setSupportActionBar(toolbar);

        errorView = (TextView) findViewById(R.id.text_view_error);
        errorView.setVisibility(View.INVISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_image_select);
        gridView = (GridView) findViewById(R.id.grid_view_image_select);
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                toggleSelection(i);
            }
        });
        // A long press also toggles the item. Returning true consumes the long click, so the same
        // press does not also fire the item click and toggle it back.
        gridView.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {

            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                toggleSelection(i);
                return true;
            }
        });
        ViewGroup vg = (ViewGroup) findViewById(android.R.id.content);
        applyTypefaceToTextViews(vg);

    }

    /**
     * Scans the shared list in grid order and returns the same Image objects whose flag is set.
     * The result is an empty list when nothing is selected, and the shared list must be non-null.
     */
    private ArrayList<Image> getSelectedImages() {
        ArrayList<Image> selectedImages = new ArrayList();
        int size = images.size();
        for (int i = 0; i < size; i++) {
            if (images.get(i).selected) {
                selectedImages.add(images.get(i));
            }
        }
        return selectedImages;
    }

    @SuppressLint("WrongConstant")
    public void moveSelectedImages() {
        // The selection is scanned once for this check and again to build the list handed to the
        // task.
        if (getSelectedImages().size() > 0) {
            ImageCopyTask copyTask = new ImageCopyTask(getSelectedImages(), albumPath);
            copyTask.execute((Void[]) null);
        } else {
            Toast.makeText(this, "Select photo", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Flips the flag at the grid position and keeps the count in step. For example, selecting
     * positions 0 and 3 gives a count of 2; deselecting both brings it back to 0 and clears
     * selectionActive. notifyDataSetChanged then redraws the cells.
     */
    public void toggleSelection(int position) {
        selectionActive = true;
        images.get(position).selected = images.get(position).selected ? false : true;
        if (images.get(position).selected) selectedCount++;
        else selectedCount--;
        if (selectedCount <= 0) selectionActive = false;
        adapter.notifyDataSetChanged();
    }

    public void onStart() {
        super.onStart();
        // Created here on the main thread, so every message runs there. 1001 starts a load, 2001
        // shows the spinner, 2002 delivers a loaded list, and 2005 reports a failed query.
        handler = new Handler() {

            @SuppressLint("WrongConstant")
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 1001:
                        loadImages();
                        return;
                    case 2001:
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        return;
                    case 2002:
                        if (images == null) {
                            images = new ArrayList();
                        }
                        // The shared list is refilled in place, on this thread, rather than
                        // replaced, so the adapter built with this same list sees the new contents.
                        images.clear();
                        images.addAll((ArrayList<Image>) message.obj);
                        // The first delivery builds the adapter over the shared list, reveals the
                        // grid and sizes its columns; later deliveries only refresh the adapter.
                        if (adapter == null) {
                            adapter = new ImageSelectAdapter(AllImageActivity.this, getApplicationContext(), images);
                            gridView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            updateGridColumns(getResources().getConfiguration().orientation);
                            return;
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    case 2005:
                        progressBar.setVisibility(View.INVISIBLE);
                        errorView.setVisibility(View.VISIBLE);
                        return;
                    default:
                        super.handleMessage(message);
                        return;
                }
            }
        };
        // Bound to the handler, so onChange runs on the main thread. Each change to the images URI
        // starts a fresh load that replaces any load still running; descendant URIs are not
        // watched.
        mediaObserver = new ContentObserver(handler) {
            public void onChange(boolean selfChange) {
                loadImages();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
        // A grant leads to onPermissionGranted, which queues 1001 to start the first load.
        requestStoragePermission();
    }

    public void onStop() {
        super.onStop();
        // The loader is stopped and joined before the handler is cleared, so it cannot post after
        // this point. Any messages already queued are removed below.
        stopWorkerThread();
        getContentResolver().unregisterContentObserver(mediaObserver);
        mediaObserver = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateGridColumns(configuration.orientation);
    }

    private void updateGridColumns(int orientation) {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        if (adapter != null) {
            ImageSelectAdapter imageSelectAdapter = adapter;
            int itemSize;
            // Portrait gets 4 columns and every other orientation gets 8. With a 1080 px wide
            // display, items are 270 px or 135 px.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                itemSize = displayMetrics.widthPixels / 4;
            } else {
                itemSize = displayMetrics.widthPixels / 8;
            }
            imageSelectAdapter.setImageSize(itemSize);
        }
        // The column count matches the divisor used for the item size, so the cells fill the width
        // exactly.
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 4 : 8);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return false;
        }
        onBackPressed();
        return true;
    }

    private void loadImages() {
        runInBackground(new ImageLoadTask());
    }

    /**
     * stopWorkerThread blocks the main thread until the old loader exits. The loader checks for
     * interruption after each cursor row, so the wait is short.
     */
    private void runInBackground(Runnable runnable) {
        stopWorkerThread();
        // A list the old loader already posted is dropped, so images never changes while the new
        // loader reads it.
        handler.removeMessages(2002);
        workerThread = new Thread(runnable);
        workerThread.start();
    }

    /**
     * interrupt only sets a flag, which ImageLoadTask polls; join waits for the thread to end. An
     * interruption of the waiting thread is only printed.
     */
    private void stopWorkerThread() {
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();
            try {
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessage(int what) {
        sendMessageWithArg(what, 0);
    }

    /**
     * Does nothing when handler is null, which is the case after onStop, so late calls are
     * dropped.
     */
    private void sendMessageWithArg(int what, int args) {
        if (handler != null) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = what;
            obtainMessage.arg1 = args;
            obtainMessage.sendToTarget();
        }
    }

    /**
     * The load is started through the handler so that runInBackground runs on the main thread.
     */
    protected void onPermissionGranted() {
        sendMessage(1001);
    }

    /**
     * Hides both the spinner and the grid; the error text is left invisible.
     */
    protected void onPermissionDenied() {
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);

    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Clearing the static list stops it from holding image data after the activity is gone.
     */
    public void onDestroy() {
        super.onDestroy();
        images = null;
        if (adapter != null) {
            adapter.release();
        }
        gridView.setOnItemClickListener(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Toolbar buttons: back closes the screen, and the move button starts moving the selected
        // images.
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnMoveToAlbum:
                moveSelectedImages();
                break;
        }
    }

    // Reloads the image list from the MediaStore, keeping only existing image files
    class ImageLoadTask implements Runnable {

        /**
         * Runs on the worker thread: it notes the current selection, queries the MediaStore,
         * filters the rows and posts the new list.
         */
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The spinner is shown only before the first list arrives; reloads keep the current
            // grid on screen.
            if (adapter == null) {
                sendMessage(2001);
            }
            // Ids of selected images whose file still exists. They are used only to count how many
            // reappear in the new query; that count travels as arg1 of 2002, and every new Image
            // starts unselected.
            HashSet selectedIds = new HashSet();
            if (images != null) {
                int size = images.size();
                for (int i = 0; i < size; i++) {
                    Image image = images.get(i);
                    if (new File(image.path).exists()) {
                        if (image.selected) {
                            selectedIds.add(image.id);
                        }
                    }
                }
            }
            // Sorted by date_added ascending, so the oldest images come first.
            Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added");
            // A null cursor means the query failed, and 2005 shows the error text.
            if (query == null) {
                sendMessage(2005);
            } else {
                int selectedFound = 0;
                ArrayList loadedImages = new ArrayList(query.getCount());
                if (query != null) {
                    if (query.moveToNext()) {
                        while (true) {
                            long mediaId = query.getLong(query.getColumnIndex(projection[0]));
                            String displayName = query.getString(query.getColumnIndex(projection[1]));
                            String dataPath = query.getString(query.getColumnIndex(projection[2]));
                            if (dataPath == null) {
                                dataPath = "";
                            }
                            // Counted before any filtering, so rows skipped below for a missing
                            // file or a wrong extension still add to the count.
                            if (selectedIds.contains(Long.valueOf(mediaId))) {
                                selectedFound++;
                            }
                            File file = new File(dataPath);
                            // Rows with an empty or null path are logged and skipped.
                            if (dataPath.equals("")) {
                                Log.e(AllImageActivity.TAG, dataPath);
                            } else if (file.exists()) {
                                String absolutePath = file.getAbsolutePath();
                                // Text after the last dot, e.g. "/sdcard/a.JPG" gives "JPG". Only
                                // jpg, jpeg, png and gif in all-lowercase or all-uppercase are
                                // accepted, so "Jpg" is skipped.
                                String extension = absolutePath.substring(absolutePath.lastIndexOf(".") + 1);
                                if (extension == null && extension.equals("")) {
                                    Log.e(AllImageActivity.TAG, "no image found on sdcard");
                                } else if (extension.equals("JPG") || extension.equals("jpg") || extension.equals("PNG") || extension.equals("png") || extension.equals("jpeg") || extension.equals("JPEG") || extension.equals("gif") || extension.equals("GIF")) {
                                    // New entries start unselected, with empty destination fields
                                    // and no thumbnail.
                                    Image image2 = new Image();
                                    image2.id = mediaId;
                                    image2.name = displayName;
                                    image2.path = dataPath;
                                    image2.newPath = "";
                                    image2.folderPath = "";
                                    image2.selected = false;
                                    image2.setThumbnail(null);
                                    loadedImages.add(image2);
                                }
                            } else {
                                Log.e(AllImageActivity.TAG, "file not exist");
                            }
                            // Interruption is checked after every row, so a stopped loader leaves
                            // the loop within one row.
                            if (Thread.currentThread().isInterrupted() || !query.moveToNext()) {
                                break;
                            }
                        }
                    }
                }
                query.close();
                // An interrupted load posts nothing; the one that replaced it, or the next start, does.
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // The list goes to the main thread with 2002, which fills images there.
                if (handler != null) {
                    // arg1 carries the count of previously selected ids found again, and obj
                    // carries the new list.
                    handler.obtainMessage(2002, selectedFound, 0, loadedImages).sendToTarget();
                }
            }
        }
    }

    // Moves the selected images into the album folder and updates the MediaStore
    public class ImageCopyTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Replaced by the constructor argument. Inside this task, images means this field and not
         * the activity's shared static list.
         */
        ArrayList<Image> images = new ArrayList();
        /**
         * Built when the task is constructed, on the caller's thread, using the activity as its
         * context.
         */
        ProgressDialog progressDialog = new ProgressDialog(AllImageActivity.this);

        private String destDir;
        /**
         * Set by any exception during the loop and never cleared, so one failed file turns the
         * final toast into the error message.
         */
        private boolean moveFailed;

        @SuppressLint("WrongConstant")
        protected Void doInBackground(Void... params) {
            ArrayList movedImages = new ArrayList();
            // Creates the destination directory and any missing parents; an existing directory is
            // fine, and the return value is ignored.
            new File(ImageCopyTask.this.destDir).mkdirs();
            for (int i = 0; i < this.images.size(); i++) {
                File file = new File(this.images.get(i).path);
                File destFile = new File(ImageCopyTask.this.destDir + this.images.get(i).name);
                try {
                    String parent = destFile.getParent();
                    // The MediaStore is updated only when the file returned by moveFile exists.
                    // The old row is deleted by matching its _data path.
                    if (FileSizeFormatter.moveFile(file, destFile).exists()) {
                        AllImageActivity.this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});
                        long id = this.images.get(i).id;
                        // The current time in milliseconds is prefixed to the name, e.g. 1000 and
                        // "a.jpg" give "1000a.jpg".
                        String newName = System.currentTimeMillis() + this.images.get(i).name;
                        String originalPath = this.images.get(i).path;
                        Image image = new Image();
                        image.id = id;
                        image.name = newName;
                        image.path = originalPath;
                        image.newPath = destFile.getPath();
                        image.folderPath = parent;
                        image.selected = false;
                        image.setThumbnail(null);
                        movedImages.add(image);
                        // Unless albumType is 11, a row for the new path is inserted, with its
                        // date taken set from the file's last-modified time, and a change is
                        // signalled for that file URI.
                        if (albumType != 11) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DATA, destFile.getPath());
                            contentValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(destFile.lastModified()));
                            AllImageActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            AllImageActivity.this.getContentResolver().notifyChange(Uri.parse("file://" + destFile.getPath()), null);
                        }
                    }
                } catch (Exception e) {
                    Log.e(AllImageActivity.TAG, "doInBackground: " + e);
                    moveFailed = true;
                }

            }
            return null;
        }

        @SuppressLint("WrongConstant")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // The toast tells whether every file moved; the RESULT result is sent either way.
            Toast.makeText(AllImageActivity.this, moveFailed ? "Error while moving Image" : "Sucsess", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            // The result is set before finish so the caller receives RESULT_OK.
            setResult(Activity.RESULT_OK, new Intent());
            AllImageActivity.this.finish();

        }

        public ImageCopyTask(ArrayList<Image> images, String destDir) {


            this.images = images;
            this.destDir = destDir;

        }

        /**
         * Runs on the main thread before the background work starts. The spinner cannot be
         * dismissed by the user, so it blocks the screen until onPostExecute closes it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog.setMessage("Loading...");
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
    }
}
