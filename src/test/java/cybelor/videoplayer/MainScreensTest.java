/*
 * Covers MainActivity, Back_Activity and WebActivity against the backend held by the base class.
 * The more-apps grid is filled from a backend reply and cached in preferences, the first start is
 * reported once, and the overflow popup starts the rate, more, share and privacy screens. Several
 * tests point AppConstants.apiBaseUrl at a closed port or at an empty local server to show when
 * the backend is asked and when it is not. The tests wait by idling or by polling until the grid
 * fills, not on callbacks.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConstants;

/** Jobs 2-5: MainActivity (START, more-apps grid and its 6 h cache, overflow popup, back), FirstRunTask, Back_Activity, WebActivity. */
public class MainScreensTest extends AppTest {
    /**
     * The three app names the test backend returns, in grid order.
     */
    private static final List<String> OTHERS = Arrays.asList("Music Player", "Photo Editor", "File Manager");
    private static final Uri RATE = Uri.parse("market://details?id=cybelor.videoplayer");

    /** The grid's app names once the backend has answered (or 10 s). */
    private static List<String> grid(Activity a) throws Exception {
        // Polls in 100 ms steps, at most 100 times, until the grid shows text; if it never fills,
        // the empty list returned fails the caller's assert.
        for (int t = 0; t < 100 && texts(a.findViewById(R.id.grid_More_Apps)).isEmpty(); t++) {
            idle(100);
        }
        return texts(a.findViewById(R.id.grid_More_Apps));
    }

    /** Opens the overflow popup and taps the row of item id in the list it shows. */
    private static void popup(Activity main, int id) {
        click(main, R.id.overflow);
        // The popup's content is a ListView of menu items, so the row is matched by item id, not
        // by position.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == id) {
                list.performItemClick(null, i, 0);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void mainStartOpensHomeAndBackOpensExitScreen() throws Exception {
        MainActivity main = start(MainActivity.class);
        grid(main);
        click(main, R.id.start);
        assertEquals(HomeActivity.class.getName(), started(main));
        main.onBackPressed();
        assertEquals(Back_Activity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainGridFromBackendIsCachedForSixHours() throws Exception {
        assertEquals(OTHERS, grid(start(MainActivity.class)));
        // Nothing is expected to answer at port 1, so the second grid can only come from the cache
        // written by the first start.
        AppConstants.apiBaseUrl = "http://127.0.0.1:1/";
        assertEquals(OTHERS, grid(start(MainActivity.class)));
    }

    @Test
    public void staleOrEmptyCacheAsksBackendAgain() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        prefs().putString("splash1_json", "{\"data\":[{\"application_name\":\"Old\",\"application_link\":\"x\",\"icon\":\"o\"}]}");
        // A cache stamped 7 hours ago is past the six-hour window, so the stale "Old" entry gives
        // way to a fresh fetch; an empty data array is fetched again as well.
        prefs().putString("time_of_get_app_splash", format.format(new Date(System.currentTimeMillis() - 7 * 3600000L)));
        assertEquals(OTHERS, grid(start(MainActivity.class)));
        prefs().putString("splash1_json", "{\"data\":[]}");
        assertEquals(OTHERS, grid(start(MainActivity.class)));
    }

    @Test
    public void emptyBackendAnswerIsAskedForOnce() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        empty.createContext("/", e -> {
            // Only requests whose path contains "_32/" are counted, and every request gets status
            // 200 with no body.
            asked.addAndGet(e.getRequestURI().getPath().contains("_32/") ? 1 : 0);
            e.sendResponseHeaders(200, -1);
            e.close();
        });
        empty.start();
        try {
            AppConstants.apiBaseUrl = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
            start(MainActivity.class);
            idle(1500);
            // MainActivity asks once for an empty reply, and Back_Activity does not ask again.
            assertEquals(1, asked.getAndSet(0));
            start(Back_Activity.class);
            idle(1500);
            assertEquals(1, asked.get());
        } finally {
            empty.stop(0);
        }
    }

    @Test
    public void overflowRateMoreShare() throws Exception {
        MainActivity main = start(MainActivity.class);
        grid(main);
        popup(main, R.id.rate);
        assertEquals(RATE, shadowOf(main).getNextStartedActivity().getData());
        popup(main, R.id.more);
        assertEquals(Uri.parse("market://search?q=pub:Cybelor"), shadowOf(main).getNextStartedActivity().getData());
        popup(main, R.id.share);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Uri image = next.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is read back through the content resolver and must decode as a bitmap.
        assertTrue(BitmapFactory.decodeStream(main.getContentResolver().openInputStream(image)) != null);
        // With storage reads denied, share starts nothing and requests the permission with request
        // code 100.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        popup(main, R.id.share);
        assertNull(started(main));
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void offlineStartAndLinks() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // Clearing the active network makes the app see no connection; the saved info is put back
        // later.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        grid(main);
        popup(main, R.id.more);
        assertEquals("No Internet Connection..", toast());
        popup(main, R.id.privacy_policy);
        assertNull(started(main));
        idle(300);
        // firstRunCount stays 0 while offline, and the report is sent once the network is back.
        assertEquals(0, backend.firstRunCount());
        shadowOf(cm).setActiveNetworkInfo(network);
        grid(start(MainActivity.class));
        idle(300);
        assertEquals(1, backend.firstRunCount());
    }

    @Test
    public void firstStartTellsBackendOnce() throws Exception {
        // Two starts, each waited on, still report the first run only once.
        grid(start(MainActivity.class));
        idle(300);
        grid(start(MainActivity.class));
        idle(300);
        assertEquals(1, backend.firstRunCount());
    }

    @Test
    public void privacyItemOpensBackendsPrivacyPage() throws Exception {
        MainActivity main = start(MainActivity.class);
        grid(main);
        popup(main, R.id.privacy_policy);
        WebActivity web = start(WebActivity.class, shadowOf(main).getNextStartedActivity());
        WebView view = web.findViewById(R.id.wvPrivacyPolicy);
        assertEquals(backend.baseUrl() + "privacy.html", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A page on the backend loads inside the WebView, while a mailto link is handed to an
        // activity with the same URI.
        assertFalse(client.shouldOverrideUrlLoading(view, backend.baseUrl() + "more.html"));
        assertTrue(client.shouldOverrideUrlLoading(view, "mailto:info@cybelor.example"));
        assertEquals(Uri.parse("mailto:info@cybelor.example"), shadowOf(web).getNextStartedActivity().getData());
    }

    @Test
    public void backScreenGridAndExitDialog() throws Exception {
        Back_Activity back = start(Back_Activity.class);
        assertEquals(OTHERS, grid(back));
        // Back opens an exit dialog whose rate button uses the same market link as MainActivity
        // and whose home button starts MainActivity.
        back.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(RATE, shadowOf(back).getNextStartedActivity().getData());
        dialog.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(), started(back));
        // With the backend unreachable the grid still shows the three names, so Back_Activity also
        // reads the cache.
        AppConstants.apiBaseUrl = "http://127.0.0.1:1/";
        back = start(Back_Activity.class);
        assertEquals(OTHERS, grid(back));
        back.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(back.isFinishing());
    }
}
