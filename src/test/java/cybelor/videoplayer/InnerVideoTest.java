/*
 * Checks InnerVideoSelectActivity on an album of two videos. A plain tap starts
 * VideoPlayerActivity with the album as its playlist, a long press switches cells to selection,
 * and the lock button hides the selection into StoragePaths.videoDirThumb. The hidden file is then
 * found through the second tab of the vault screen. The second test shows that the lock button
 * needs both a stored lock and a selection.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import cybelor.videoplayer.fragment.HideVideoFragment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import unnamed.StoragePaths;

/** Job 16: InnerVideoSelectActivity plays a tapped video with the album as playlist, selects on long press, hides into the vault. */
public class InnerVideoTest extends AppTest {

    @Test
    public void tapPlaysLongPressSelectsLockHides() throws Exception {
        setLock("1234");
        File a = addMedia("Movies", "a.mp4");
        File b = addMedia("Movies", "b.mp4");
        InnerVideoSelectActivity screen = start(InnerVideoSelectActivity.class, album(a));
        GridView grid = screen.findViewById(R.id.grid_view_image_select);
        grid.performItemClick(null, 0, 0);
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(2, play.getIntExtra("totalimage", 0));
        // Tapping cell 0 sends position 0 and a total of 2, the size of the album.
        assertEquals(0, play.getIntExtra("currenrtPosition", -1));
        assertEquals("InnerVideoSelectActivity", play.getStringExtra("activityname"));
        String first = play.getStringExtra("imagePath");
        VideoPlayerActivity player = start(VideoPlayerActivity.class, play);
        click(player, R.id.iv_next);
        // iv_next switches the player's static videoUri to the other video of the playlist,
        // whichever order the grid used.
        File second = new File(VideoPlayerActivity.videoUri.getPath());
        assertNotEquals(first, second.getPath());
        assertTrue(Arrays.asList(a, b).contains(second));

        // The long-click listener is called directly to select cell 1, and the two taps on cell 0
        // that follow toggle it on and off instead of playing, so nothing starts.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 1, 1);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        assertEquals(null, started(screen));
        click(screen, R.id.btnLockImage);
        idle(300);
        File hidden = new File(StoragePaths.videoDirThumb, second.getName());
        assertTrue(hidden.exists() && new File(first).exists());
        assertFalse(second.exists());
        assertEquals(0, rows(second));
        assertEquals(Arrays.asList(second.getPath()), prefs().getStringList("oldPath"));
        // Only the selected video is moved, which is the one the player moved to next; the other
        // stays, so the grid keeps one cell.
        assertEquals(1, grid.getAdapter().getCount());

        HiddenVideos vault = start(HiddenVideos.class);
        ((TabLayout) vault.findViewById(R.id.tab)).getTabAt(1).select();
        idle(100);
        assertEquals(hidden.getPath(), HideVideoFragment.videoList.get(0).path);
    }

    @Test
    public void lockNeedsALockAndASelection() throws Exception {
        Intent intent = album(addMedia("Movies", "a.mp4"));
        InnerVideoSelectActivity screen = start(InnerVideoSelectActivity.class, intent);
        click(screen, R.id.btnLockImage);
        assertEquals(SetSecurity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());
        setLock("1234");
        screen = start(InnerVideoSelectActivity.class, intent);
        click(screen, R.id.btnLockImage);
        assertEquals("Please Select Image.", toast());
        assertEquals(null, started(screen));
    }
}
