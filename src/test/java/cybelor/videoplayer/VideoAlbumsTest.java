/*
 * Runs every AlbumsTest test in video mode and adds two video-only tests. One checks that a reload
 * started by a media-store change reaches the shown adapters only through the main thread, in both
 * the home grid and AllVideoActivity. The other checks that a media row whose path and bucket
 * columns are null is skipped in both lists.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import cybelor.videoplayer.model.Image;

/** Job 11 (FragmentVideo) and job 13 for videos (AllVideoActivity): the tests of AlbumsTest on videos, and the video-only ones. */
public class VideoAlbumsTest extends AlbumsTest {
    public VideoAlbumsTest() {
        // false puts the shared AlbumsTest tests in video mode.
        super(false);
    }

    private static AllVideoActivity all() {
        // Clears the static list first, so the activity does not start with items from an earlier
        // call or test.
        AllVideoActivity.videoImages = null;
        return start(AllVideoActivity.class, new Intent());
    }

    /** A media-store change while the grids are shown (the screens' observers called at once): the loader's result reaches the shown list only on the main thread. */
    @Test
    public void reloadFillsTheShownListOnTheMainThread() throws Exception {
        addMedia("Clips", "a.mp4");
        home();
        addMedia("Trips", "t.mp4");
        Object videos = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        ((ContentObserver) ReflectionHelpers.getField(videos, "mediaObserver")).onChange(false, null);
        ((Thread) ReflectionHelpers.getField(videos, "loaderThread")).join();
        // Right after the loader thread ends, the grid and its adapter still agree, so the loader
        // has not changed the shown list off the main thread; idling then brings in the second
        // album.
        assertEquals(grid.getCount(), grid.getAdapter().getCount());
        idleUntil(() -> grid.getAdapter().getCount() == 2);

        AllVideoActivity all = all();
        GridView picks = all.findViewById(R.id.grid_view_image_select);
        idleUntil(() -> picks.getCount() == 2);
        // A third clip is added to Trips, so the full list should grow from 2 to 3 once the reload
        // lands.
        addMedia("Trips", "u.mp4");
        ((ContentObserver) ReflectionHelpers.getField(all, "mediaObserver")).onChange(false, null);
        ((Thread) ReflectionHelpers.getField(all, "workerThread")).join();
        // Again, once the worker thread has joined, the adapter count must still equal what the
        // grid shows; only main-thread idling raises it to 3.
        assertEquals(picks.getCount(), picks.getAdapter().getCount());
        idleUntil(() -> picks.getCount() == 3);
        assertEquals(3, picks.getAdapter().getCount());
    }

    @Test
    public void aVideoRowWithoutPathIsLeftOut() throws Exception {
        File gone = addMedia("Clips", "gone.mp4");
        ContentValues noPath = new ContentValues();
        // Blanks the path and both bucket columns of gone.mp4's row in the media store, leaving
        // the row itself in place.
        noPath.putNull("_data");
        noPath.putNull("bucket_id");
        noPath.putNull("bucket_display_name");
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, noPath, "_data=?", new String[]{gone.getPath()});
        File a = addMedia("Clips", "a.mp4");
        home();
        // Only Clips with one video is listed, so the blanked row is not counted.
        assertEquals(List.of("Clips", "Videos : 1"), texts(grid));
        GridView picks = all().findViewById(R.id.grid_view_image_select);
        idleUntil(() -> picks.getCount() == 1);
        // The single entry in the full list is a.mp4, not the blanked row.
        assertEquals(a.getPath(), ((Image) picks.getItemAtPosition(0)).path);
    }
}
