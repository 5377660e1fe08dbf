package host;

import android.Manifest;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app before it starts, for tests and the start command under Robolectric:
 * the legacy media store over authority `media`, external storage mounted (Robolectric reports
 * "removed") and the storage permissions granted. Call once per test (Robolectric resets all three).
 */
public class Device {

    public static void setUp() {
        Robolectric.setupContentProvider(LegacyMediaStore.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // One fixed, emptied folder: the app keeps its storage paths in statics (StoragePaths),
        // which outlive Robolectric's per-test temporary folders.
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        try {
            FileUtils.deleteDirectory(sdcard);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
