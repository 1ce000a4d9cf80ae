package welmelio.com.eleconomistanew;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Activities.Splash;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;

/** Test helpers: the app's own start, waiting for the server's answers, reading the screen. */
public final class Screens {

    /** Splash as the launcher starts it, through its 2 s animation, then the Main it opens. */
    public static ActivityController<Main> main;

    public static Main startMain() {
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        main = Robolectric.buildActivity(Main.class, next).setup();
        return main.get();
    }

    /** Runs the main looper until the condition holds (the requests run on the pool). */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20);
    }

    /** The same, moving the main looper's clock on by step ms each time. */
    public static void waitFor(BooleanSupplier condition, long step) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The titles of the cards a list shows, after it has been laid out. */
    public static List<String> titulos(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> titulos = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titulos.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_titulo)).getText().toString());
        }
        return titulos;
    }

    /** Taps a drawer entry and returns the section it shows. */
    public static Fragment abrir(Main main, int position) {
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        drawer.performItemClick(drawer.getChildAt(position), position, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.holder_container);
    }

    /** The DialogAlert shown on a screen's or a fragment's manager, or null. */
    public static DialogAlert dialogo(FragmentManager manager) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        if (manager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogAlert && fragment.isAdded()) {
                return (DialogAlert) fragment;
            }
        }
        return null;
    }

    /** Clicks one of a DialogAlert's buttons. */
    public static void pulsar(DialogAlert dialog, int button) {
        dialog.getDialog().findViewById(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity a screen started, built and shown. */
    public static <T extends FragmentActivity> T siguiente(FragmentActivity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The view that a tap on from hands on to the next screen's shared-element transition. */
    @SuppressWarnings("unchecked")
    public static View compartida(FragmentActivity from) {
        Object info = Shadows.shadowOf(from).peekNextStartedActivityForResult().options.get("android:activity.sceneTransitionInfo");
        return ((List<View>) ReflectionHelpers.getField(ReflectionHelpers.getField(info, "mResultReceiver"), "mSharedElements")).get(0);
    }

    /** A section's list once its feed has loaded. */
    public static RecyclerView cargada(Fragment section) {
        RecyclerView list = (RecyclerView) section.getView().findViewById(R.id.rec_view);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }
}
