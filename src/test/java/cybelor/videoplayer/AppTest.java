package cybelor.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import host.BackendServer;
import host.Device;
import unnamed.AppConstants;
import unnamed.PreferencesManager;

/** The host as a device gives it (Device.setUp, the backend on this machine), and short ways to drive the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startHost() throws Exception {
        Device.setUp();
        backend = new BackendServer(new File("stubs/host/catalogue.json")).start();
        // Both base URLs point at the local backend, so requests never leave the machine.
        AppConstants.apiBaseUrl = AppConstants.recoveryBaseUrl = backend.baseUrl();
    }

    @After
    public void stopHost() {
        backend.stop();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Runs the main looper for ms, letting background threads (AsyncTask, the app's own) finish. */
    protected static void idle(long ms) throws InterruptedException {
        // Example: ms 100 runs three rounds (t = 0, 50, 100), and ms 0 still runs one.
        for (long t = 0; t <= ms; t += 50) {
            // The real sleep gives background threads time to run. Looper time advances only by
            // the idle call.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The class name of the activity that activity started last, or null. */
    protected static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    protected static PreferencesManager prefs() {
        return new PreferencesManager(RuntimeEnvironment.getApplication());
    }

    /** A lock set as PinLock leaves it: status 1, the PIN under "currentPassword" and in the app's files/.password.txt. */
    protected static void setLock(String pin) throws Exception {
        prefs().putInt("isLockStatus", 1);
        // split("") yields one string per character: "1234" gives "1", "2", "3", "4".
        prefs().putStringList("currentPassword", new ArrayList<>(Arrays.asList(pin.split(""))));
        write(new File(RuntimeEnvironment.getApplication().getFilesDir(), ".password.txt"), pin);
    }

    /** A media file on external storage with its media-store row, as the device's scanner leaves it. */
    protected static File addMedia(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        write(file, name);
        boolean video = name.endsWith(".mp4");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        // The media store keeps DATE_ADDED in seconds, not milliseconds.
        values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
        return file;
    }

    /** Runs the main looper until done holds (at most 20 s of looper time): for work on the app's own threads. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms make 20 s. A timeout returns silently, and the caller's next
        // assertion reports it.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(50);
        }
    }

    /** Answers the activity's permission request (the last activity it started) as a device does with the permissions granted. */
    protected static void grant(Activity activity) {
        // Throws if the activity started nothing, so call this only after a permission request.
        Intent request = shadowOf(activity).getNextStartedActivity();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // permission counts as granted.
        int[] granted = new int[request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length];
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent(request).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, granted));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the item titled title in the popup menu on screen (support MenuPopupHelper: ShadowPopupMenu does not see it). */
    protected static void popup(String title) {
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View list = WindowManagerGlobal.getInstance().getRootView(name);
            // Follows first children down to the menu's ListView. Windows without one are skipped.
            while (list instanceof ViewGroup && !(list instanceof ListView)) {
                list = ((ViewGroup) list).getChildAt(0);
            }
            for (int i = 0; list instanceof ListView && i < ((ListView) list).getCount(); i++) {
                if (title.equals(((MenuItem) ((ListView) list).getItemAtPosition(i)).getTitle().toString())) {
                    ((ListView) list).performItemClick(((ListView) list).getChildAt(i), i, i);
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** Presses PIN pad keys: digits, '<' for btnClearNumber. */
    protected static void type(Activity activity, String keys) {
        for (char key : keys.toCharArray()) {
            // Digit keys are found by resource name, so each needs an id btnNumber followed by the
            // digit.
            click(activity, key == '<' ? R.id.btnClearNumber
                    : activity.getResources().getIdentifier("btnNumber" + key, "id", activity.getPackageName()));
        }
    }

    /** How many of the PIN pad's four dots are filled. */
    protected static int dots(Activity activity) {
        int filled = 0;
        for (int id : new int[] {R.id.hidePin1, R.id.hidePin2, R.id.hidePin3, R.id.hidePin4}) {
            // A dot counts as filled when its background was created from fill_password.
            filled += shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.fill_password ? 1 : 0;
        }
        return filled;
    }

    /** The vault as its user reaches it: HiddenVideos with a lock set and the PIN 1234 entered. */
    protected static HiddenVideos openVault() throws Exception {
        setLock("1234");
        HiddenVideos vault = start(HiddenVideos.class);
        type(vault, "1234");
        return vault;
    }

    /** A file in a vault folder as hiding leaves it; oldPath (under external storage), if any, added to "oldPath" (its folder stays). */
    protected static File hidden(String vaultDir, String name, String oldPath) throws Exception {
        File file = new File(vaultDir, name);
        file.getParentFile().mkdirs();
        write(file, name);
        if (oldPath != null) {
            File from = new File(Environment.getExternalStorageDirectory(), oldPath);
            from.getParentFile().mkdirs();
            // Appends to the stored list, so earlier entries stay.
            ArrayList<String> old = prefs().getStringList("oldPath");
            old.add(from.getPath());
            prefs().putStringList("oldPath", old);
        }
        return file;
    }

    /** The intent the album lists open an album screen with: file's folder as the media store's bucket. */
    protected static Intent album(File file) {
        return new Intent().putExtra("album", file.getParentFile().getName())
                .putExtra("bucketid", String.valueOf(file.getParent().toLowerCase().hashCode()));
    }

    /** The number of media-store rows for file (".mp4" = video). */
    protected static int rows(File file) {
        Uri table = file.getName().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(table, null, MediaStore.MediaColumns.DATA + "=?", new String[] {file.getPath()}, null)) {
            return c.getCount();
        }
    }

    protected static void write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** The visible texts below view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view contributes nothing, and neither do its children.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
