package cybelor.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

/** Job 1: the launcher's splash screen moves on to MainActivity after 6 s when no ad fills. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensMainAfterSixSeconds() throws Exception {
        Splash_Screen splash = start(Splash_Screen.class);
        idle(5900);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        idle(200);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}
