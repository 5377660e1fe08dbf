/*
 * Abstract Robolectric tests of the home screen's album grid for one kind of media, photos or
 * videos, chosen by the constructor flag. Each test seeds files and media-store rows through
 * addMedia, then calls home() to start HomeActivity, answer its permission request and wait for
 * the grid. It then drives the sort dialog, the album popup menu, the open action or the add-album
 * flow, and checks grid texts, started intents, files on disk and store rows. store, sort and menu
 * all read the home and grid fields, so home() must run before them.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cybelor.videoplayer.model.Image;
import unnamed.MediaAlbum;

/** Jobs 11/12 (the Videos/Photos tab: albums, sort, album menu, open) and 13 (add album), for the subclass's media. */
public abstract class AlbumsTest extends AppTest {
    /**
     * Picks the second tab, the image store table and the extension the seeded albums use; files
     * of the other kind are added as noise that must not count.
     */
    private final boolean photos;
    private final String ext;
    private final String count;
    protected HomeActivity home;
    protected GridView grid;

    AlbumsTest(boolean photos) {
        this.photos = photos;
        ext = photos ? ".jpg" : ".mp4";
        // The label the album cell puts before its count: a photo album of 2 shows "Images :2", a
        // video album "Videos : 2", with the extra space.
        count = photos ? "Images :" : "Videos : ";
    }

    /**
     * For photos the second tab makes a permission request of its own, so grant runs again after
     * the tab switch; grant fails if no request was started.
     */
    protected void home() throws Exception {
        home = start(HomeActivity.class);
        grant(home);
        if (photos) {
            ((TabLayout) home.findViewById(R.id.tab)).getTabAt(1).select();
            idle(0);
            grant(home);
        }
        // Looked up only after the tab switch, so it is the grid of the fragment now in
        // frame_layout.
        grid = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.grid_view_album_select);
        // idleUntil stops after its rounds without failing, so an empty grid shows up in the
        // assertions that follow.
        idleUntil(() -> grid.getChildCount() > 0);
    }

    /** The column for each of the media store's rows of this kind, ordered by path. */
    private List<String> store(String column) {
        // Rows are sorted by "_data" (the path), so tests can compare against a fixed list of
        // paths.
        Uri table = photos ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        List<String> values = new ArrayList<>();
        try (Cursor cursor = home.getContentResolver().query(table, new String[]{column}, null, null, "_data")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    /**
     * Clicks the ids on the latest dialog in the given order, then idles. It returns the dialog so
     * callers can still read its views or check isShowing afterwards.
     */
    protected static Dialog tap(int... ids) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : ids) {
            dialog.findViewById(id).performClick();
        }
        idle(100);
        return dialog;
    }

    private void sort(int by, int order) throws Exception {
        // The sort dialog wants a criterion, then an order, then the confirm button, which is the
        // order tap receives them in.
        click(home, R.id.btnSortAlbum);
        tap(by, order, R.id.btnSelectSort);
    }

    protected Dialog menu(String item) throws Exception {
        // Always works on the first cell. The returned dialog is the latest one, which is the one
        // the menu item opened only if that item opens a dialog.
        grid.getChildAt(0).findViewById(R.id.btnMoreDetails).performClick();
        popup(item);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void albumsSortAndOpen() throws Exception {
        // Beta holds 2 files of this kind, Alpha 1, and Other only the other kind, so Other must
        // not appear.
        File b = addMedia("Movies/Beta", "b" + ext);
        addMedia("Movies/Beta", "c" + ext);
        File a = addMedia("Alpha", "a" + ext);
        addMedia("Other", photos ? "v.mp4" : "p.jpg");
        // Set after the files are created, because adding files changes a folder's modification
        // time: Beta becomes older (1000000 ms) than Alpha (2000000 ms).
        b.getParentFile().setLastModified(1000000);
        a.getParentFile().setLastModified(2000000);
        home();
        // Grid texts alternate album name and count label.
        assertEquals(List.of("Alpha", count + 1, "Beta", count + 2), texts(grid));
        assertEquals(b.getPath(), ((MediaAlbum) grid.getItemAtPosition(1)).coverPath);
        // Ascending by last modified puts Beta (1000000) before Alpha (2000000); sorting by name
        // then restores Alpha first.
        sort(R.id.lastmodified, R.id.ascending);
        assertEquals(List.of("Beta", count + 2, "Alpha", count + 1), texts(grid));
        sort(R.id.name, R.id.ascending);
        assertEquals(List.of("Alpha", count + 1, "Beta", count + 2), texts(grid));

        grid.getChildAt(0).findViewById(R.id.lin_full).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals((photos ? InnerImageSelectActivity.class : InnerVideoSelectActivity.class).getName(), open.getComponent().getClassName());
        assertEquals("Alpha", open.getStringExtra("album"));
        // Only this kind's table is queried, so the first row by path is Alpha/a, and its
        // bucket_id must reach the opened screen.
        assertEquals(store("bucket_id").get(0), open.getStringExtra("bucketid"));
    }

    @Test
    public void albumMenuDetailsRenameDelete() throws Exception {
        File a = addMedia("Clips", "a" + ext);
        addMedia("Clips", "b" + ext);
        // A non-media file in the folder: the "2 Files." detail shows it is not counted.
        File note = new File(a.getParent(), "note.txt");
        write(note, "n");
        home();
        Dialog details = menu("Details");
        assertEquals("Clips", text(details, R.id.txtAlbumName));
        assertEquals(a.getParent(), text(details, R.id.txtAlbumPath));
        assertEquals("2 Files.", text(details, R.id.txtAlbumItem));

        Dialog rename = menu("Rename");
        ((EditText) rename.findViewById(R.id.edit1)).setText("");
        tap(R.id.btnDoneRename);
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.edit1)).setText("Trips");
        tap(R.id.btnDoneRename);
        idleUntil(() -> texts(grid).equals(List.of("Trips", count + 2)));
        // The renamed folder sits beside the old one. The media files and their store rows move to
        // it, while note.txt stays at its old path.
        File trips = new File(a.getParentFile().getParent(), "Trips");
        assertEquals(List.of(trips + "/a" + ext, trips + "/b" + ext), store("_data"));
        assertTrue(new File(trips, "b" + ext).exists() && !a.exists() && note.exists());

        menu("Delete");
        tap(R.id.btndeleteimage);
        // Deleting removes the whole renamed folder and every store row of this kind.
        idleUntil(() -> !trips.exists());
        assertEquals(List.of(), store("_data"));
    }

    @Test
    public void deletingAnAlbumLeavesItsOtherFiles() throws Exception {
        File a = addMedia("Clips", "a" + ext);
        // The other kind's file, its store row and the note must survive deleting the album.
        File other = addMedia("Clips", photos ? "v.mp4" : "p.jpg");
        File note = new File(a.getParent(), "note.txt");
        write(note, "n");
        home();
        menu("Delete");
        tap(R.id.btndeleteimage);
        idleUntil(() -> rows(a) == 0);
        assertEquals(false, a.exists());
        assertTrue(other.exists() && note.exists());
        assertEquals(1, rows(other));
    }

    @Test
    public void addAlbumMovesChosenMedia() throws Exception {
        // These static lists outlive a single test, so they are reset before the add-album screen
        // loads.
        AllImageActivity.images = null;
        AllVideoActivity.videoImages = null;
        File a = addMedia("Clips", "a" + ext);
        File b = addMedia("Clips", "b" + ext);
        home();
        click(home, R.id.btnAddAlbum);
        // Done with the name still empty starts no activity.
        Dialog name = tap(R.id.btnDoneRename);
        assertNull(shadowOf(home).getNextStartedActivity());
        ((EditText) name.findViewById(R.id.edit1)).setText("New");
        tap(R.id.btnDoneRename);
        Intent next = shadowOf(home).getNextStartedActivity();
        File album = new File(Environment.getExternalStorageDirectory(), "New");
        // The new album path is external storage plus the name plus a trailing "/".
        assertEquals(album + "/", next.getStringExtra("albumPath"));
        Class<? extends Activity> type = photos ? AllImageActivity.class : AllVideoActivity.class;
        assertEquals(type.getName(), next.getComponent().getClassName());

        Activity all = start(type, next);
        GridView picks = all.findViewById(R.id.grid_view_image_select);
        idleUntil(() -> picks.getCount() == 2);
        click(all, R.id.btnMoveToAlbum);
        // Moving with nothing selected only shows this toast, whatever the media kind.
        assertEquals("Select photo", toast());
        // The grid order is not assumed; i is whichever position holds a.
        int i = ((Image) picks.getItemAtPosition(0)).path.equals(a.getPath()) ? 0 : 1;
        picks.performItemClick(picks.getChildAt(i), i, i);
        click(all, R.id.btnMoveToAlbum);
        idleUntil(all::isFinishing);
        // Sorted by path, ".../Clips/b" comes before ".../New/a", so b is unchanged and only a has
        // moved.
        assertEquals(List.of(b.getPath(), album + "/a" + ext), store("_data"));
        assertTrue(new File(album, "a" + ext).exists() && !a.exists());
    }
}
