/*
 * Robolectric tests of the vault's video tab, built like HiddenPhotosTest and reusing its names,
 * cell, menu and opened helpers with this tab's grid id. videoTab opens the vault with PIN 1234
 * and switches to the second tab. Each test seeds the video vault folder through hidden(), then
 * checks what taps play, and what unhide, rename, delete and sort do to files, media-store rows,
 * "oldPath" and the grid. Unhide waits on the progress dialog as in the photo tests.
 */
package cybelor.videoplayer;

import static cybelor.videoplayer.HiddenPhotosTest.cell;
import static cybelor.videoplayer.HiddenPhotosTest.menu;
import static cybelor.videoplayer.HiddenPhotosTest.names;
import static cybelor.videoplayer.HiddenPhotosTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.GalleryPrefs;
import unnamed.StoragePaths;

/** Job 19: the vault's video tab (HideVideoFragment): list, play, select, unhide, rename, details, delete, sort. */
public class HiddenVideosTest extends AppTest {
    static final int G = R.id.grid_view_private_video_album;

    /**
     * The looper runs after the tab switch so the video fragment is laid out before its grid is
     * looked up.
     */
    static HiddenVideos videoTab() throws Exception {
        HiddenVideos a = openVault();
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        return a;
    }

    /** Unhides the selection and waits for the task's progress dialog to close. */
    static void unhide(HiddenVideos a) throws Exception {
        // Same flow as the photo tab, through the video tab's unlock button.
        click(a, R.id.btnVideoUnloackButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
    }

    @Test
    public void listPlaySelectUnhide() throws Exception {
        String vault = StoragePaths.videoDirThumb;
        File b = hidden(vault, "b.mp4", "Movies/b.mp4");
        hidden(vault, "a.mp4", null);
        hidden(vault, "x.jpg", null);
        hidden(vault, "Clips/c.mp4", null);
        File e = hidden(vault, "Trips/e.mp4", null);
        HiddenVideos a = videoTab();
        // x.jpg is left out of the video tab, and folders come before loose files.
        assertEquals("[Clips, Trips, a.mp4, b.mp4]", names(a, G).toString());

        cell(a, G, 3, R.id.hide_photo_row_image).performClick();
        assertEquals(".VideoPlayerActivity " + b, opened(a));
        // Tapping the Trips folder plays its single video, e.mp4.
        cell(a, G, 1, R.id.hide_photo_row_image).performClick();
        assertEquals(".VideoPlayerActivity " + e, opened(a));

        cell(a, G, 2, R.id.hide_photo_row_image).performLongClick();
        cell(a, G, 3, R.id.hide_photo_row_image).performLongClick();
        unhide(a);
        File back = new File(Environment.getExternalStorageDirectory(), "Movies/b.mp4");
        // b returns to its recorded Movies path, and a goes to "Gallery Backup". Each gets one
        // store row.
        File backup = new File(Environment.getExternalStorageDirectory(), "Gallery Backup/a.mp4");
        assertTrue(back.exists() && backup.exists() && !b.exists());
        assertEquals(1, rows(back));
        assertEquals(1, rows(backup));
        assertEquals("[]", prefs().getStringList("oldPath").toString());
        assertEquals("[Clips, Trips]", names(a, G).toString());
    }

    @Test
    public void albumDetailsRenameDelete() throws Exception {
        String vault = StoragePaths.videoDirThumb;
        hidden(vault, "Clips/c.mp4", null);
        hidden(vault, "Clips/d.mp4", null);
        hidden(vault, "Trips/e.mp4", null);
        HiddenVideos a = videoTab();

        List<String> details = texts(menu(a, G, 0, 0).findViewById(android.R.id.content));
        assertTrue(details.toString(), details.contains("Clips") && details.contains("2 Files."));

        Dialog rename = menu(a, G, 1, 1);
        ((EditText) rename.findViewById(R.id.edit1)).setText("Holiday");
        rename.findViewById(R.id.btnDoneRename).performClick();
        idle(500);
        // The renamed vault video gets no store row, and the old Trips folder is gone.
        assertEquals(0, rows(new File(vault, "Holiday/e.mp4")));
        assertTrue(new File(vault, "Holiday/e.mp4").exists() && !new File(vault, "Trips").exists());
        assertEquals("[Clips, Holiday]", names(a, G).toString());

        menu(a, G, 0, 2).findViewById(R.id.btndeleteimage).performClick();
        idle(500);
        assertTrue(!new File(vault, "Clips").exists());
        assertEquals("[Holiday]", names(a, G).toString());
    }

    @Test
    public void sortSelectAllUnhide() throws Exception {
        for (String n : new String[] {"b.mp4", "C.mp4", "a.mp4"}) {
            hidden(StoragePaths.videoDirThumb, n, null);
        }
        GalleryPrefs.setString(RuntimeEnvironment.getApplication(), "Nameofsorting", "Name");
        GalleryPrefs.setString(RuntimeEnvironment.getApplication(), "Typeofsorting", "Desending");
        HiddenVideos a = videoTab();
        // The name order ignores case: descending gives [C, b, a] rather than [b, a, C].
        assertEquals("[C.mp4, b.mp4, a.mp4]", names(a, G).toString());

        click(a, R.id.btnSortAlbum);
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.ascending).performClick();
        sort.findViewById(R.id.btnSelectSort).performClick();
        assertEquals("[a.mp4, b.mp4, C.mp4]", names(a, G).toString());

        click(a, R.id.btnSelectAll);
        unhide(a);
        assertEquals("[]", names(a, G).toString());
        // Unhiding all three with no recorded paths leaves them in "Gallery Backup", 3 entries.
        assertEquals(3, new File(Environment.getExternalStorageDirectory(), "Gallery Backup").list().length);
    }

    @Test
    public void unhideKeepsWhatCannotMove() throws Exception {
        File b = hidden(StoragePaths.videoDirThumb, "b.mp4", "Gone/b.mp4");
        File a = hidden(StoragePaths.videoDirThumb, "a.mp4", null);
        // The missing original folder and "Gallery Backup" as a plain file block both moves, so
        // both videos and one "oldPath" entry stay.
        new File(Environment.getExternalStorageDirectory(), "Gone").delete();
        write(new File(Environment.getExternalStorageDirectory(), "Gallery Backup"), "not a folder");
        HiddenVideos h = videoTab();
        cell(h, G, 0, R.id.hide_photo_row_image).performLongClick();
        cell(h, G, 1, R.id.hide_photo_row_image).performLongClick();
        unhide(h);
        assertTrue(a.exists() && b.exists());
        assertEquals(1, prefs().getStringList("oldPath").size());
        assertEquals("[a.mp4, b.mp4]", names(h, G).toString());
    }

    @Test
    public void unhideKeepsEarlierBackupAndEndsSelection() throws Exception {
        // A file already waiting at the backup path a.mp4 would be unhidden to.
        File earlier = new File(Environment.getExternalStorageDirectory(), "Gallery Backup/a.mp4");
        earlier.getParentFile().mkdirs();
        write(earlier, "earlier");
        hidden(StoragePaths.videoDirThumb, "a.mp4", null);
        hidden(StoragePaths.videoDirThumb, "b.mp4", null);
        HiddenVideos h = videoTab();
        cell(h, G, 0, R.id.hide_photo_row_image).performLongClick();
        unhide(h);
        // The unhidden copy lands next to the earlier backup instead of replacing it: 2 entries,
        // and the earlier content is unchanged.
        assertEquals(2, earlier.getParentFile().list().length);
        assertEquals("earlier", new String(java.nio.file.Files.readAllBytes(earlier.toPath()), "UTF-8"));

        assertEquals("[b.mp4]", names(h, G).toString());
        // After unhide no selection is left, so two long presses select b and then clear it, and a
        // plain tap plays the video instead of toggling selection.
        cell(h, G, 0, R.id.hide_photo_row_image).performLongClick();
        cell(h, G, 0, R.id.hide_photo_row_image).performLongClick();
        cell(h, G, 0, R.id.hide_photo_row_image).performClick();
        assertEquals(".VideoPlayerActivity", opened(h).split(" ")[0]);
    }

    @Test
    public void secondLongPressEndsSelection() throws Exception {
        hidden(StoragePaths.videoDirThumb, "a.mp4", null);
        HiddenVideos a = videoTab();
        View unlock = a.findViewById(R.id.btnVideoUnloackButton);
        cell(a, G, 0, R.id.hide_photo_row_image).performLongClick();
        assertEquals(View.VISIBLE, unlock.getVisibility());
        cell(a, G, 0, R.id.hide_photo_row_image).performLongClick();
        // The second long press on the only selected cell hides the unlock button, ending
        // selection mode.
        assertEquals(View.GONE, unlock.getVisibility());
        cell(a, G, 0, R.id.hide_photo_row_image).performClick();
        assertEquals(".VideoPlayerActivity", opened(a).split(" ")[0]);
    }
}
