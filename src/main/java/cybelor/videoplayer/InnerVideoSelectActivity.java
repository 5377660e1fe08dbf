/*
 * Builds a grid of one bucket's videos from MediaStore and keeps three things in step: the list,
 * each video's selected flag and a count of selected videos. loadVideos fills the list and creates
 * a new adapter when the screen is created, and again after videos are hidden. A tap or long press
 * goes through toggleVideoSelection, or a tap hands the list to VideoPlayerActivity through the
 * static fields. The lock button sends the user to SetSecurity when no lock is set; otherwise it
 * starts LockVideosTask on the selected videos, and that task's onPostExecute clears the selection
 * state and reloads.
 */
package cybelor.videoplayer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cybelor.videoplayer.model.Image;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.ExternalStorage;
import unnamed.StoragePaths;
import unnamed.VideoGridAdapter;
import org.apache.commons.io.FileUtils;

/**
 * Screen listing the videos of one MediaStore bucket. A tap plays the video with the grid's list
 * as the player's playlist; a long press selects, and the lock button hides the selected videos
 * in the vault that HideVideoFragment shows.
 */
public class InnerVideoSelectActivity extends BaseActivity implements OnClickListener {

    private VideoGridAdapter videoAdapter;
    private ImageView backButton, lockButton;
    private ProgressBar progressBar;
    private GridView videoGrid;
    /**
     * Counts the videos whose selected flag is true; selectionMode is true exactly when this count
     * is above 0.
     */
    private int selectedCount = 0;
    private boolean selectionMode = false;
    // Read by VideoPlayerActivity (next/previous, interstitial) and ImageEditor.
    public static boolean launchingPlayer;
    /**
     * Assigned the same list object as videos, not a copy, so a later loadVideos clears and
     * refills the list the player reads.
     */
    public static ArrayList<Image> playlistImages;
    private ArrayList<Image> videos = new ArrayList<>();
    private String album, bucketId;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Read once in onCreate. A value of 0 makes the lock button open SetSecurity instead of hiding
     * videos.
     */
    private int lockStatus = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Full screen is requested before the layout is inflated.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // BaseActivity creates preferences and the font here, and they are used below, so this
        // call must come before the lock-status read and before applyTypefaceToTextViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inner_video_select_activity);

        Intent intent = getIntent();
        album = intent.getStringExtra("album");
        // Used as the only argument of the MediaStore bucket filter in loadVideos.
        bucketId = intent.getStringExtra("bucketid");

        // The key falls back to 0 when it has never been stored, which leaves the lock button in
        // its SetSecurity path.
        lockStatus = preferences.getInt("isLockStatus", 0);

        toolbar = findViewById(R.id.my_toolbar);
        backButton = toolbar.findViewById(R.id.btnBack);
        lockButton = toolbar.findViewById(R.id.btnLockImage);
        toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(album);

        backButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);

        setSupportActionBar(toolbar);

        progressBar = findViewById(R.id.loader);
        videoGrid = findViewById(R.id.grid_view_image_select);

        videoGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In selection mode a tap toggles the video. Otherwise it plays it, with the
                // grid's list as the playlist the player steps through.
                if (selectionMode) {
                    toggleVideoSelection(position);
                } else {
                    playlistImages = videos;
                    launchingPlayer = true;
                    Intent intent = new Intent(InnerVideoSelectActivity.this, VideoPlayerActivity.class);
                    // The position is an index into playlistImages, which at this point is the
                    // same list the grid shows.
                    intent.putExtra("imagePath", playlistImages.get(position).path);
                    intent.putExtra("totalimage", playlistImages.size());
                    intent.putExtra("currenrtPosition", position);
                    intent.putExtra("arrayType", "open");
                    intent.putExtra("activityname", "InnerVideoSelectActivity");
                    startActivity(intent);
                }
            }
        });
        videoGrid.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the item click does not also fire and
                // undo the toggle.
                toggleVideoSelection(position);
                return true;
            }
        });

        // Runs the MediaStore query synchronously on the main thread, then hides the loader.
        loadVideos();

        //set font
        ViewGroup root = findViewById(android.R.id.content);
        // Runs after setContentView so that every TextView in the inflated layout exists.
        applyTypefaceToTextViews(root);
    }

    /**
     * Flips one video's selected flag; the screen stays in selection mode while any is selected.
     */
    private void toggleVideoSelection(int position) {
        // Example: select two videos and the count goes to 2; deselect one and it drops to 1, so
        // selection mode stays on.
        videos.get(position).selected = !videos.get(position).selected;
        if (videos.get(position).selected) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        selectionMode = selectedCount > 0;
        // Redraws the grid so the adapter can show the new selected flags.
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the selected videos in grid order as a new list. onClick calls it twice: once for
     * the size check and once for the task.
     */
    private ArrayList<Image> getSelectedVideos() {
        ArrayList<Image> selVideos = new ArrayList<Image>();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).selected) {
                selVideos.add(videos.get(i));
            }
        }
        return selVideos;
    }

    /**
     * Rebuilds the list from MediaStore for the current bucketId, oldest DATE_ADDED first, and
     * sets up the grid over it. Rows whose file is gone from disk are skipped.
     */
    private void loadVideos() {
        String[] queryColumns = new String[]{MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_ADDED};
        // The sort order names no direction, so results come oldest DATE_ADDED first.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, queryColumns,
                MediaStore.Video.Media.BUCKET_ID + " =?",
                new String[]{bucketId},
                MediaStore.Video.Media.DATE_ADDED);

        // The same list object backs the adapter and may be playlistImages, so clearing it changes
        // what both see.
        videos.clear();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(queryColumns[0]));
                String name = cursor.getString(cursor.getColumnIndex(queryColumns[1]));
                String filePath = cursor.getString(cursor.getColumnIndex(queryColumns[2]));
                // Rows whose file no longer exists are skipped, so their positions never reach the
                // grid or the player.
                if (new File(filePath).exists()) {
                    // Every reloaded video starts unselected; the selection counters are reset
                    // separately in onPostExecute.
                    videos.add(new Image(id, name, filePath, "null", "null", false));
                }
            }
            cursor.close();
        }

        // A new adapter is made on each load, and updateGridColumns needs it, so the column update
        // must come after this line.
        videoAdapter = new VideoGridAdapter(this, videos);
        videoGrid.setAdapter(videoAdapter);
        progressBar.setVisibility(View.GONE);
        // Sizes the cells for the orientation current at load time.
        updateGridColumns(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridColumns(newConfig.orientation);
    }

    /**
     * Portrait shows 3 columns and landscape 6, each cell an equal share of the screen width.
     */
    private void updateGridColumns(int orientation) {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // A 1080 px wide portrait screen gives 360 px cells; a 1920 px wide landscape screen gives
        // 320 px cells.
        videoAdapter.setImageSize(orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 6);
        videoGrid.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btnLockImage:
                // With no lock set, this screen is closed and SetSecurity is opened in its place.
                if (lockStatus == 0) {
                    Intent intent = new Intent(this, SetSecurity.class);
                    startActivity(intent);
                    finish();
                } else if (getSelectedVideos().size() < 1) {
                    Toast.makeText(InnerVideoSelectActivity.this, "Please Select Image.", Toast.LENGTH_SHORT).show();
                } else if (ExternalStorage.isAvailable()) {
                    // Starts the task only when ExternalStorage.isAvailable() returns true.
                    new LockVideosTask(getSelectedVideos()).execute();
                } else {
                    Toast.makeText(InnerVideoSelectActivity.this, "not Read Write", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Hides the selected videos. Each one is copied into StoragePaths.videoDirThumb under its own
     * name and its original path is added to the "oldPath" list in preferences (UnlockVideosTask
     * matches it by file name to restore it); then the original and its MediaStore row are
     * removed.
     */
    @SuppressLint("WrongConstant")
    public class LockVideosTask extends AsyncTask<Void, Integer, Void> {

        /**
         * Created together with the task, which belongs to this activity.
         */
        ProgressDialog progressDialog = new ProgressDialog(InnerVideoSelectActivity.this);
        /**
         * This field hides the activity's videos field, so inside the task videos means the
         * selected list passed in.
         */
        ArrayList<Image> videos = new ArrayList<>();

        public LockVideosTask(ArrayList<Image> videos) {
            this.videos = videos;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            // The dialog cannot be dismissed, so the user cannot act on the grid while files are
            // being moved.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Extends the list already stored, so paths recorded by earlier hides are kept.
            ArrayList<String> oldPaths = preferences.getStringList("oldPath");
            new File(StoragePaths.videoDirThumb).mkdirs();
            for (int i = 0; i < videos.size(); i++) {
                // Example: /x/clip.mp4 is copied to videoDirThumb plus clip.mp4.
                File file = new File(videos.get(i).path);
                // videoDirThumb ends with a path separator.
                File hiddenFile = new File(StoragePaths.videoDirThumb + file.getName());
                try {
                    // The copy comes first. If it throws IOException, the path is not recorded and
                    // the original is neither deleted nor removed from MediaStore.
                    FileUtils.copyFile(file, hiddenFile);
                    oldPaths.add(file.getPath());
                    file.delete();
                    // Removes the MediaStore row whose DATA equals the original path, so the
                    // bucket query no longer returns it.
                    getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});
                    Log.e("InnerVideoSelectActivit", "Lock Video Count: " + i);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            // The whole list is written back once, after the loop.
            preferences.putStringList("oldPath", oldPaths);
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // Clears the selection state to match the reload, which marks every video unselected.
            selectionMode = false;
            selectedCount = 0;

            progressDialog.dismiss();
            Toast.makeText(InnerVideoSelectActivity.this, "Selected Image Successfully Hide. ", Toast.LENGTH_SHORT).show();
            // The hidden videos' files are gone, so the reload drops them.
            loadVideos();
        }
    }
}
