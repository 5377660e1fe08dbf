/*
 * Robolectric tests of the vault's photo tab, reached through openVault, which sets a lock and
 * enters PIN 1234. Each test puts files straight into the image vault folder with hidden(),
 * sometimes recording an original path in "oldPath". It then checks grid items through names(),
 * what a tap opens, and what unhide, delete, rename and sort do on disk, in the media store and in
 * preferences. names, cell, menu and opened are static so HiddenVideosTest can reuse them with its
 * own grid id.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cybelor.videoplayer.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.GalleryPrefs;
import unnamed.StoragePaths;

/** Job 18: the vault's photo tab (HidePhotoFragment): list, open, select, unhide, delete, rename, details, sort. */
public class HiddenPhotosTest extends AppTest {

    /**
     * Reads item names from the adapter through getItemAtPosition, so it covers every item, laid
     * out or not.
     */
    static List<String> names(Activity a, int gridId) {
        GridView grid = a.findViewById(gridId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((Image) grid.getItemAtPosition(i)).name);
        }
        return names;
    }

    static View cell(Activity a, int gridId, int pos, int id) {
        GridView grid = a.findViewById(gridId);
        // Grid children exist only for visible rows, so the child index is the position minus the
        // first visible position; a position off screen gives a null child.
        return grid.getChildAt(pos - grid.getFirstVisiblePosition()).findViewById(id);
    }

    /** Taps the cell's more button, then the popup's item at index (0 details, 1 rename, 2 delete). */
    static Dialog menu(Activity a, int gridId, int pos, int index) {
        cell(a, gridId, pos, R.id.btnMoreDetails).performClick();
        // The popup is read as the latest PopupWindow, whose content view is a ListView, and the
        // item is clicked by index with no view.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, index, index);
        return ShadowDialog.getLatestDialog();
    }

    static String opened(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // The short class name is relative to the package and so starts with "."; opened fails if
        // nothing was started.
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("imagePath");
    }

    /** Unhides the selection and waits for the task's progress dialog to close. */
    private static void unhide(HiddenVideos a) throws Exception {
        click(a, R.id.btnImageUnloackButton);
        // The confirm click starts the task, so the latest dialog fetched after it is the progress
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
    }

    @Test
    public void listOpenSelectUnhide() throws Exception {
        String vault = StoragePaths.imageDirTemp;
        File b = hidden(vault, "b.jpg", "DCIM/b.jpg");
        hidden(vault, "a.jpg", null);
        hidden(vault, "note.txt", null);
        File c = hidden(vault, "Album/c.jpg", null);
        File e = hidden(vault, "Trip/e.jpg", null);
        HiddenVideos a = openVault();
        int g = R.id.grid_view_private_photo_album;
        // note.txt is left out, and folders come before loose files: [Album, Trip, a.jpg, b.jpg].
        assertEquals("[Album, Trip, a.jpg, b.jpg]", names(a, g).toString());

        cell(a, g, 3, R.id.hide_photo_row_image).performClick();
        assertEquals(".ImageEditor " + b, opened(a));
        // Tapping a folder cell opens the single image inside it: Album opens c.jpg, Trip opens
        // e.jpg.
        cell(a, g, 0, R.id.hide_photo_row_image).performClick();
        assertEquals(".ImageEditor " + c, opened(a));
        cell(a, g, 1, R.id.hide_photo_row_image).performClick();
        assertEquals(".ImageEditor " + e, opened(a));

        // Long presses select a.jpg (position 2) and b.jpg (position 3).
        cell(a, g, 2, R.id.hide_photo_row_image).performLongClick();
        cell(a, g, 3, R.id.hide_photo_row_image).performLongClick();
        unhide(a);
        // b goes back to its recorded DCIM path, and a, which has no recorded path, goes to
        // "Gallery Backup". Each gets one store row, and b's "oldPath" entry is removed.
        File back = new File(Environment.getExternalStorageDirectory(), "DCIM/b.jpg");
        File backup = new File(Environment.getExternalStorageDirectory(), "Gallery Backup/a.jpg");
        assertTrue(back.exists() && backup.exists() && !b.exists());
        assertEquals(1, rows(back));
        assertEquals(1, rows(backup));
        assertEquals("[]", prefs().getStringList("oldPath").toString());
        assertEquals("[Album, Trip]", names(a, g).toString());
    }

    @Test
    public void albumDetailsRenameDelete() throws Exception {
        String vault = StoragePaths.imageDirTemp;
        hidden(vault, "Album/c.jpg", null);
        hidden(vault, "Album/d.jpg", null);
        hidden(vault, "Trip/e.jpg", null);
        HiddenVideos a = openVault();
        int g = R.id.grid_view_private_photo_album;

        // Details are read as every visible text under the dialog's content view.
        List<String> details = texts(menu(a, g, 0, 0).findViewById(android.R.id.content));
        assertTrue(details.toString(), details.contains("Album") && details.contains("2 Files."));

        Dialog rename = menu(a, g, 1, 1);
        ((EditText) rename.findViewById(R.id.edit1)).setText("Holiday");
        rename.findViewById(R.id.btnDoneRename).performClick();
        idle(500);
        // A renamed vault folder gets no media-store rows for its files.
        assertEquals(0, rows(new File(vault, "Holiday/e.jpg")));
        assertTrue(new File(vault, "Holiday/e.jpg").exists() && !new File(vault, "Trip").exists());
        assertEquals("[Album, Holiday]", names(a, g).toString());

        // Index 2 is Delete, on position 0 (Album); its confirm dialog is the one menu returns.
        menu(a, g, 0, 2).findViewById(R.id.btndeleteimage).performClick();
        idle(500);
        assertTrue(!new File(vault, "Album").exists());
        assertEquals("[Holiday]", names(a, g).toString());
    }

    @Test
    public void sortSelectAllDelete() throws Exception {
        String vault = StoragePaths.imageDirTemp;
        for (String n : new String[] {"b.jpg", "C.jpg", "a.jpg"}) {
            hidden(vault, n, null);
        }
        // Preset sort by name, descending, with the preference value spelled as the code reads it.
        GalleryPrefs.setString(RuntimeEnvironment.getApplication(), "Nameofsorting", "Name");
        GalleryPrefs.setString(RuntimeEnvironment.getApplication(), "Typeofsorting", "Desending");
        HiddenVideos a = openVault();
        int g = R.id.grid_view_private_photo_album;
        // [C, b, a] shows the name comparison ignores case; a case-sensitive descending order
        // would give [b, a, C].
        assertEquals("[C.jpg, b.jpg, a.jpg]", names(a, g).toString());

        click(a, R.id.btnSortAlbum);
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.ascending).performClick();
        sort.findViewById(R.id.btnSelectSort).performClick();
        assertEquals("[a.jpg, b.jpg, C.jpg]", names(a, g).toString());

        click(a, R.id.btnSelectAll);
        click(a, R.id.delete_ic);
        ShadowDialog.getLatestDialog().findViewById(R.id.btndeleteimage).performClick();
        idle(100);
        assertEquals("[]", names(a, g).toString());
        // Select all plus delete empties the vault folder on disk, not just the grid.
        assertEquals(0, new File(vault).list().length);
    }

    @Test
    public void unhideKeepsWhatCannotMove() throws Exception {
        String vault = StoragePaths.imageDirTemp;
        File b = hidden(vault, "b.jpg", "Gone/b.jpg");
        File a = hidden(vault, "a.jpg", null);
        // Removing "Gone" leaves b's recorded folder missing, and writing a plain file named
        // "Gallery Backup" leaves a without a backup folder.
        new File(Environment.getExternalStorageDirectory(), "Gone").delete();
        write(new File(Environment.getExternalStorageDirectory(), "Gallery Backup"), "not a folder");
        HiddenVideos h = openVault();
        int g = R.id.grid_view_private_photo_album;
        cell(h, g, 0, R.id.hide_photo_row_image).performLongClick();
        cell(h, g, 1, R.id.hide_photo_row_image).performLongClick();
        unhide(h);
        assertTrue(a.exists() && b.exists());
        // Neither file could move, so both stay in the vault and b's "oldPath" entry is kept.
        assertEquals(1, prefs().getStringList("oldPath").size());
        assertEquals("[a.jpg, b.jpg]", names(h, g).toString());
    }

    @Test
    public void emptyVaultRefuses() throws Exception {
        HiddenVideos a = openVault();
        // With no hidden photos the hint shows, and both select-all and delete answer with a
        // toast.
        assertEquals(View.VISIBLE, a.findViewById(R.id.hintNoHideImageLayout).getVisibility());
        click(a, R.id.btnSelectAll);
        assertEquals("No Photos Found!!", toast());
        click(a, R.id.delete_ic);
        assertEquals("Select Image.", toast());
    }
}
