/*
 * Plays one local video full screen and lets the user step through a list of videos passed in by
 * the launching screen. onCreate reads the path and list position from the intent and binds the
 * views. It then calls playVideo, which either starts fresh, resumes from a saved position or asks
 * first, using positions kept in the LastVideoContinue preferences that onPause and the back
 * button write. A main-looper Handler runs the one-second progress refresh, the delayed hiding of
 * controls, pending scroll seeks and the fading overlay; the seeking and gestureActive flags pause
 * that refresh. Touches on the root layout go through GestureHandler: taps toggle the controls,
 * horizontal drags seek, and vertical drags change volume on the right half of the screen or
 * brightness on the left.
 */
package cybelor.videoplayer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import cybelor.videoplayer.fragment.HideVideoFragment;

import java.io.File;
import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.OrientationHelper;

/**
 * Handles its own button clicks, seek bar drags and orientation callbacks. The inner
 * GestureHandler, InfoListener, TouchListener and the Handler all share its fields, so
 * controlsVisible, seeking, gestureActive and seekTarget are read and written from several places
 * on the main thread.
 */
public class VideoPlayerActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, OrientationHelper.Listener {

    /**
     * Aspect ratio codes read by setAspectRatio; onConfigurationChanged passes defaultRatio, which
     * starts at RATIO_16_9.
     */
    private static int RATIO_4_3 = 1, RATIO_16_9 = 2, RATIO_ORIGINAL = 0;
    /**
     * Static, so the last parsed URI outlives this instance; prev and next replace it, and
     * savePosition on back or pause keys the saved position by its file name.
     */
    static Uri videoUri;
    /**
     * The error listener retries while errorCount is at most this value, so six retries happen and
     * the seventh error shows the exit dialog instead.
     */
    private final int maxErrorRetries = 5;
    private final String logTag = "bst_MainActivity_max";
    /**
     * Counts crop button presses: 1 is stretch, 2 is fit to screen, and 3 crops and resets to 0,
     * so the cycle starts again on the next press.
     */
    int cropMode = 0;
    /**
     * Milliseconds read from preferences just before a seek; holds the last resume point used.
     */
    int resumePosition;
    String title;
    SharedPreferences prefs;
    /**
     * When true, playVideo ignores a saved position and starts at 0 without asking.
     */
    boolean startOverAllowed = false;
    /**
     * Set by the menu (lock) button and cleared by the unlock button; while true, onScroll skips
     * seeking, volume and brightness changes.
     */
    boolean controlsLocked = false;
    ImageView unlockButton;
    OrientationHelper orientationHelper;
    ArrayList<Object> playlist = new ArrayList<>();
    GestureDetector gestureDetector;
    /**
     * -1 means no volume drag is in progress. adjustVolume captures the stream volume here on the
     * first vertical move, so the whole drag is measured from that level; resetGestureState puts
     * it back to -1.
     */
    private int initialVolume = -1;
    private int maxVolume, defaultRatio = RATIO_16_9;
    /**
     * Same -1 sentinel for brightness: adjustBrightness records the window brightness at the start
     * of a drag and resetGestureState clears it.
     */
    private float initialBrightness = -1;
    private AudioManager audioManager;
    /**
     * hideDelay is the auto-hide time for controls in milliseconds; playVideo and setAspectRatio
     * refresh screenWidth and screenHeight.
     */
    private int hideDelay = 3000, screenWidth = 0, screenHeight = 0;
    /**
     * seeking is true while the seek bar thumb is held, and gestureActive while a scroll gesture
     * runs; either one stops the progress loop and blocks auto-hide. exiting marks a back-key exit
     * for onPause.
     */
    private boolean seeking, controlsVisible = true, exiting = false, gestureActive = false;
    /**
     * Runs on the main looper, so every message may touch views. what 1 refreshes progress and
     * re-posts itself each second, 2 hides the controls, 3 applies a pending scroll seek, and 4
     * hides the volume/brightness overlay and the loading view.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressLint("WrongConstant")
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    updateProgress();
                    // The loop stops itself during a drag or gesture; onStopTrackingTouch,
                    // resetGestureState and showControls each post a new 1 to restart it.
                    if (!seeking && !gestureActive) {
                        sendMessageDelayed(obtainMessage(1), 1000);
                        updatePlayButton();
                        return;
                    }
                    return;
                case 2:
                    // A hide that arrives mid-drag is dropped; the end of the drag posts a fresh
                    // one.
                    if (!seeking && !gestureActive) {
                        hideControls();
                        return;
                    }
                    return;
                case 3:
                    forwardText.setText("");
                    forwardTimeText.setText("");
                    forwardLayout.setVisibility(View.GONE);
                    // Jumps to the target chosen by the horizontal scroll and restarts the
                    // playback that seekByScroll paused. Setting seekTarget back to -1 tells
                    // resetGestureState that nothing is pending.
                    videoView.seekTo((int) seekTarget);
                    videoView.start();
                    seekTarget = -1;
                    return;
                case 4:
                    // Posted 500 ms after a touch ends, so the overlay stays up briefly after the
                    // last volume or brightness change.
                    voiceLightLayout.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Set when rendering starts in InfoListener; onProgressChanged turns seek bar progress into
     * time with it.
     */
    private long videoDuration;
    private RelativeLayout forwardLayout, voiceLightLayout, loadingView;
    private VideoView videoView;
    private SeekBar seekBar;
    /**
     * -1 means no scroll seek is pending; otherwise it holds a position in milliseconds, clamped
     * to 0..duration by seekByScroll.
     */
    private long seekTarget = -1;
    /**
     * Only incremented, in the error listener, so errors on earlier videos played in this activity
     * count toward maxErrorRetries.
     */
    private int errorCount = 0;
    private TextView durationText, currentTimeText, volumeText, forwardTimeText, forwardText, tipText;
    private String videoPath;
    private TextView titleText;
    private ImageView backButton, fullscreenButton, cropButton, playPauseButton, menuButton, prevButton, nextButton;
    private LinearLayout controlsLayout, bottomBar;
    private ImageView voiceLightIcon;
    private RelativeLayout rootLayout;
    private RelativeLayout rl_Toolbar; // Toolbar的定制布局
    /**
     * totalCount is the list size from the intent, currentIndex is the zero-based index into the
     * static list named by sourceActivity, and displayPosition is its one-based counterpart, which
     * prev and next keep in step.
     */
    private int totalCount = 0;
    private int displayPosition = 1;
    private int currentIndex = 1;
    private String sourceActivity = "null", sourceType = "null";

    /**
     * Created only when InnerVideoSelectActivity.launchingPlayer is set, so it is null otherwise.
     */
    private InterstitialAd interstitialAd;

    /**
     * Get the name of the file from {@code Uri}.
     *
     * @return {@code String} name of the file.
     */
    String getFileName(Uri uri) {
        File file = new File(uri.toString());
        return file.getName();
    }

    // Method called to make the video resume.
    private void resumeAt(int position, VideoView view) {
        view.seekTo(position); // takes milliseconds as a parameter
        view.start();
    }
    /**
     * Show the dialog box asking to resume or start over
     * from the position where you stopped the last time you opened the same video.
     *
     * @param filename   {@code String} that holds title of the file after call to {@link #getFileName(Uri)}.
     * @param videoToPut {@code  VideoView} object that is initialized in the onCreate method.
     */
    public void showResumeDialog(final String filename, final VideoView videoToPut) {
        // Start Over is the positive button and Resume the negative one. The dialog cannot be
        // cancelled, so no URI is set and nothing plays until one of them is chosen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setLayout(600, 400); // Choose desired width and height manually.
        builder.setMessage("Do you wish to resume from where you stopped?")
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(filename)
                .setPositiveButton("Start Over", new DialogInterface.OnClickListener() {
                    // clearPosition also sets PAUSED to false, so once the player is prepared,
                    // onPrepared starts from the beginning instead of seeking.
                    public void onClick(DialogInterface dialog, int id) {
                        // Zero out the position value
                        clearPosition(filename, videoToPut);
                        //continue playing it from the very beginning
                        videoToPut.setVideoURI(videoUri);

                    }
                })
                .setNegativeButton("Resume", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Get the last save position and store it in the global variable that is used to resume later.
                        resumePosition = prefs.getInt(filename, 0);
                        //resume the checked position
                        videoToPut.setVideoURI(videoUri);
                        // PAUSED stays true, so onPrepared seeks to the same saved position again
                        // once the player is ready.
                        resumeAt(resumePosition, videoToPut);
                    }
                });
        builder.create().show();
    }

    /**
     * Reads the single PAUSED flag, which all videos share rather than each file having its own.
     * It also assigns prefs, which playVideo and onPrepared rely on when they call prefs.getInt
     * right after.
     */
    private boolean isPaused(String filename, VideoView videoToPut) {

        // prefs holds the SharedPreferences instance used to store and retrieve playback positions.
        prefs = getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE);
        if (prefs.getBoolean("PAUSED", false)) {
            return true;
        } else
            return false;
    }
    /**
     * Stores the current position in milliseconds under the file name and sets PAUSED, so the next
     * playVideo checks the saved positions. commit writes synchronously on the calling thread.
     */
    public void savePosition(String fileName, VideoView videoToStore) {
        // Get the current video's position and save for later resume.
        prefs = getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(fileName, videoToStore.getCurrentPosition());
        // Since the video is as good as paused here, set the "PAUSED" SharedPreferences to true
        // So that when it is resumed, it is not replayed from the start.
        editor.putBoolean("PAUSED", true);
        editor.commit(); // commit the changes to the save file.
    }

    //Clear any position data after user chooses the "Start Over" option.
    public void clearPosition(String fileName, final VideoView videoToPut) {
        prefs = getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A stored 0 sends a later playVideo into its resumePosition <= 0 branch, which loads the
        // video from the start.
        editor.putInt(fileName, 0);
        // Resume play possibility saved back to false
        editor.putBoolean("PAUSED", false);
        editor.commit(); // commit the changes to the save file.
    }


    /**
     * Sets up a full-screen landscape window, loads an interstitial ad if asked, reads the list
     * position from the intent, binds views and listeners, and then calls playVideo. The views
     * must be bound first, because playVideo resizes rootLayout and hides the toolbar and bottom
     * bar.
     */
    @SuppressLint("WrongConstant")
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Remove the Notification Bar from the Player Activity. */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Landscape is requested up front; toggleOrientation and setAspectRatio read this
        // requested value back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // for landscape
        // Keep the screen on so that the device does not lock while the video is playing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams topParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        topParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        topParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        setContentView(R.layout.activity_video_player);

        // The ad is requested only when InnerVideoSelectActivity set launchingPlayer, and
        // onAdLoaded shows it as soon as it arrives, over the video.
        if (InnerVideoSelectActivity.launchingPlayer == true) {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial2));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "Interstitial ad displayed.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("TAG", "Interstitial ad dismissed.");
                    // Clearing the flag after dismissal means a later open of this screen loads an
                    // ad only if the flag is set again.
                    InnerVideoSelectActivity.launchingPlayer = false;

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad failed to load
                    Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked
                    Log.d("TAG", "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged
                    Log.d("TAG", "Interstitial ad impression logged!");

                }
            });

            // Load the ad
            interstitialAd.loadAd();


        }

        Intent intent = getIntent(); // gets the previously created intent
        if (intent == null)
            this.finish(); // finishes the activity as intent is null and the app does not have what to show.
        // Extras: imagePath is the video path, totalimage the list size, currenrtPosition the
        // zero-based index, and activityname the list source that prev and next read from.
        videoPath = intent.getStringExtra("imagePath");

        // Storing the data from intents into these variables from the intent.
        totalCount = intent.getIntExtra("totalimage", 0);
        currentIndex = intent.getIntExtra("currenrtPosition", 0);
        sourceType = intent.getStringExtra("arrayType");

        sourceActivity = intent.getStringExtra("activityname");
        // One-based index for display, e.g. currenrtPosition 2 gives 3.
        displayPosition = currentIndex + 1;
        orientationHelper = new OrientationHelper(this);
        orientationHelper.setListener(this);
        // Finds views by ids.
        controlsLayout =  findViewById(R.id.play_view);
        titleText =  findViewById(R.id.tv_title);
        videoUri = Uri.parse(videoPath);
        titleText.setText(title);
        videoView =   findViewById(R.id.videoview);

        // 切换大小比例
        cropButton =  findViewById(R.id.crop);
        cropButton.setOnClickListener(this);

        // Locks the screen: hides the controls and shows the unlock button.
        menuButton =  findViewById(R.id.iv_menu);
        menuButton.setOnClickListener(this);
        prevButton =  findViewById(R.id.iv_prev);
        prevButton.setOnClickListener(this);

        nextButton = findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);

        unlockButton =  findViewById(R.id.img_unlock);
        unlockButton.setOnClickListener(this);

        rl_Toolbar =  findViewById(R.id.rl_tt);
        rl_Toolbar.setOnClickListener(this);

        rootLayout =  findViewById(R.id.rl_allview);
        loadingView =  findViewById(R.id.load_view);
        voiceLightLayout =  findViewById(R.id.voice_light);
        backButton =  findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        fullscreenButton =  findViewById(R.id.iv_fullscreen);
        fullscreenButton.setOnClickListener(this);

        playPauseButton =  findViewById(R.id.iv_start_pause);
        playPauseButton.setOnClickListener(this);

        voiceLightIcon =  findViewById(R.id.img_voice_light);

        bottomBar =  findViewById(R.id.ly_floor);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the video view to the full display in pixels before any ratio or crop mode is
        // chosen; fitToScreen repeats the same steps.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        lp.leftMargin = 0;
        videoView.setLayoutParams(lp);

        tipText =  findViewById(R.id.tv_tip);
        volumeText =  findViewById(R.id.tv_voice_light);
        durationText =  findViewById(R.id.tv_time);
        currentTimeText =  findViewById(R.id.tv_curtime);
        forwardText =  findViewById(R.id.tv_forward);
        forwardLayout =  findViewById(R.id.rel_forward);
        forwardTimeText =  findViewById(R.id.tv_forward_min);

        seekBar =  findViewById(R.id.sb_time);
        // Progress is kept in thousandths of the duration, so one integer range serves every video
        // length.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(this);  //<- to contain the following onSeekbarChange methods

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Upper bound for the music stream; adjustVolume scales drag distance by it and clamps to
        // it.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // GestureDetector对象
        gestureDetector = new GestureDetector(this, new GestureHandler());

        rootLayout.setClickable(true);
        // Every tap and drag on the root layout goes through TouchListener to the GestureHandler.
        rootLayout.setOnTouchListener(new TouchListener());

        playVideo(videoUri);
    }

    /**
     * Runs when an orientation change is delivered to the activity. rootLayout's params are cast
     * to FrameLayout params, so its parent must be a FrameLayout. Both branches size it to the
     * screen and differ only in the fullscreen icon; the ratio is then applied again.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout
                    .getLayoutParams();
            layoutParams.height = DisplayUtils.getScreenHeight(this);
            layoutParams.width = DisplayUtils.getScreenWidth(this);
            rootLayout.setLayoutParams(layoutParams);
            fullscreenButton.setImageResource(R.drawable.fm_icon_live_normal);

        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
            layoutParams.height = DisplayUtils.getScreenHeight(this);
            layoutParams.width = DisplayUtils.getScreenWidth(this);
            rootLayout.setLayoutParams(layoutParams);
            fullscreenButton.setImageResource(R.drawable.fm_icon_live_fullscreen_normal);
        }
        // With defaultRatio at 16:9 and landscape requested, a 1080-pixel-high screen gives a
        // 1920x1080 video view.
        setAspectRatio(defaultRatio);
    }

    /**
     * Shows the stop icon while playing and the play icon otherwise; called after each play/pause
     * change and on each progress tick.
     */
    private void updatePlayButton() {
        if (videoView.isPlaying()) {
            playPauseButton.setImageResource(R.drawable.fm_ic_stop_white_24dp);
        } else {
            playPauseButton.setImageResource(R.drawable.fm_ic_play_arrow_white_24dp);
        }
    }

    /**
     * Returns 0 without touching the views while a drag or gesture owns the seek bar, so the
     * user's thumb is not overwritten. E.g. 30 000 ms of 120 000 ms gives progress 250 of 1000,
     * and 40% buffered gives secondary progress 400. A duration of 0 leaves the progress as it
     * was.
     */
    private long updateProgress() {
        if (seeking || gestureActive) {
            return 0L;
        }
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();

        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setProgress((int) (1000 * position / duration));
            }
            seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
        }
        currentTimeText.setText(DisplayUtils.formatTime(position));
        return position;
    }

    /**
     * Chooses how to start uri. Without PAUSED it loads directly. With a saved position above 0 it
     * asks through showResumeDialog, unless startOverAllowed is set. It then installs new
     * prepared, info, completion and error listeners, so each call points them at the new uri.
     */
    private void playVideo(final Uri uri) {

        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.height = screenHeight;
        params.width = screenWidth;
        rootLayout.setLayoutParams(params);
        hideControls();

        if (isPaused(getFileName(uri), videoView)){
            // Get the save position for the video that is clicked
            resumePosition = prefs.getInt(getFileName(uri), 0);
            // if no position is saved, play that video from the very start
            if (resumePosition <= 0) {
                videoView.setVideoURI(uri);
            } else {
                // if the video is to be replayed from the start
                if (startOverAllowed) {
                    // continue playing it from the very beginning
                    videoView.setVideoURI(uri);
                    // resume it at 0
                    resumeAt(0, videoView);
                } else {
                    // ask whether to resume or to start over
                    showResumeDialog(getFileName(uri), videoView);
                }
            }
        } else {
            // This is the case when the video is not used at all before now.
            videoView.setVideoURI(uri);
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // setVideoURI prepares in the background, so the saved position is applied here
                // once the player is ready. This runs on every load while PAUSED is true, error
                // retries included.
                if (isPaused(getFileName(uri), videoView)) {
                    // Resume it at the position that is saved for the video
                    resumePosition = prefs.getInt(getFileName(uri), 0);
                    videoView.seekTo(resumePosition);
                    videoView.start();
                } else {
                    // This is the case when the video is not used at all before now.
                    videoView.start();
                }
            }
        });
        videoView.setOnInfoListener(new InfoListener());
        // On completion it shows the loading view and stops and releases the player; nothing here
        // moves on to the next item.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Log.d(logTag, "onCompletion");
                loadingView.setVisibility(View.VISIBLE);
                updatePlayButton();
                videoView.stopPlayback();
                mediaPlayer.release();
            }
        });
        //Set a listener call when an error occur during playback
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mp, int what, int extra) {
                if (errorCount > maxErrorRetries) {
                    // Show error dialog
                    new AlertDialog.Builder(VideoPlayerActivity.this).setMessage("error.....")
                            .setPositiveButton(R.string.ok, new ExitOnClickListener()).setCancelable(false).show();
                } else {
                    // Retry playing the video.
                    videoView.stopPlayback();
                    mp.release();
                    videoView.setVideoURI(uri);
                }
                errorCount++;
                // Returning true keeps VideoView from showing its own error dialog, whose button
                // calls the completion listener and so stops and releases the retried player.
                return true;
            }

            // Finishing the activity is the only way out of the non-cancelable error dialog.
            class ExitOnClickListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }
        });
    }

    /**
     * Acts only when the controls are shown, so repeated hide messages do not replay the
     * slide-out. This version moves the toolbar and bottom bar but leaves controlsLayout in place.
     */
    private void hideControls() {
        if (controlsVisible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideToolbar(rl_Toolbar);
            hideFloor(bottomBar);
            controlsVisible = false;
        }
    }

    /**
     * Mirrors hideControls. It also restarts the progress loop and replaces any pending hide with
     * one after timeout ms; a timeout of 0 keeps the controls up. InfoListener calls it with
     * hideDelay.
     */
    private void showControls(int timeout) {
        if (!controlsVisible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            showToolbar(rl_Toolbar);
            showFloor(bottomBar);
            controlsVisible = true;
            handler.sendEmptyMessage(1);
            handler.removeMessages(2);
            if (timeout != 0) {
                handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
            }
        }
    }

    /**
     * Slides the view up into place from 75 dp below over 400 ms, adding the status bar height on
     * KITKAT and later, by setting translationY on each animation frame.
     */
    public void showFloor(final View view) {
        ValueAnimator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator = ValueAnimator.ofFloat(DisplayUtils.dpToPx(this, 75)
                    + DisplayUtils.getStatusBarHeight(this), 0);
        } else {
            animator = ValueAnimator.ofFloat(DisplayUtils.dpToPx(this, 75), 0);
        }
        animator.setTarget(view);
        animator.setDuration(400).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                view.setTranslationY(h);
            }
        });
    }

    /**
     * Reverse of showFloor: moves the view down by the same distance, below its normal place.
     */
    private void hideFloor(final View view) {
        ValueAnimator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator = ValueAnimator.ofFloat(0, DisplayUtils.dpToPx(this, 75)
                    + DisplayUtils.getStatusBarHeight(this));
        } else {
            animator = ValueAnimator.ofFloat(0, DisplayUtils.dpToPx(this, 75));
        }
        animator.setTarget(view);
        animator.setDuration(400).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                view.setTranslationY(h);
            }
        });
    }

    /**
     * Slides the toolbar from 55 dp above its place down to 0 over 500 ms, adding the status bar
     * height on KITKAT and later.
     */
    public void showToolbar(final View view) {
        ValueAnimator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator = ValueAnimator.ofFloat(-(DisplayUtils.dpToPx(this, 55) + DisplayUtils.getStatusBarHeight(this)), 0);
        } else {
            animator = ValueAnimator.ofFloat(-DisplayUtils.dpToPx(this, 55), 0);
        }
        animator.setTarget(view);
        animator.setDuration(500).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                view.setTranslationY(h);
            }
        });
    }

    //隐藏toolbar
    private void hideToolbar(final View view) {
        // Reverse of showToolbar: moves the toolbar up by the same distance, out of view.
        ValueAnimator animator;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            animator = ValueAnimator.ofFloat(0, -(DisplayUtils.dpToPx(this, 55) + DisplayUtils.getStatusBarHeight(this)));
        } else {
            animator = ValueAnimator.ofFloat(0, -DisplayUtils.dpToPx(this, 55));
        }
        animator.setTarget(view);
        animator.setDuration(500).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float h = (float) animation.getAnimatedValue();
                view.setTranslationY(h);
            }
        });
    }

    /**
     * Dispatches every button by view id. Crop cycles the display modes, the menu button locks the
     * controls and the unlock button restores them, prev and next move through the static list
     * named by sourceActivity, and back saves the position before closing.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.crop) {
            // cropMode starts at 0, so the first press gives 1 (stretch), then 2 (fit), then 3,
            // which crops and resets to 0.
            cropMode++;

            if (cropMode == 1) {
                cropButton.setImageResource(R.drawable.fm_strech);
                stretchVideo();
                Toast.makeText(this, "STRETCH", Toast.LENGTH_SHORT).show();
            } else if (cropMode == 2) {
                cropButton.setImageResource(R.drawable.fm_fitscreen);
                fitToScreen();
                Toast.makeText(this, "FIT TO SCREEN", Toast.LENGTH_SHORT).show();
            } else {
                cropButton.setImageResource(R.drawable.fm_crop);
                cropVideo(videoView);
                Toast.makeText(this, "CROP", Toast.LENGTH_SHORT).show();
                cropMode = 0;
            }
        } else if (i == R.id.img_unlock) {
            bottomBar.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.VISIBLE);
            rl_Toolbar.setVisibility(View.VISIBLE);
            unlockButton.setVisibility(View.GONE);
            voiceLightIcon.setVisibility(View.VISIBLE);
            volumeText.setVisibility(View.VISIBLE);
            controlsLocked = false;
        } else if (i == R.id.iv_menu) {
            // Locking hides every control and the overlay text and shows only the unlock button;
            // controlsLocked then makes onScroll ignore drags.
            bottomBar.setVisibility(View.GONE);
            controlsLayout.setVisibility(View.GONE);
            rl_Toolbar.setVisibility(View.GONE);
            unlockButton.setVisibility(View.VISIBLE);
            voiceLightIcon.setVisibility(View.GONE);
            volumeText.setVisibility(View.GONE);
            controlsLocked = true;
        } else if (i == R.id.iv_prev) {
            // Steps back only from index 1 or above, so index 0 stays where it is; there is no
            // wrap to the end of the list.
            if (currentIndex >= 1) {
                currentIndex -= 1;
                displayPosition -= 1;
                // Each source keeps its own static list; a source name that matches neither
                // changes the indices without loading a video.
                if (sourceActivity.equals("InnerVideoSelectActivity")) {
                    videoPath = InnerVideoSelectActivity.playlistImages.get(currentIndex).path;
                    videoUri = Uri.parse(videoPath);
                    playVideo(videoUri);
                } else if (sourceActivity.equals("HideVideoFragment")) {

                    videoPath = HideVideoFragment.clickedList.get(currentIndex).path;
                    videoUri = Uri.parse(videoPath);
                    playVideo(videoUri);
                }
            }
        } else if (i == R.id.iv_next) {
            // Steps forward and wraps: with totalCount 5, index 4 becomes 5, which equals
            // totalCount and resets to 0 before loading.
            if (currentIndex <= totalCount) {
                currentIndex += 1;
                displayPosition += 1;
                if (sourceActivity.equals("InnerVideoSelectActivity")) {

                    if (currentIndex == totalCount) {
                        currentIndex = 0;
                        videoPath = InnerVideoSelectActivity.playlistImages.get(currentIndex).path;
                        videoUri = Uri.parse(videoPath);
                        playVideo(videoUri);
                    } else {
                        videoPath = InnerVideoSelectActivity.playlistImages.get(currentIndex).path;
                        videoUri = Uri.parse(videoPath);
                        playVideo(videoUri);
                    }
                } else if (sourceActivity.equals("HideVideoFragment")) {
                    if (currentIndex == totalCount) {
                        currentIndex = 0;
                        videoPath = HideVideoFragment.clickedList.get(currentIndex).path;
                        videoUri = Uri.parse(videoPath);
                        playVideo(videoUri);
                    } else {
                        videoPath = HideVideoFragment.clickedList.get(currentIndex).path;
                        videoUri = Uri.parse(videoPath);
                        playVideo(videoUri);
                    }
                }
            }
        } else if (i == R.id.iv_start_pause) {
            if (videoView.isPlaying()) {
                videoView.pause();
                updatePlayButton();
            } else {
                videoView.start();
                updatePlayButton();
            }
        } else if (i == R.id.iv_back) {
            // Saving before finish lets the next open of this file offer to resume; exiting is
            // false on this path, so onPause saves again if the position is above 0.
            savePosition(getFileName(videoUri), videoView);
            finish();
        } else if (i == R.id.iv_fullscreen) {
            // 旋转当前屏幕
            toggleOrientation();
        }
    }

    /**
     * Sets WRAP_CONTENT width and MATCH_PARENT height, so the height follows the parent and
     * VideoView's own measuring decides the width.
     */
    private void stretchVideo() {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

        // Get the size of the screen
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;

        if (layoutParams.width / layoutParams.height > (screenWidth / screenHeight)) {

            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Restores the full-display pixel size from onCreate, replacing the wrap and match values set
     * by stretch or crop.
     */
    private void fitToScreen() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        lp.leftMargin = 0;
        videoView.setLayoutParams(lp);
    }

    /**
     * The exiting branch always saves, even a position of 0, and then stops the player. A saved 0
     * with PAUSED set still starts from the beginning next time, through playVideo's
     * resumePosition <= 0 branch.
     */
    @Override
    protected void onPause() { // Called when the activity may be about to be killed.
        super.onPause();
        // Unless the back button was pressed or the videoView is disabled, only the position is
        // saved here, so that coming back (or the next opening) resumes from it. A video not
        // loaded yet (the resume dialog still asking) reports 0 and keeps the saved position.
        if (!exiting && videoView.isEnabled()) {
            videoView.isPlaying();
            if (videoView.getCurrentPosition() > 0) {
                savePosition(getFileName(videoUri), videoView);
            }
        } else {
            // Save the position for later restart
            savePosition(getFileName(videoUri), videoView);
            // Stop the playback
            videoView.stopPlayback();
            videoView.resume();
            videoView.pause();
        }
    }


    /**
     * VideoView.resume reopens the current URI, so onPrepared runs again and seeks to the position
     * onPause saved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress refresh (what 1) re-posts itself every second; it and any pending hide,
        // seek or overlay message end with the screen.
        handler.removeCallbacksAndMessages(null);
    }


    //This event is triggered on the activity when the BACK key of the device is pressed.
    //We set exiting to true which is then reflected in the onPause method.
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        // Set before super, so that onPause, which follows the finish, takes its save-and-stop
        // branch.
        exiting = true;
        super.onBackPressed();
    }

    /**
     * Flips only the requested orientation; if the change is delivered to onConfigurationChanged,
     * that method resizes the view and applies the aspect ratio again.
     */
    @SuppressLint("WrongConstant")
    private void toggleOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Applies the same layout change as stretchVideo to the view it is given: wrap width and match
     * the parent's height.
     */
    private void cropVideo(VideoView videoView) {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

        // Get the size of the screen
        Display display = VideoPlayerActivity.this.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;


        if (layoutParams.width / layoutParams.height > screenWidth / screenHeight) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        videoView.setLayoutParams(layoutParams);
    }

    @Override
    public void onLandscape() {

    }

    @Override
    public void onPortrait() {

    }

    /**
     * Only user drags seek. E.g. a videoDuration of 120 000 ms and progress 250 give 30 000 ms.
     * The time label is set here because the progress loop is paused while seeking.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser) {
            Log.d("sqqqq", "onProgressChanged");
            int pos = (int) (videoDuration * progress * 1.0 / 1000);
            videoView.seekTo(pos);
            currentTimeText.setText(DisplayUtils.formatTime(pos));
        }
    }

    /**
     * seeking pauses the progress loop and blocks auto-hide, and the music stream is muted so the
     * jumps while scrubbing are silent.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);

    }

    /**
     * Restores sound, schedules the hide after hideDelay and restarts the progress loop after 1 s,
     * since the loop stopped itself while seeking.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        seeking = false;
        handler.sendMessageDelayed(handler.obtainMessage(2), hideDelay);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Called on an ACTION_UP that the gesture detector did not consume. Clearing the -1 sentinels
     * lets the next drag capture a fresh starting volume and brightness. A pending scroll seek is
     * applied at once through message 3, replacing any queued one, and then hiding and the
     * progress loop are rescheduled; the overlay hides 500 ms later.
     */
    private void resetGestureState() {
        gestureActive = false;
        initialVolume = -1;
        initialBrightness = -1;
        if (seekTarget >= 0) {
            handler.removeMessages(3);
            handler.sendEmptyMessage(3);
            handler.sendMessageDelayed(handler.obtainMessage(2), hideDelay);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Width and height follow the requested orientation, not the current one. Landscape fixes the
     * height to the screen: 1080 px gives 1440 wide for 4:3 and 1920 for 16:9. Portrait fixes the
     * width: 1080 px gives 810 high for 4:3 and 607 for 16:9. RATIO_ORIGINAL keeps the measured
     * size, so a view not laid out yet (0) is left unchanged.
     */
    @SuppressLint("WrongConstant")
    public void setAspectRatio(int aspectRatio) {
        int width = 0;
        int height = 0;
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);

        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            if (aspectRatio == RATIO_ORIGINAL) {
                width = videoView.getWidth();
                height = videoView.getHeight();
            } else if (aspectRatio == RATIO_4_3) {

                // Dividing before multiplying truncates, e.g. a 1000-pixel height gives 1000/3 =
                // 333, times 4 = 1332.
                width = screenHeight / 3 * 4;
                height = screenHeight;
            } else if (aspectRatio == RATIO_16_9) {
                width = screenHeight / 9 * 16;
                height = screenHeight;
            }
        } else {

            if (aspectRatio == RATIO_ORIGINAL) {

                width = videoView.getWidth();
                height = videoView.getHeight();
            } else if (aspectRatio == RATIO_4_3) {
                width = screenWidth;
                height = screenWidth * 3 / 4;
            } else if (aspectRatio == RATIO_16_9) {

                width = screenWidth;
                height = screenWidth * 9 / 16;
            }
        }

        if (width > 0 && height > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            videoView.setLayoutParams(lp);
        }
    }

    /**
     * Simple inner class to handle gestures.
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        /**
         * GestureHandler turns raw touches into taps and drags, and its own showControls and
         * hideControls also move controlsLayout. scrollStarted is set by onDown, so the next
         * onScroll decides horizontalScroll and rightSide once for the whole drag.
         */
        private boolean scrollStarted, horizontalScroll, rightSide;

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            gestureActive = false;
            return true;
        }

        /**
         * Marks a new drag, so onScroll decides direction and side again; gestureActive stays
         * cleared until movement begins.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            gestureActive = false;
            scrollStarted = true;
            return super.onDown(e);
        }


        /**
         * Toggles the controls. Returning true makes TouchListener treat the touch as consumed, so
         * resetGestureState does not run on a plain tap.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            gestureActive = false;
            if (controlsVisible) {
                hideControls();
            } else {
                showControls(hideDelay);
            }
            return true;
        }

        //Top toolbar
        public void showControls(int timeout) {
            // Unlike the activity's showControls, this also slides in controlsLayout.
            // slideOutToTop moves the toolbar from above the screen down to 0, into view.
            if (!controlsVisible) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                slideOutToTop(rl_Toolbar);//top toolbar
                slideInFromBottom(bottomBar);//Bottom view of seekbar
                slideInFromBottom(controlsLayout);

                controlsVisible = true;
                handler.sendEmptyMessage(1);
                handler.removeMessages(2);
                if (timeout != 0) {
                    handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
                }
            }
        }

        /**
         * Starts the view 55 dp below its place (plus the status bar height on KITKAT and later)
         * and animates it to 0 over 400 ms.
         */
        public void slideInFromBottom(final View view) {
            ValueAnimator animator;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator = ValueAnimator.ofFloat(DisplayUtils.dpToPx(VideoPlayerActivity.this, 55)
                        + DisplayUtils.getStatusBarHeight(VideoPlayerActivity.this), 0);
            } else {
                animator = ValueAnimator.ofFloat(DisplayUtils.dpToPx(VideoPlayerActivity.this, 55), 0);
            }

            animator.setTarget(view);
            animator.setDuration(400).start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float h = (float) animation.getAnimatedValue();
                    view.setTranslationY(h);
                }
            });

        }

        /**
         * Same motion as the activity's showToolbar, run from inside the gesture handler.
         */
        public void slideOutToTop(final View view) {
            ValueAnimator animator;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator = ValueAnimator.ofFloat(-(DisplayUtils.dpToPx(VideoPlayerActivity.this, 55) + DisplayUtils.getStatusBarHeight(VideoPlayerActivity.this)), 0);
            } else {
                animator = ValueAnimator.ofFloat(-DisplayUtils.dpToPx(VideoPlayerActivity.this, 55), 0);
            }

            animator.setTarget(view);
            animator.setDuration(500).start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float h = (float) animation.getAnimatedValue();
                    view.setTranslationY(h);
                }
            });
        }

        /**
         * Hides the toolbar, bottom bar and controlsLayout. The Handler's delayed hide (what 2)
         * calls the activity's hideControls instead, which leaves controlsLayout in place.
         */
        public void hideControls() {
            if (controlsVisible) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

                hideToolbar(rl_Toolbar);
                hideFloor(bottomBar);
                hideFloor(controlsLayout);
                controlsVisible = false;
            }
        }

        // 调整音量
        @SuppressLint("WrongConstant")
        private void adjustVolume(float percent) {
            // percent is the upward drag as a fraction of the view height, measured from the
            // touch-down point. E.g. maxVolume 15, a starting volume of 5 and a drag up 20% give 3
            // + 5 = 8, shown as 53%. The result is clamped to 0..maxVolume, and 0 shows "off" with
            // the muted icon.
            if (initialVolume == -1) {
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (initialVolume < 0) {
                    initialVolume = 0;
                }
            }
            hideControls();
            int volume = (int) (percent * maxVolume) + initialVolume;
            if (volume > maxVolume) {
                volume = maxVolume;
            } else if (volume < 0) {
                volume = 0;
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            int value = (int) (volume * 1.0 / maxVolume * 100);
            String s = value + "%";
            if (value == 0) {
                s = "off";
            }
            voiceLightIcon.setImageResource(value == 0 ? R.drawable.fm_ic_volume_off_white_36dp : R.drawable.fm_ic_volume_up_white_36dp);
            volumeText.setText(s);
            voiceLightLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        }

        // 调整亮度
        @SuppressLint("WrongConstant")
        private void adjustBrightness(float percent) {
            // A window brightness of 0 or below, such as the default -1, starts the drag at 0.5.
            // E.g. dragging up 30% from 0.5 gives 0.8, shown as 80%. Values are clamped to
            // 0.01..1.0, so the window value never reaches 0.
            if (initialBrightness < 0) {
                initialBrightness = getWindow().getAttributes().screenBrightness;
                if (initialBrightness <= 0) {
                    initialBrightness = 0.5f;
                } else if (initialBrightness < 0.01f) {
                    initialBrightness = 0.01f;
                }
            }

            voiceLightLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);

            WindowManager.LayoutParams lpa = getWindow().getAttributes();
            lpa.screenBrightness = initialBrightness + percent;
            if (lpa.screenBrightness > 1.0f) {
                lpa.screenBrightness = 1.0f;
            } else if (lpa.screenBrightness < 0.01f) {
                lpa.screenBrightness = 0.01f;
            }
            volumeText.setText(((int) (lpa.screenBrightness * 100)) + "%");
            voiceLightIcon.setImageResource(R.drawable.fm_ic_brightness_6_white_36dp);
            // Changes only this window's brightness, not the system setting.
            getWindow().setAttributes(lpa);
        }

        /**
         * percent is the rightward drag as a fraction of the view width, applied to the whole
         * duration from the current position. E.g. duration 600 000 ms, position 100 000 and a 10%
         * drag give a target of 160 000 and [+60s]. A target below 0 is clamped to 0 and delta
         * becomes -position, so a position of 5 000 shows [-5s].
         */
        @SuppressLint("WrongConstant")
        private void seekByScroll(float percent) {
            long currentPosition = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            long delta = (long) (duration * percent);
            seekTarget = delta + currentPosition;
            if (seekTarget > duration) {
                seekTarget = duration;
            } else if (seekTarget <= 0) {
                seekTarget = 0;
                delta = -currentPosition;
            }
            // Moves under one second show nothing and leave playback running, though seekTarget is
            // still set for resetGestureState to apply.
            int showDelta = (int) delta / 1000;
            if (showDelta != 0) {
                if (seekBar != null) {
                    if (duration > 0) {
                        long pos = 1000L * seekTarget / duration;
                        seekBar.setProgress((int) pos);
                    }
                    seekBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
                }
                videoView.pause();
                forwardLayout.setVisibility(View.VISIBLE);
                forwardText.setText("[" + (showDelta > 0 ? "+" : "") + showDelta + "s]");
                forwardTimeText.setText(DisplayUtils.formatTime(seekTarget));
                currentTimeText.setText(DisplayUtils.formatTime(seekTarget));
                durationText.setText(DisplayUtils.formatTime(duration));
            }
        }

        /**
         * Distances are measured from the down event e1, not between frames, so each call sees the
         * whole drag so far. With the volume and brightness captured at the start, the result
         * depends only on how far the finger is from where it went down.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (controlsLocked) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            gestureActive = true;
            float downX = e1.getX();
            float upDistance = e1.getY() - e2.getY();
            float leftDistance = downX - e2.getX();
            if (scrollStarted) {
                // Ties go to horizontal: equal dx and dy choose seeking.
                horizontalScroll = Math.abs(distanceX) < Math.abs(distanceY) ? false : true;
                // The side is decided by the down point against half the display width; e.g. on a
                // 1920-pixel display, x 1000 is the right side, which controls volume.
                rightSide = downX > VideoPlayerActivity.this.getResources().getDisplayMetrics().widthPixels * 0.5f;
                scrollStarted = false;
            }

            if (horizontalScroll) {
                // Negating leftDistance makes a drag to the right positive, which seeks forward.
                seekByScroll(-leftDistance / videoView.getWidth());
            } else {
                // Positive when the finger moves up, which raises the level.
                float percent = upDistance / videoView.getHeight();
                if (rightSide) {
                    adjustVolume(percent);
                } else {
                    adjustBrightness(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    /**
     * Reacts to player info events. Buffering start shows the loading view, and rendering start
     * records and shows the duration that seek bar drags rely on.
     */
    class InfoListener implements MediaPlayer.OnInfoListener {

        @Override
        @SuppressLint("WrongConstant")
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d(logTag, "setOnInfoListener");
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    tipText.setText("loading");
                    loadingView.setVisibility(View.VISIBLE);
                    updatePlayButton();
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    // Set the duration of the video
                    videoDuration = videoView.getDuration();
                    durationText.setText(DisplayUtils.formatTime(videoDuration));
                    break;
                default:
                    break;
            }
            // This runs for every info event. The loading view stays up after BUFFERING_START and
            // goes away with the next event, such as BUFFERING_END.
            loadingView.setVisibility(what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? View.VISIBLE : View.GONE);
            // Because this runs on every info event, the controls come back, with the auto-hide
            // delay, whenever buffering starts or ends.
            showControls(hideDelay);
            updatePlayButton();
            return false;
        }
    }

    /**
     * Feeds every touch to the gesture detector first; only an ACTION_UP it does not consume, such
     * as the end of a drag, reaches resetGestureState. Returning false otherwise lets the root
     * layout's own touch handling see the event.
     */
    class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // When you lift your finger, reset any state
                    resetGestureState();
            }
            return false;
        }
    }
}
