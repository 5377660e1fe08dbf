package cybelor.videoplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check for the password recovery request.
 */
public class ConnectivityReceiver {

    /**
     * True when the active network is connected; false when there is none.
     */
    public static boolean isConnected() {
        // Static, so it takes its context from MyApplication instead of from a caller.
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
