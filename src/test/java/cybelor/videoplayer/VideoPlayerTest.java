/*
 * Tests VideoPlayerActivity as opened from InnerVideoSelectActivity's grid, with three clips in
 * one album. play(position) clicks a grid cell, copies the playlist paths from the static
 * playlistImages, and builds the player from the intent the grid started, keeping its controller
 * for later lifecycle steps. The tests then act through the ShadowVideoView's URI, state and
 * listeners and through the player's icons and texts. They cover pause and resume, next and
 * previous, the seek bar, the lock, aspect cycling, error retries, and the resume dialog backed by
 * the "LastVideoContinue" prefs. The last test checks that the progress refresh stops when the
 * player is left.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** Job 17: VideoPlayerActivity from an album's grid - play/pause, next/previous, seek bar, lock, aspect, resume dialog. */
public class VideoPlayerTest extends AppTest {
    /**
     * Paths of the three clips in playlist order, filled by each play call.
     */
    private final String[] paths = new String[3];
    private Intent album;
    /**
     * Controller of the most recent player, used to pause, stop or destroy it.
     */
    private ActivityController<VideoPlayerActivity> controller;

    @Before
    public void addVideos() throws Exception {
        // All three clips go into one folder, so they form a single album.
        File a = addMedia("Movies/Clips", "a.mp4");
        addMedia("Movies/Clips", "b.mp4");
        addMedia("Movies/Clips", "c.mp4");
        // bucketid follows the MediaStore rule: the hashCode of the lowercased folder path, so the
        // grid can find the album's rows.
        album = new Intent().putExtra("album", "Clips")
                .putExtra("bucketid", String.valueOf(a.getParent().toLowerCase().hashCode()));
    }

    private VideoPlayerActivity play(int position) throws Exception {
        InnerVideoSelectActivity grid = start(InnerVideoSelectActivity.class, album);
        GridView cells = grid.findViewById(R.id.grid_view_image_select);
        // Clicks the cell with a freshly built view for that position, which is how the grid's
        // item listener is reached.
        cells.performItemClick(cells.getAdapter().getView(position, null, cells), position, position);
        // playlistImages is read after the click, so paths[i] matches the order the player steps
        // through.
        for (int i = 0; i < 3; i++) {
            paths[i] = InnerVideoSelectActivity.playlistImages.get(i).path;
        }
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the player is already loading the chosen clip.
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, next).setup();
        return controller.get();
    }

    private static VideoView view(VideoPlayerActivity player) {
        return player.findViewById(R.id.videoview);
    }

    private static ShadowVideoView video(VideoPlayerActivity player) {
        return shadowOf(view(player));
    }

    private static int icon(VideoPlayerActivity player, int id) {
        // Identifies the shown icon by the drawable resource it was built from.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(VideoPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void playAfterPauseGoesOnFromThePausePoint() throws Exception {
        VideoPlayerActivity player = play(0);
        VideoView view = view(player);
        assertEquals(paths[0], video(player).getVideoURIString());
        // Reports the clip as prepared, which starts playback.
        video(player).getOnPreparedListener().onPrepared(null);
        assertTrue(view.isPlaying());
        view.seekTo(4000);
        click(player, R.id.iv_start_pause);
        assertEquals(ShadowVideoView.PAUSE, video(player).getCurrentVideoState());
        assertEquals(R.drawable.fm_ic_play_arrow_white_24dp, icon(player, R.id.iv_start_pause));
        view.setVideoURI(Uri.EMPTY); // a reload of the file would replace this
        click(player, R.id.iv_start_pause);
        assertTrue(view.isPlaying());
        // The URI is still the empty one, so resuming started the paused view without setting the
        // file again; that is why the position stays at 4000.
        assertEquals("", video(player).getVideoURIString());
        assertEquals(4000, view.getCurrentPosition());
        assertEquals(R.drawable.fm_ic_stop_white_24dp, icon(player, R.id.iv_start_pause));
    }

    @Test
    public void nextWrapsAndPreviousStopsAtTheFirst() throws Exception {
        // Starting on the last clip: next wraps to the first, previous on the first stays there,
        // and next then previous go 1 and back to 0.
        VideoPlayerActivity player = play(2);
        click(player, R.id.iv_next);
        assertEquals(paths[0], video(player).getVideoURIString());
        click(player, R.id.iv_prev);
        assertEquals(paths[0], video(player).getVideoURIString());
        click(player, R.id.iv_next);
        assertEquals(paths[1], video(player).getVideoURIString());
        click(player, R.id.iv_prev);
        assertEquals(paths[0], video(player).getVideoURIString());
    }

    @Test
    public void seekBarSeeksInThousandthsOfTheDuration() throws Exception {
        VideoPlayerActivity player = play(0);
        // 120000 ms is two minutes; the rendering-start event makes the player fill in the total
        // time label.
        video(player).setDuration(120000);
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(player.findViewById(R.id.videoview), "mOnInfoListener");
        info.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals("02:00", text(player, R.id.tv_time));
        SeekBar bar = player.findViewById(R.id.sb_time);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // Progress counts thousandths of the duration: 250 × 120000 / 1000 = 30000 ms, shown as
        // 00:30.
        drag.onProgressChanged(bar, 250, true);
        drag.onStopTrackingTouch(bar);
        assertEquals(30000, view(player).getCurrentPosition());
        assertEquals("00:30", text(player, R.id.tv_curtime));
    }

    @Test
    public void lockHidesControlsAndIgnoresSwipes() throws Exception {
        VideoPlayerActivity player = play(0);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Volume before the lock, compared against after each swipe.
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        // iv_menu is the lock button: it hides the bottom bar, play controls and top bar and shows
        // img_unlock.
        click(player, R.id.iv_menu);
        for (int id : new int[]{R.id.ly_floor, R.id.play_view, R.id.rl_tt}) {
            assertEquals(View.GONE, player.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, player.findViewById(R.id.img_unlock).getVisibility());
        // While locked, a volume swipe must leave the stream volume unchanged.
        swipeUp(player.findViewById(R.id.rl_allview));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(player, R.id.img_unlock);
        for (int id : new int[]{R.id.ly_floor, R.id.play_view, R.id.rl_tt}) {
            assertEquals(View.VISIBLE, player.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, player.findViewById(R.id.img_unlock).getVisibility());
        // After unlocking, the same swipe raises the volume, so the earlier no-change really came
        // from the lock.
        swipeUp(player.findViewById(R.id.rl_allview));
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
    }

    /** A finger moving up the right half of the screen (the volume side). */
    private static void swipeUp(View root) {
        long t = SystemClock.uptimeMillis();
        // 90% of the width is on the right side, the side where vertical moves set volume;
        // starting at 80% of the height leaves room to move up.
        float x = root.getWidth() * 0.9f, y = root.getHeight() * 0.8f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves of 40 px at 20 ms steps, then an up event 200 px above the start at 120
            // ms.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void cropCyclesStretchFitCrop() throws Exception {
        VideoPlayerActivity player = play(0);
        // lp is fetched once, so the width checks pass only if the player changes this same
        // LayoutParams object.
        ViewGroup.LayoutParams lp = player.findViewById(R.id.videoview).getLayoutParams();
        int[] icons = {R.drawable.fm_strech, R.drawable.fm_fitscreen, R.drawable.fm_crop};
        String[] toasts = {"STRETCH", "FIT TO SCREEN", "CROP"};
        int fitWidth = player.getResources().getDisplayMetrics().widthPixels;
        // Stretch and crop use wrap_content widths; fit to screen uses the full display width.
        int[] widths = {ViewGroup.LayoutParams.WRAP_CONTENT, fitWidth, ViewGroup.LayoutParams.WRAP_CONTENT};
        // Two rounds show that after CROP the next click returns to STRETCH.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 3; i++) {
                click(player, R.id.crop);
                assertEquals(icons[i], icon(player, R.id.crop));
                assertEquals(toasts[i], toast());
                assertEquals(widths[i], lp.width);
            }
        }
    }

    @Test
    public void unplayableVideoRetriesThenSaysErrorAndCloses() throws Exception {
        VideoPlayerActivity player = play(0);
        MediaPlayer.OnErrorListener error = video(player).getOnErrorListener();
        // The first six errors are handled quietly while the player retries, so no dialog appears
        // yet.
        for (int i = 0; i < 6; i++) {
            assertTrue(error.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)); // handled: no VideoView dialog
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The seventh error gives up and shows the error dialog; its positive button finishes the
        // player.
        assertTrue(error.onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("error.....", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.isFinishing());
    }

    @Test
    public void closedMidwayAsksResumeOrStartOver() throws Exception {
        VideoPlayerActivity player = play(0);
        // No position has been saved yet, so no resume dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        video(player).getOnPreparedListener().onPrepared(null);
        view(player).seekTo(7000);
        // Back at 7000 ms saves the position under the file name a.mp4 in LastVideoContinue.
        click(player, R.id.iv_back);
        assertTrue(player.isFinishing());
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("LastVideoContinue", 0);
        assertEquals(7000, saved.getInt("a.mp4", 0));

        // b.mp4 has nothing saved, so it plays at once without asking.
        player = play(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(paths[1], video(player).getVideoURIString());

        // a.mp4 has a saved position, so a dialog titled with its name appears and no URI is set
        // until the user chooses.
        player = play(0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("a.mp4", shadowOf(ask).getTitle());
        assertNull(video(player).getVideoURIString());
        // The negative button resumes: the file is set, seeks to 7000 and plays.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(paths[0], video(player).getVideoURIString());
        assertEquals(7000, view(player).getCurrentPosition());
        assertTrue(view(player).isPlaying());

        player = play(0);
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Start Over", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Start Over writes 0 for a.mp4, then plays from the start once prepared.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, saved.getInt("a.mp4", -1));
        assertEquals(paths[0], video(player).getVideoURIString());
        video(player).getOnPreparedListener().onPrepared(null);
        assertEquals(0, view(player).getCurrentPosition());
        assertTrue(view(player).isPlaying());
    }

    @Test
    public void leftWithHomeAsksToResumeFromThere() throws Exception {
        VideoPlayerActivity player = play(0);
        video(player).getOnPreparedListener().onPrepared(null);
        view(player).seekTo(5000);
        // Leaving without Back, through pause and stop, also saves the position.
        controller.pause().stop();
        player = play(0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("a.mp4", shadowOf(ask).getTitle());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5000, view(player).getCurrentPosition());
    }

    @Test
    public void leavingEndsTheProgressRefresh() throws Exception {
        VideoPlayerActivity player = play(0);
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(view(player), "mOnInfoListener");
        // Rendering start begins the periodic refresh of the current-time label; 1100 ms of idling
        // shows 00:03.
        info.onInfo(null, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        view(player).seekTo(3000);
        idle(1100);
        assertEquals("00:03", text(player, R.id.tv_curtime));
        player.onBackPressed();
        // After Back and destroy, a seek to 9000 and more idling leave the label at 00:03, so the
        // refresh has stopped.
        controller.pause().stop().destroy();
        view(player).seekTo(9000);
        idle(1100);
        assertEquals("00:03", text(player, R.id.tv_curtime));
    }
}
