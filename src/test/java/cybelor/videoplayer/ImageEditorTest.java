/*
 * Checks ImageEditor as it is reached by tapping a cell in a three-image album grid. The "n/total"
 * counter tracks the pager page, and the share, set-as, effect, slide show, details and delete
 * buttons act on the image shown. The open helper seeds three files, starts the grid with the
 * album name and a bucket id, taps a cell, and starts the editor from the intent the grid
 * produced, so every test goes through the grid's own hand-off. Image paths are read back from the
 * grid's static selectedImages list, indexed in the same order as the pager pages.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CubeOutTransformer;

/** Job 15: ImageEditor opened from an album grid - pager counter, effects, slide show, details, share, set as, delete. */
public class ImageEditorTest extends AppTest {

    private ImageEditor open(int position) throws Exception {
        File a = addMedia("Pictures/Trip", "a.jpg");
        addMedia("Pictures/Trip", "b.jpg");
        addMedia("Pictures/Trip", "c.jpg");
        Intent album = new Intent().putExtra("album", "Trip")
                .putExtra("bucketid", String.valueOf(a.getParent().toLowerCase().hashCode()));
        InnerImageSelectActivity grid = start(InnerImageSelectActivity.class, album);
        GridView cells = grid.findViewById(R.id.grid_view_image_select);
        // Building the cell view from the adapter and clicking its image view fires the cell's
        // click listener without laying out the grid.
        cells.getAdapter().getView(position, null, cells).findViewById(R.id.image_view_image_select).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(ImageEditor.class.getName(), next.getComponent().getClassName());
        return start(ImageEditor.class, next);
    }

    private static String path(int i) {
        return InnerImageSelectActivity.selectedImages.get(i).path;
    }

    private static String counter(ImageEditor editor) {
        return ((TextView) editor.findViewById(R.id.txtCurrentImageNo)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void counterAndActionsFollowThePage() throws Exception {
        ImageEditor editor = open(1);
        // open(1) picks the second cell, so the counter shows its one-based position over the
        // three images.
        assertEquals("2/3", counter(editor));
        ((ViewPager) editor.findViewById(R.id.container)).setCurrentItem(2);
        assertEquals("3/3", counter(editor));

        click(editor, R.id.btnShareImage);
        // Share goes through a chooser, so the send intent is the chooser's wrapped EXTRA_INTENT,
        // and its stream is the file on the current page.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(path(2))), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(editor, R.id.btnSetWallpaper);
        ShadowActivity.IntentForResult setAs = shadowOf(editor).getNextStartedActivityForResult();
        // Set-as is started for result with request code 111 and wraps an ACTION_ATTACH_DATA
        // intent whose data is the current file.
        assertEquals(111, setAs.requestCode);
        Intent attach = setAs.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(Uri.fromFile(new File(path(2))), attach.getData());
    }

    @Test
    public void effectTapSetsThatTransformer() throws Exception {
        ImageEditor editor = open(0);
        click(editor, R.id.btnImageEffect);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.listView1);
        // The effect list holds 18 names and row 4 is CubeOut. Tapping that row must install the
        // transformer on the pager and close the dialog. The transformer is read from ViewPager's
        // private mPageTransformer field by reflection.
        assertEquals(18, list.getAdapter().getCount());
        assertEquals("CubeOut", list.getAdapter().getItem(4));
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        Object transformer = ReflectionHelpers.getField(editor.findViewById(R.id.container), "mPageTransformer");
        assertTrue(transformer instanceof CubeOutTransformer);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void slideShowAdvancesAtTheChosenInterval() throws Exception {
        ImageEditor editor = open(0);
        click(editor, R.id.btnSlideShow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Trace of the chosen interval: after 1 s the counter reads 2/3; after 3 s it reads 3/3
        // with the controls hidden; after 5 s it is still 3/3 and the controls are shown again, so
        // the show stops on the last page.
        dialog.findViewById(R.id.radio2).performClick();
        dialog.findViewById(R.id.btnOkSlideShowDailog).performClick();
        View controls = editor.findViewById(R.id.linearLayout2);
        runFor(1000);
        assertEquals("2/3", counter(editor));
        runFor(2000);
        assertEquals("3/3", counter(editor));
        assertEquals(View.GONE, controls.getVisibility());
        runFor(2000);
        assertEquals("3/3", counter(editor));
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    /** Real time for the editor's Timer, with the main looper running. */
    private static void runFor(long ms) throws InterruptedException {
        // The editor's Timer runs on wall-clock time, so this sleeps in 20 ms steps and drains the
        // looper by 20 ms between them until ms real milliseconds have passed.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void detailsShowNameSizeAndDate() throws Exception {
        ImageEditor editor = open(0);
        File file = new File(path(0));
        // 1572864 chars give 1572864 / 1048576 = 1.5, shown as "1.50 MB", provided write stores
        // one byte per char, as the expected text implies.
        write(file, new String(new char[1572864]));
        click(editor, R.id.btnImageDetails);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(file.getName(), file.getPath(), "1.50 MB", "" + new Date(file.lastModified())),
                Arrays.asList(text(dialog, R.id.txtImageName), text(dialog, R.id.txtImagePath),
                        text(dialog, R.id.txtImageSize), text(dialog, R.id.txtImageDate)));

        ((ViewPager) editor.findViewById(R.id.container)).setCurrentItem(1);
        // 3 * 1024 bytes is shown as "3.00 KB", so sizes below a megabyte are given in KB with two
        // decimals.
        write(new File(path(1)), new String(new char[3 * 1024]));
        click(editor, R.id.btnImageDetails);
        assertEquals("3.00 KB", text(ShadowDialog.getLatestDialog(), R.id.txtImageSize));
    }

    @Test
    public void deleteRemovesTheShownImage() throws Exception {
        ImageEditor editor = open(1);
        String gone = path(1);
        String next = path(2);
        click(editor, R.id.btnDeleteImage);
        // Deleting removes both the file and its media row, and the other images' rows stay.
        assertEquals(0, rows(new File(gone)));
        assertFalse(new File(gone).exists());
        assertEquals(1, rows(new File(path(0))));

        // After the middle image is deleted, the pager holds two images and shows the old third
        // one at 2/2. Deleting down to no images finishes the editor.
        assertEquals("2/2", counter(editor));
        assertEquals(2, ((ViewPager) editor.findViewById(R.id.container)).getAdapter().getCount());
        click(editor, R.id.btnDeleteImage);
        assertFalse(new File(next).exists());
        assertEquals("1/1", counter(editor));
        click(editor, R.id.btnDeleteImage);
        assertTrue(editor.isFinishing());
    }
}
