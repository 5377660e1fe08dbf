package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Job 12 (FragmentPhoto) and job 13 for photos (AllImageActivity): the tests of AlbumsTest on photos. */
public class PhotoAlbumsTest extends AlbumsTest {
    public PhotoAlbumsTest() {
        super(true);
    }

    private HomeActivity home;

    /** The Photos tab's album grid, once it shows. */
    private GridView photosTab() throws Exception {
        home = start(HomeActivity.class);
        grant(home);
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(1).select();
        idle(0);
        grant(home);
        GridView grid = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.grid_view_album_select);
        idleUntil(() -> grid.getChildCount() > 0);
        return grid;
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
        GridView grid = photosTab();
        assertEquals(List.of("Alpha", "Images :1"), texts(grid));
        reload(grid, home.getSupportFragmentManager().findFragmentById(R.id.frame_layout), "contentObserver", "Beta", "b.jpg");
        idleUntil(() -> grid.getCount() == 2);
        assertEquals(List.of("Alpha", "Images :1", "Beta", "Images :1"), texts(grid));

        AllImageActivity all = start(AllImageActivity.class, new Intent().putExtra("albumPath", pathless.getParent() + "/"));
        GridView picks = all.findViewById(R.id.grid_view_image_select);
        idleUntil(() -> picks.getCount() == 2);
        assertEquals(2, picks.getCount());
        reload(picks, all, "mediaObserver", "Beta", "c.jpg");
        idleUntil(() -> picks.getCount() == 3);
        assertEquals(3, picks.getCount());
    }

    @Test
    public void deleteAlbumKeepsOtherFiles() throws Exception {
        File a = addMedia("Clips", "a.jpg");
        File video = addMedia("Clips", "v.mp4");
        File note = new File(a.getParent(), "note.txt");
        write(note, "n");
        GridView grid = photosTab();
        grid.getChildAt(0).findViewById(R.id.btnMoreDetails).performClick();
        popup("Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        idleUntil(() -> rows(a) == 0);
        assertEquals(false, a.exists());
        assertTrue(note.exists() && video.exists());
        assertEquals(1, rows(video));
    }
}
