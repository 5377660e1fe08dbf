/*
 * Runs the AlbumsTest cases in photo mode and adds one test of reloads after a media change, both
 * in the home screen's album fragment and in AllImageActivity. It checks that each grid's view
 * count keeps step with its adapter. It also checks that a media row whose path and bucket are
 * null is left out of the album list.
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

/** Job 12 (FragmentPhoto) and job 13 for photos (AllImageActivity): the tests of AlbumsTest on photos. */
public class PhotoAlbumsTest extends AlbumsTest {
    public PhotoAlbumsTest() {
        super(true);
    }

    /** A media change while grid shows: the screen's observer starts a reload, whose thread runs to its end before the main thread takes its result. */
    private static void reload(GridView grid, Object screen, String observer, String folder, String name) throws Exception {
        addMedia(folder, name);
        ((ContentObserver) ReflectionHelpers.getField(screen, observer)).onChange(false, null);
        ((Thread) ReflectionHelpers.getField(screen, "workerThread")).join();
        assertEquals(grid.getCount(), grid.getAdapter().getCount());
    }

    @Test
    public void reloadsKeepGridsInStepAndSkipRowsWithNoPath() throws Exception {
        AllImageActivity.images = null;
        addMedia("Alpha", "a.jpg");
        File pathless = addMedia("Alpha", "x.jpg");
        ContentValues noPath = new ContentValues();
        noPath.putNull(MediaStore.MediaColumns.DATA);
        noPath.putNull(MediaStore.Images.Media.BUCKET_ID);
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                noPath, MediaStore.MediaColumns.DATA + "=?", new String[] {pathless.getPath()});
        home();
        assertEquals(List.of("Alpha", "Images :1"), texts(grid));
        reload(grid, home.getSupportFragmentManager().findFragmentById(R.id.frame_layout), "contentObserver", "Beta", "b.jpg");
        idleUntil(() -> grid.getCount() == 2);
        assertEquals(List.of("Alpha", "Images :1", "Beta", "Images :1"), texts(grid));

        // The album path is given with a trailing slash.
        AllImageActivity all = start(AllImageActivity.class, new Intent().putExtra("albumPath", pathless.getParent() + "/"));
        GridView picks = all.findViewById(R.id.grid_view_image_select);
        // The grid fills asynchronously, so idleUntil waits for the expected count before the
        // assert.
        idleUntil(() -> picks.getCount() == 2);
        assertEquals(2, picks.getCount());
        reload(picks, all, "mediaObserver", "Beta", "c.jpg");
        idleUntil(() -> picks.getCount() == 3);
        assertEquals(3, picks.getCount());
    }
}
