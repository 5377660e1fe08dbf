/*
 * Checks the launcher's splash timing while ad loads report no fill: MainActivity opens after six
 * seconds and the splash finishes. If Back is pressed and the activity is destroyed before then,
 * nothing opens once the delay has passed.
 */
package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the launcher's splash screen moves on to MainActivity after 6 s when no ad fills, and not once Back has closed it. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainAfterSixSeconds() throws Exception {
        Splash_Screen splash = start(Splash_Screen.class);
        // 5900 ms is just short of the delay, so nothing may have started; the next 200 ms passes
        // 6000.
        idle(5900);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void splashLeftWithBackOpensNothing() throws Exception {
        ActivityController<Splash_Screen> splash = Robolectric.buildActivity(Splash_Screen.class).setup();
        idle(1000);
        splash.get().onBackPressed();
        // The activity is driven to destroyed, and 1000 + 5500 = 6500 ms of idling goes past the
        // six-second mark, so any delayed start that survived would appear.
        splash.pause().stop().destroy();
        idle(5500);
        assertEquals(null, shadowOf(splash.get()).peekNextStartedActivity());
    }
}
