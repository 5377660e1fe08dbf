/*
 * Builds the path first_run/<encoded app name>/<package name> and sends it as an unauthenticated
 * GET through ApiClient on the task's background thread, ignoring the result.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Tells the backend, once, that the app has started for the first time on this device.
 */
public class FirstRunTask extends AsyncTask<String, Void, Void> {

    private final String packageName;

    public FirstRunTask(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... appNames) {
        try {
            // Takes the name from the first execute argument and URL-encodes it, so "Video Player"
            // becomes "Video+Player".
            String path = "first_run/" + URLEncoder.encode(appNames[0], "UTF-8") + "/" + packageName;
            // Both callbacks are empty, so success and failure look the same to the caller.
            ApiClient.request("", path, false, new ApiClient.ResponseListener() {
                @Override
                public void onSuccess(int responseCode, String response) {
                }

                @Override
                public void onFailure(int responseCode, String response) {
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
