/*
 * Keeps a static reference to the Application, set in onCreate, so that getInstance can return it
 * from anywhere.
 */
package cybelor.videoplayer;

import android.app.Application;

public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }
}
