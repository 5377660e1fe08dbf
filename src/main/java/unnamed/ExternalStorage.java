/*
 * Reports whether shared storage is mounted for both reading and writing. The state is read again
 * on every call and stored in two static flags.
 */
package unnamed;

import android.os.Environment;

public class ExternalStorage {

	private static boolean readable;

	private static boolean writable;

	public static boolean isAvailable() {
		refreshState();
		if (readable && writable)
			return true;
		else
			return false;
	}

	private static void refreshState() {
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			readable = true;
			writable = true;
		} else if (state.equals(Environment.MEDIA_MOUNTED)
				|| state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			// A read-only mount marks storage readable but not writable, so isAvailable returns
			// false.
			readable = true;
			writable = false;
		} else {
			readable = false;
			writable = false;
		}
	}
}
