/*
 * Checks the three ways out of the launcher screen under Robolectric: after its 2 s delay it opens
 * Main and finishes, being paused and stopped holds that start back until it is restarted and
 * resumed, and with no active network it shows an alert instead, whose positive button finishes
 * it. Every test moves time by idling the main looper for 2000 ms rather than sleeping, so the
 * splash's timer fires at once.
 */
package welmelio.com.eleconomistanew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Activities.Splash;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWithItsDrawer() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // Advancing the looper clock 2000 ms lets the splash's timer fire, so the next started
        // activity is available.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(next);
        // Main is built from the very intent Splash sent, so it receives whatever that intent
        // carries.
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.lv_drawer));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void leavingTheSplashStopsItsTimerAndComingBackStartsIt() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        // Stopping before the 2 s are up must hold back Main: the null below, checked after a full
        // 2000 ms idle, shows the timer did not fire while stopped.
        splash.pause().stop();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
        // Restarting and resuming must start the timer again; a second 2000 ms idle then lets it
        // fire and start Main.
        splash.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Main.class.getName(), Shadows.shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheAlertsAceptarClosesTheApp() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager reports no active network from here on, so Splash starts
        // offline.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Offline, no activity is started even after the 2 s have passed.
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        // dialogo idles the looper first, so an alert committed during setup is added by now; if
        // none were shown it returns null and the next line fails with a NullPointerException.
        DialogAlert alert = Screens.dialogo(splash.getSupportFragmentManager());
        assertEquals("No hay conexión a Internet", ((TextView) alert.getDialog().findViewById(R.id.tv_descripcion_dialog_alert_connection)).getText().toString());
        // pulsar clicks the positive button and idles the looper, so the finish it causes has
        // happened before isFinishing is checked.
        Screens.pulsar(alert, R.id.btn_possitive_dialog_alert_connection);
        assertTrue(splash.isFinishing());
    }
}
