package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import host.BackendServer;
import host.Device;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    BackendServer backend;

    @Before
    public void setUp() throws Exception {
        Device.setUp();
        backend = new BackendServer(new File("stubs/host/catalogue.json")).start();
        AppConstants.apiBaseUrl = AppConstants.recoveryBaseUrl = backend.baseUrl();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void splashOpensMainWithMoreApps() throws Exception {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        RecyclerView grid = main.get().findViewById(R.id.grid_More_Apps);
        for (int i = 0; i < 50 && grid.getAdapter() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
