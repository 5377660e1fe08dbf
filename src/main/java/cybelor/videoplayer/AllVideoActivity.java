/*
 * Shows the device's video files in a grid, lets the user tick any of them, and moves the ticked
 * files into the folder passed in the "albumPath" extra, then finishes with RESULT_OK. Loading
 * runs on one worker thread at a time: VideoLoader queries MediaStore, keeps rows whose file
 * exists and ends in an mp4, 3gp, mkv or avi extension, and posts the list to the main-thread
 * handler. The handler then refills the static videoImages list that the adapter shows. The
 * handler and the MediaStore observer exist from onStart to onStop, and a permission grant or a
 * media change restarts loading through that handler. Moving runs in MoveVideosTask on an
 * AsyncTask thread.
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
import android.os.Process;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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
import java.util.Set;

import unnamed.FileSizeFormatter;
import unnamed.ImageSelectAdapter;

public class AllVideoActivity extends HelperActivity implements View.OnClickListener {
    /**
     * Shared by the adapter, VideoLoader and getSelectedVideos. The list itself is filled only by
     * the 2002 case on the main thread and set to null in onDestroy. Being static, a new instance
     * can find it null or still holding an earlier instance's items.
     */
    public static ArrayList<Image> videoImages;
    private static final String TAG = AllVideoActivity.class.getSimpleName();
    /**
     * Column order matters: VideoLoader reads id, display name and file path through indexes 0, 1
     * and 2 of this array.
     */
    private final String[] videoProjection = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA
    };
    private Handler handler;
    private ProgressBar progressBar;
    private TextView errorView;
    private GridView gridView;
    /**
     * Read from the "albumType" extra. The value 22 makes MoveVideosTask skip inserting the moved
     * file into MediaStore.
     */
    private int albumType = 0;
    private ImageSelectAdapter adapter;
    private ContentObserver mediaObserver;
    private Thread workerThread;
    /**
     * Destination folder for moves. MoveVideosTask appends each file name to it directly, with no
     * separator added.
     */
    private String albumPath;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView moveButton, titleView;
    /**
     * Count of ticked items, kept in step by toggleSelection. hasSelection is true only while this
     * is above zero.
     */
    private int selectedCount = 0;
    private boolean hasSelection = false;

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_video_activity);
        setSnackbarView(findViewById(R.id.layout_image_select));
        RelativeLayout mainRl = findViewById(R.id.mainrl);
        mainRl.setBackgroundColor(Color.BLACK);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }

        // A missing extra leaves albumPath null and albumType 0.
        albumPath = intent.getStringExtra("albumPath");
        albumType = intent.getIntExtra("albumType", 0);

        toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        backButton = toolbar.findViewById(R.id.btnBack);
        titleView = toolbar.findViewById(R.id.toolbarTitle);
        moveButton = toolbar.findViewById(R.id.btnMoveToAlbum);
        titleView.setText("Select Video");
        titleView.setVisibility(View.VISIBLE);
        moveButton.setVisibility(View.VISIBLE);
        moveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        setSupportActionBar(toolbar);


        errorView = findViewById(R.id.text_view_error);
        errorView.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar_image_select);
        gridView = findViewById(R.id.grid_view_image_select);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(position);
            }
        });
        // A long press does the same toggle. Returning true consumes the gesture, so the
        // short-click listener does not also fire and undo it.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toggleSelection(position);
                return true;
            }
        });
        applyTypefaceToTextViews((ViewGroup) findViewById(android.R.id.content));
    }

    /**
     * Walks the whole shared list in display order and returns a new list of the Image objects
     * whose selected flag is set. The objects themselves are the same ones the grid shows.
     */
    private ArrayList<Image> getSelectedVideos() {

        ArrayList<Image> mSelectedImgs = new ArrayList<>();
        final int size = videoImages.size();
        for (int i = 0; i < size; i++) {
            if (videoImages.get(i).selected) {
                mSelectedImgs.add(videoImages.get(i));

            }
        }
        return mSelectedImgs;
    }


    @SuppressLint({"WrongConstant", "ResourceType"})
    public void moveSelectedVideos() {
        // An empty selection only shows a toast. Otherwise a list of the ticked items goes to the
        // task together with the destination folder.
        int count = getSelectedVideos().size();
        if (count > 0) {
            new MoveVideosTask(getSelectedVideos(), albumPath).execute();
        } else {
            Toast.makeText(this, "Select photo", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Flips one item's flag and keeps selectedCount in step. Ticking positions 0 and 3 gives 2,
     * unticking 3 gives 1, and unticking 0 gives 0 and clears hasSelection. position indexes
     * videoImages directly because the adapter is built on that same list.
     */
    public void toggleSelection(int position) {
        hasSelection = true;
        videoImages.get(position).selected = !videoImages.get(position).selected;
        if (videoImages.get(position).selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        if (selectedCount <= 0) {
            hasSelection = false;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handler will be automatically bound to the main Looper
        handler = new Handler() {
            @SuppressLint({"WrongConstant", "ResourceType"})
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // loading started
                    case 2001:
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        break;
                    // loading finished
                    case 2002: {
                        // Null on the very first result, or after an earlier instance's onDestroy,
                        // so it is created here before being refilled.
                        if (videoImages == null) {
                            videoImages = new ArrayList<Image>();
                        }
                        // Cleared and refilled here on the main thread rather than replaced, so the
                        // adapter keeps pointing at the same list object and never sees it change.
                        videoImages.clear();

                        videoImages.addAll((ArrayList<Image>) msg.obj);
                        if (adapter == null) {
                            // The adapter is built once, on the first result, and keeps a
                            // reference to videoImages; later loads only notify it. Column count
                            // and cell size are applied here because setImageSize needs the
                            // adapter.
                            adapter = new ImageSelectAdapter(AllVideoActivity.this, getApplicationContext(), videoImages);
                            gridView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView.setVisibility(View.VISIBLE);

                            updateColumns(getResources().getConfiguration().orientation);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    // query failed
                    case 2005:
                        // The grid stays hidden: 2001 made it invisible, and only the first 2002
                        // shows it again.
                        progressBar.setVisibility(View.INVISIBLE);
                        errorView.setVisibility(View.VISIBLE);
                        break;
                    // permission granted, start loading
                    case 1001:
                        loadVideos();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        };

        // Built with the handler, so onChange is delivered on the main thread and loadVideos is
        // never started from the worker thread.
        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                loadVideos();
            }
        };

        // With notifyForDescendants false, only changes reported on this exact URI trigger a
        // reload, not changes on single-item URIs below it.
        getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                false, mediaObserver);


        requestStoragePermission();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Order matters. The worker is joined first, so it cannot post after the handler is
        // cleared below; then the observer and pending messages are removed.
        stopWorker();

        getContentResolver().unregisterContentObserver(mediaObserver);
        mediaObserver = null;

        if (handler != null) {
            // Passing null removes every pending message and callback, including a queued 2002 or
            // 1001, so nothing from this start reaches a stopped activity.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateColumns(newConfig.orientation);
    }

    /**
     * Portrait gives 4 columns, each a quarter of the screen width; any other orientation gives 8
     * columns, each an eighth. On a 1080 px wide portrait screen each cell is 270 px, and on a
     * 1920 px wide landscape screen each cell is 240 px. Without an adapter, only the column count
     * changes.
     */
    private void updateColumns(int orientation) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display d = wm.getDefaultDisplay();
        d.getMetrics(dm);

        if (adapter != null) {
            adapter.setImageSize(orientation == Configuration.ORIENTATION_PORTRAIT ?
                    dm.widthPixels / 4 : dm.widthPixels / 8);
        }

        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 4 : 8);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other id returns false, so the item is passed on to other handlers.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    private void loadVideos() {
        // Load images from SDCard
        runInBackground(new VideoLoader());
    }

    /**
     * Run the specified Runnable in a background Thread
     */
    private void runInBackground(Runnable runnable) {
        // Reached only on the main thread, from the handler and the observer. The old worker is
        // joined before the new one starts, so at most one VideoLoader runs.
        stopWorker();
        // A result the stopped loader already posted is dropped: the list must not change on the
        // main thread while the new loader reads it.
        handler.removeMessages(2002);

        workerThread = new Thread(runnable);
        workerThread.start();
    }

    /**
     * Stop the worker Thread
     */
    private void stopWorker() {
        // VideoLoader checks the interrupt flag between rows and then posts nothing, so join waits
        // for one row at most.
        if (workerThread != null && workerThread.isAlive()) {
            workerThread.interrupt();

            try {
                workerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendWhat(final int what) {
        sendMessage(what, 0);
    }

    /**
     * Messages sent while the handler is null, before onStart or after onStop, are dropped without
     * notice.
     */
    private void sendMessage(final int what, final int arg1) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;

            msg.sendToTarget();
        }
    }

    @Override
    protected void onPermissionGranted() {
        // Posted rather than calling loadVideos directly, so loading starts on the main thread
        // through the handler, which also drops it once the activity has stopped.
        sendWhat(1001);
    }

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    protected void onPermissionDenied() {
        // The error text stays hidden here; only a failed query shows it.
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Try to save memories
        videoImages = null;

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
    public void onClick(View v) {
        // Clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.btnMoveToAlbum:
                moveSelectedVideos();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }

    }

    /**
     * Moves files one by one on the AsyncTask thread while a spinner dialog shows, then finishes
     * the activity from onPostExecute. The dialog is created together with the task, so the task
     * must be built while the activity is alive.
     */
    public class MoveVideosTask extends AsyncTask<Void, Void, Void> {
        ArrayList<Image> images = new ArrayList<>();
        ProgressDialog progressDialog = new ProgressDialog(AllVideoActivity.this);
        private String destDir;

        public MoveVideosTask(ArrayList<Image> images, String path) {
            this.images = images;
            this.destDir = path;


        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            ArrayList<Image> movedImages = new ArrayList<>();
            File destFolder = new File(destDir);
            // An existing folder is left as it is.
            destFolder.mkdirs(); // create the destination folder
            int size = this.images.size();
            for (int i = 0; i < size; i++) {

                File srcFile = new File(this.images.get(i).path);
                // The name is joined to destDir as is, so the file lands inside destFolder only
                // when albumPath ends with a separator: "/a/b/" plus "v.mp4" gives "/a/b/v.mp4".
                File destFile = new File(destDir + this.images.get(i).name);
                String bucketName = destFile.getParent();


                try {
                    // The source's MediaStore row and file are deleted only when the copy's target
                    // exists afterwards. A failed copy therefore leaves the original in place.
                    if (FileSizeFormatter.copyFile(srcFile, destFile).exists()) {
                        // delete the original file

                        getContentResolver().delete(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Video.Media.DATA + "=?", new String[]{srcFile.getPath()});

                        long imageId = this.images.get(i).id;
                        // The record's name is the current millisecond count followed by the
                        // original name.
                        String imgName = System.currentTimeMillis() + this.images.get(i).name;
                        String imgSrc = this.images.get(i).path;

                        srcFile.delete();

                        Image image = new Image();
                        image.id = imageId;
                        image.name = imgName;
                        image.path = imgSrc;
                        image.newPath = destFile.getPath();
                        image.folderPath = bucketName;
                        image.selected = false;
                        image.setThumbnail(null);
                        movedImages.add(image);

                        // For albumType 22 the moved file gets no new MediaStore row. Otherwise a
                        // row is inserted with its path and its last-modified time as the date
                        // taken, and a change is announced for its file URI.
                        if (albumType != 22) {

                            ContentValues values = new ContentValues();

                            values.put(MediaStore.Images.Media.DATA, destFile.getPath());
                            values.put(MediaStore.Images.Media.DATE_TAKEN, destFile.lastModified());

                            getContentResolver().insert(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                            getContentResolver().notifyChange(Uri.parse("file://" + destFile.getPath()), null);
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        /**
         * Runs on the main thread through onPostExecute. It closes the dialog, refreshes the grid,
         * and returns RESULT_OK with an empty intent before finishing, however many files were
         * moved.
         */
        protected void onMoveDone(Void result) {

            super.onPostExecute(result);
            progressDialog.dismiss();

            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            onMoveDone(aVoid);
        }
    }


    class VideoLoader implements Runnable {
        @Override
        public void run() {

            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            // Show the loading state only on the first load
            if (adapter == null) {
                // Later reloads keep the current grid on screen until the new list arrives.
                sendWhat(2001);
            }

            // Fill selectedSet with selected items

            Set<Long> selectedSet = new HashSet<Long>();

            // Ids of ticked items whose file still exists are carried over. A reload after a media
            // change therefore keeps ticks on surviving videos and drops them for deleted ones.
            if (videoImages != null) {
                final int size = videoImages.size();
                for (int i = 0; i < size; i++) {
                    Image mFileTemp = videoImages.get(i);
                    File checkImgDelete = new File(mFileTemp.path);

                    if (checkImgDelete.exists()) {

                        if (mFileTemp.selected) {
                            selectedSet.add(mFileTemp.id);
                        }

                    }
                }
            }


            // Retrieve all images
            Cursor cursor = getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    videoProjection, null, null, MediaStore.Video.VideoColumns.DATE_ADDED);

            // A null cursor means the query could not run. 2005 hides the spinner and shows the
            // error text.
            if (cursor == null) {
                sendWhat(2005);
                return;
            }

            // Gather all images for later comparison with loaded images
            ArrayList<Image> newImages = new ArrayList<Image>(cursor.getCount());

            int selectedCount = 0;
            // Read from the first to the last row
            if (cursor != null && cursor.moveToNext()) {
                do {
                    // Get each image's data
                    final long imageId = cursor.getLong(
                            cursor.getColumnIndex(videoProjection[0]));

                    final String imgName = cursor.getString(
                            cursor.getColumnIndex(videoProjection[1]));

                    // A null path becomes an empty string, which the check below logs and skips.
                    final String imgSrc = cursor.isNull(cursor.getColumnIndex(videoProjection[2])) ? "" : cursor.getString(
                            cursor.getColumnIndex(videoProjection[2]));

                    boolean selected = selectedSet.contains(imageId);
                    if (selected) {
                        selectedCount++;
                    }

                    File checkImgDelete = new File(imgSrc);

                    if (imgSrc.equals("")) {
                        Log.e(TAG, imgSrc);
                    } else {
                        if (checkImgDelete.exists()) {
                            String path = checkImgDelete.getAbsolutePath();
                            // Takes the text after the last dot, so "/a/clip.mkv" gives "mkv".
                            // Matching is exact against the all-upper and all-lower forms, so
                            // "clip.Mp4" is skipped. A path with no dot yields the whole path and
                            // is skipped too.
                            String ext = path.substring(path.lastIndexOf(".") + 1);

                            if (ext == null && ext.equals("")) {
                                Log.e(TAG, "no image found on sdcard");
                            } else {
                                if (ext.equals("MP4") || ext.equals("mp4") || ext.equals("3GP") || ext.equals("3gp")
                                        || ext.equals("MKV") || ext.equals("mkv") || ext.equals("AVI") || ext.equals("avi")) {

                                    Image image = new Image(imageId, imgName, imgSrc, "", "", selected);

                                    newImages.add(image);

                                }
                            }


                        } else {
                            Log.e(TAG, "file not exist");
                        }
                    }

                } while (!Thread.currentThread().isInterrupted() && cursor.moveToNext());
            }
            cursor.close();

            // Gather valid images (ones that exist in sdcard); 2002 puts them into videoImages on
            // the main thread. An interrupted pass posts nothing: a newer one replaces it.
            if (handler != null && !Thread.currentThread().isInterrupted()) {
                // obj carries the new list, which the 2002 case copies into videoImages; arg1
                // carries the number of carried-over ticks.
                handler.obtainMessage(2002, selectedCount, 0, newImages).sendToTarget();
            }
        }
    }
}
