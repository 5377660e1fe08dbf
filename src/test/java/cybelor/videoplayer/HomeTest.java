/*
 * Drives HomeActivity under Robolectric to check two things: which fragment fills the content
 * frame as the tabs are picked, and which screen each drawer item opens depending on whether a
 * lock has been stored. Each test builds a fresh activity with the inherited start helper. The
 * drawer test relies on setLock changing stored state, so the second activity it starts sees the
 * lock.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import cybelor.videoplayer.fragment.FragmentPhoto;
import cybelor.videoplayer.fragment.FragmentVideo;

/** Job 6: HomeActivity's photo/video tabs and its drawer with and without a lock. */
public class HomeTest extends AppTest {

    @Test
    public void tabsSwitchTheContent() {
        HomeActivity home = start(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tab);
        assertEquals("Videos", tabs.getTabAt(0).getText());
        assertEquals("Photos", tabs.getTabAt(1).getText());
        assertEquals(FragmentVideo.class, content(home));
        tabs.getTabAt(1).select();
        // Selecting a tab swaps the fragment through the fragment manager, so the main looper must
        // be drained before the frame holds the new fragment.
        ShadowLooper.idleMainLooper();
        assertEquals(FragmentPhoto.class, content(home));
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        assertEquals(FragmentVideo.class, content(home));
    }

    @Test
    public void drawerFollowsTheLock() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertEquals(true, menu.findItem(R.id.set_security).isVisible());
        // With no lock stored, hidden files is refused with a toast and starts no screen, while
        // change password goes to the security question screen instead.
        home.onNavigationItemSelected(menu.findItem(R.id.hidden_files));
        assertEquals("Please Set Security First", toast());
        assertEquals(null, started(home));
        home.onNavigationItemSelected(menu.findItem(R.id.nav_changepassword));
        assertEquals(SecurityQuetion.class.getName(), started(home));
        home.onNavigationItemSelected(menu.findItem(R.id.set_security));
        assertEquals(SetSecurity.class.getName(), started(home));
        // Picking set security also finishes home, which is why the second half stores a lock and
        // then starts a new activity.
        assertEquals(true, home.isFinishing());

        setLock("1234");
        home = start(HomeActivity.class);
        menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        assertEquals(false, menu.findItem(R.id.set_security).isVisible());
        home.onNavigationItemSelected(menu.findItem(R.id.hidden_files));
        assertEquals(HiddenVideos.class.getName(), started(home));
        home.onNavigationItemSelected(menu.findItem(R.id.nav_changepassword));
        assertEquals(ChangePassword.class.getName(), started(home));
    }

    /**
     * Reads the class of the fragment that currently sits in the content frame; this throws if the
     * frame is empty.
     */
    private static Class<?> content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass();
    }
}
