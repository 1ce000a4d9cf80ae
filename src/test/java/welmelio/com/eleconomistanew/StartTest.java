package welmelio.com.eleconomistanew;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Activities.Splash;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithItsDrawer() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.lv_drawer));
        assertTrue(splash.get().isFinishing());
    }
}
