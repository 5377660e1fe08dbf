/*
 * Exercises InnerImageSelectActivity, the album grid of images, through taps and long presses on
 * its cells, its action buttons and the dialogs those buttons open. A long press toggles a cell's
 * selection and select-all toggles every cell. Each action checks for a stored lock or a selection
 * before it touches files, media rows or preferences. Hiding moves files into
 * StoragePaths.imageDirTemp and records their old paths, while copy and move go through an
 * album-picker dialog and then a paste dialog. Results are checked on disk, in media rows through
 * rows, and in the grid adapter's count.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.StoragePaths;

/** Job 14: InnerImageSelectActivity selects, selects all, hides, deletes, renames, shares, moves and copies. */
public class InnerImageTest extends AppTest {

    @Before
    public void noScreenOpen() {
        // images is static, so without this reset the previous test's list would carry over into
        // the next screen.
        InnerImageSelectActivity.images = null;
    }

    private static GridView grid(Activity screen) {
        return screen.findViewById(R.id.grid_view_image_select);
    }

    private static void longPress(Activity screen, int position) {
        // Each cell is built from the adapter and its image view long-pressed, which runs the
        // listener without a laid-out grid.
        grid(screen).getAdapter().getView(position, null, grid(screen))
                .findViewById(R.id.image_view_image_select).performLongClick();
    }

    private static void inDialog(int id) {
        // Clicks a view in the most recent dialog, so the action under test must already have
        // opened one.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void selectAllHidesIntoVault() throws Exception {
        setLock("1234");
        File a = addMedia("DCIM/Cam", "a.jpg");
        File b = addMedia("DCIM/Cam", "b.jpg");
        InnerImageSelectActivity screen = start(InnerImageSelectActivity.class, album(a));
        click(screen, R.id.btnSelectAll);
        click(screen, R.id.btnLockImage);
        // Hiding finishes only after the wait, so the files are checked after idling.
        idle(300);
        for (File f : new File[]{a, b}) {
            assertTrue(new File(StoragePaths.imageDirTemp, f.getName()).exists());
            assertFalse(f.exists());
            assertEquals(0, rows(f));
        }
        // oldPath holds each hidden file's original path, in the order a then b.
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), prefs().getStringList("oldPath"));
        assertEquals("Selected Image Successfully Hide. ", toast());
        assertEquals(0, grid(screen).getAdapter().getCount());
    }

    @Test
    public void longPressSharesRenamesDeletes() throws Exception {
        File a = addMedia("DCIM/Cam", "a.jpg");
        File b = addMedia("DCIM/Cam", "b.jpg");
        InnerImageSelectActivity screen = start(InnerImageSelectActivity.class, album(a));
        longPress(screen, 0);
        // Share uses ACTION_SEND_MULTIPLE, wrapped in a chooser, even when a single file is
        // selected.
        click(screen, R.id.share_ic);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(a)), send.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        click(screen, R.id.rename_ic);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit1)).setText("c.jpg");
        inDialog(R.id.btnDoneRename);
        File c = new File(a.getParent(), "c.jpg");
        assertTrue(c.exists() && !a.exists());
        assertEquals(1, rows(c));
        assertEquals(0, rows(a));

        // The asserts below show that cell 0 now holds b.jpg, the image deleted here, which leaves
        // one image in the grid.
        longPress(screen, 0);
        click(screen, R.id.delete_ic);
        inDialog(R.id.btndeleteimage);
        idle(300);
        assertFalse(b.exists());
        assertEquals(0, rows(b));
        assertEquals(1, grid(screen).getAdapter().getCount());
    }

    @Test
    public void copyAndMovePasteIntoAnotherAlbum() throws Exception {
        File a = addMedia("DCIM/Cam", "a.jpg");
        File d = addMedia("Pictures/Other", "d.jpg");
        InnerImageSelectActivity screen = start(InnerImageSelectActivity.class, album(a));
        longPress(screen, 0);
        click(screen, R.id.copy_ic);
        GridView albums = ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView);
        // Position 1 of the album picker is the Other album in this setup, and the paste dialog
        // for it follows.
        albums.performItemClick(null, 1, 1);
        Dialog target = ShadowDialog.getLatestDialog();
        target.findViewById(R.id.btnPaste).performClick();
        idle(300);
        // Copying keeps the original and puts exactly one file ending in a.jpg into the target
        // folder, with its own media row; the match is by suffix only.
        File[] copies = d.getParentFile().listFiles((dir, name) -> name.endsWith("a.jpg"));
        assertEquals(1, copies.length);
        assertEquals(1, rows(copies[0]));
        assertTrue(a.exists());

        ((GridView) target.findViewById(R.id.albumGridView)).performItemClick(null, 1, 1);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageEditor.class.getName(), edit.getComponent().getClassName());
        assertEquals(copies[0].getPath(), edit.getStringExtra("imagePath"));
        assertEquals(2, edit.getIntExtra("totalimage", 0));
        assertEquals(1, grid(screen).getAdapter().getCount());

        // Back closes the paste dialog, so the move starts again from a fresh long press in the
        // source grid.
        target.findViewById(R.id.btnBack).performClick();
        longPress(screen, 0);
        click(screen, R.id.move_ic);
        albums = ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView);
        albums.performItemClick(null, 1, 1);
        inDialog(R.id.btnPaste);
        idle(300);
        // A move keeps the file name in the target folder, moves the media row, and drops the
        // image from the source grid.
        File moved = new File(d.getParent(), "a.jpg");
        assertTrue(moved.exists() && !a.exists());
        assertEquals(1, rows(moved));
        assertEquals(0, rows(a));
        assertEquals(0, grid(screen).getAdapter().getCount());
    }

    @Test
    public void movingIntoItsOwnAlbumKeepsTheImage() throws Exception {
        File a = addMedia("DCIM/Cam", "a.jpg");
        InnerImageSelectActivity screen = start(InnerImageSelectActivity.class, album(a));
        longPress(screen, 0);
        click(screen, R.id.move_ic);
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.albumGridView)).performItemClick(null, 0, 0);
        Dialog target = ShadowDialog.getLatestDialog();
        ((GridView) target.findViewById(R.id.albumGridView)).performItemClick(null, 0, 0);
        assertEquals(a.getPath(), shadowOf(screen).getNextStartedActivity().getStringExtra("imagePath"));

        // Pasting into the same album closes the dialog and leaves the file, its row and the grid
        // count unchanged.
        target.findViewById(R.id.btnPaste).performClick();
        idle(300);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(a.exists());
        assertEquals(1, rows(a));
        assertEquals(1, grid(screen).getAdapter().getCount());
    }

    @Test
    public void afterHidingATapOpensTheEditorAgain() throws Exception {
        setLock("1234");
        File a = addMedia("DCIM/Cam", "a.jpg");
        addMedia("DCIM/Cam", "b.jpg");
        InnerImageSelectActivity screen = start(InnerImageSelectActivity.class, album(a));
        longPress(screen, 0);
        click(screen, R.id.btnLockImage);
        idle(300);
        // Two long presses select and then deselect the first cell, after which a plain tap opens
        // the editor instead of toggling a selection.
        longPress(screen, 0);
        longPress(screen, 0);
        grid(screen).getAdapter().getView(0, null, grid(screen)).findViewById(R.id.image_view_image_select).performClick();
        assertEquals(ImageEditor.class.getName(), started(screen));
    }

    @Test
    public void renamingANameWithoutADotLeavesIt() throws Exception {
        // A name without a dot: the rename dialog closes, but the file keeps its name.
        File a = addMedia("DCIM/Cam", "a");
        InnerImageSelectActivity screen = start(InnerImageSelectActivity.class, album(a));
        longPress(screen, 0);
        click(screen, R.id.rename_ic);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText("b.jpg");
        rename.findViewById(R.id.btnDoneRename).performClick();
        assertFalse(rename.isShowing());
        assertTrue(a.exists());
    }

    @Test
    public void actionsNeedALockAndASelection() throws Exception {
        File a = addMedia("DCIM/Cam", "a.jpg");
        File b = addMedia("DCIM/Cam", "b.jpg");
        Intent intent = album(a);
        InnerImageSelectActivity screen = start(InnerImageSelectActivity.class, intent);
        // With no lock stored, the lock button starts SetSecurity and finishes the screen.
        click(screen, R.id.btnLockImage);
        assertEquals(SetSecurity.class.getName(), started(screen));
        assertTrue(screen.isFinishing());

        setLock("1234");
        screen = start(InnerImageSelectActivity.class, intent);
        click(screen, R.id.btnLockImage);
        assertEquals("Please Select Image.", toast());
        // Every listed action with nothing selected shows the same toast and starts no screen; the
        // toast is reset before each one so every check sees its own.
        for (int id : new int[]{R.id.delete_ic, R.id.share_ic, R.id.move_ic, R.id.copy_ic}) {
            ShadowToast.reset();
            click(screen, id);
            assertEquals("Select Image.", toast());
        }
        assertEquals(null, started(screen));

        // A select and a deselect leave nothing selected, so rename refuses; two select-alls
        // likewise toggle back to none.
        longPress(screen, 0);
        longPress(screen, 0);
        click(screen, R.id.rename_ic);
        assertEquals("Select at least one image", toast());
        click(screen, R.id.btnSelectAll);
        click(screen, R.id.btnSelectAll);
        click(screen, R.id.btnLockImage);
        assertEquals("Please Select Image.", toast());
        // A third select-all selects both images, and rename still refuses two selected images.
        click(screen, R.id.btnSelectAll);
        ShadowToast.reset();
        click(screen, R.id.rename_ic);
        assertEquals("Select at least one image", toast());

        longPress(screen, 0);
        click(screen, R.id.rename_ic);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit1)).setText("");
        rename.findViewById(R.id.btnDoneRename).performClick();
        assertTrue(rename.isShowing() && a.exists() && b.exists());
    }
}
