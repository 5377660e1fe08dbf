/*
 * Opens one HttpURLConnection to apiBaseUrl plus path, adds a Bearer token only when needsAuth is
 * set, and reads the whole body as UTF-8. It then calls onSuccess or onFailure with the status
 * code and that body.
 */
package unnamed;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET requests to the backend, made on the caller's thread.
 */
public class ApiClient {

    public interface ResponseListener {
        void onSuccess(int responseCode, String response);

        void onFailure(int responseCode, String response);
    }

    public static void request(String token, String path, boolean needsAuth, ResponseListener listener) {
        // Stays -1 when the request fails before any status is read, so onFailure can receive -1.
        int code = -1;
        String body;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.apiBaseUrl + path).openConnection();
            if (needsAuth) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            code = connection.getResponseCode();
            // Statuses of 400 and above read the error stream; when that stream is null, the body
            // is empty.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            body = in == null ? "" : IOUtils.toString(in, "UTF-8");
            connection.disconnect();
        } catch (IOException e) {
            listener.onFailure(code, String.valueOf(e.getMessage()));
            return;
        }
        // Only a 2xx status counts as success; a 3xx or any other status goes to onFailure with
        // its body.
        if (code >= 200 && code < 300) {
            listener.onSuccess(code, body);
        } else {
            listener.onFailure(code, body);
        }
    }
}
