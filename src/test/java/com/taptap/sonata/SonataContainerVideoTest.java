/*
 * Opens a real article screen, or the main screen, with Robolectric and takes the SonataAdView
 * already placed in its linear_sonata slot. It then drives a SonataContainerVideo built over that
 * view: config checks the ad's file, show attaches the container, and the main looper is advanced
 * by hand so posted work runs. Controls are found by their button label, because labels swap with
 * state. Each test then checks the resulting screen: the overlay's parent, the music volume, the
 * window flags, the action bar and orientation, and which close path deletes the file.
 */
package com.taptap.sonata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.taptap.sonata.listener.OnSonataAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import newsserver.NewsServer;
import welmelio.com.eleconomistanew.Activities.DetalleNoticiaSeleccionada;
import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.R;
import welmelio.com.eleconomistanew.Screens;
import welmelio.com.eleconomistanew.WithServer;

/** Job 17: the video ad's container over an article screen, through its controls and closes. */
@RunWith(RobolectricTestRunner.class)
public class SonataContainerVideoTest extends WithServer {

    private DetalleNoticiaSeleccionada screen;
    private SonataAdView adView;
    /**
     * Shared across the loop in closeTapEndOrErrorCloseItAndRestoreTheScreen, so its size counts
     * every close so far, not just the latest.
     */
    private final List<String> closed = new ArrayList<>();

    /**
     * Each call builds a fresh article screen and replaces screen and adView, then installs a
     * listener that records each close motive.
     */
    private SonataContainerVideo shown(boolean fullScreen) throws Exception {
        screen = Robolectric.buildActivity(DetalleNoticiaSeleccionada.class, new Intent().putExtra("id_noticia", "102")).setup().get();
        adView = (SonataAdView) ((LinearLayout) screen.findViewById(R.id.linear_sonata)).getChildAt(0);
        adView.listener = new OnSonataAdListener() {
            @Override
            public void onAdClosed(SonataAdView view, String motive) {
                closed.add(motive);
            }
        };
        return shown(screen, adView, fullScreen, true);
    }

    private static SonataContainerVideo shown(Activity screen, SonataAdView adView, boolean fullScreen, boolean sound) throws Exception {
        // config rejects a missing file, as aMissingFileIsRefused shows, so an empty file is
        // created first. createNewFile leaves an existing one in place on later calls.
        File video = new File(screen.getCacheDir(), "ad.mp4");
        video.createNewFile();
        // fullScreen chooses between the two video types. "Publicidad" is the label the first test
        // reads as the layout's second child, and sound decides whether the volume buttons take
        // effect.
        SonataAdInfo ad = new SonataAdInfo(video.getPath(), fullScreen ? SonataAdInfo.TYPE_VIDEO_FULLSCREEN : SonataAdInfo.TYPE_VIDEO,
                640, 360, "Publicidad", "#FFFF00", 5, sound, true);
        SonataContainerVideo container = new SonataContainerVideo(screen, adView, ad);
        container.config();
        container.show();
        // 600 ms of main-looper time lets the steps show posts run before any assertion.
        idle(600);
        return container;
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's clock and runs every task that falls due within that
        // span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The container's first child is the layout holding the video, the label and the buttons. A
     * button must match the text exactly, and the AssertionError names the missing label.
     */
    private static Button boton(ViewGroup container, String text) {
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof Button && text.equals(((Button) layout.getChildAt(i)).getText().toString())) {
                return (Button) layout.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    private int volumen() {
        return ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void showsOverTheScreenWithItsControls() throws Exception {
        AudioManager audio = (AudioManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        SonataContainerVideo container = shown(false);
        // The container is attached to the activity's content view, so it lies over the whole
        // screen layout.
        assertTrue(container.getParent() == screen.findViewById(android.R.id.content));
        ViewGroup layout = (ViewGroup) container.getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof VideoView);
        assertEquals("Publicidad", ((TextView) layout.getChildAt(1)).getText().toString());

        Button cerrar = boton(container, "Cerrar");
        // The close button exists from the start but stays invisible until its delay passes.
        assertEquals(View.INVISIBLE, cerrar.getVisibility());
        // ShowCloseButtonThread posts the 5 s delay from its own thread, which may run late.
        Screens.waitFor(() -> cerrar.getVisibility() == View.VISIBLE, 100);

        // With sound on, the music volume reads 0 after show even though it was set to 7. Sonido
        // restores the 7 and Silenciar drops it back to 0.
        assertEquals(0, volumen());
        assertEquals(View.VISIBLE, boton(container, "Sonido").getVisibility());
        boton(container, "Sonido").performClick();
        idle(10);
        assertEquals(7, volumen());
        boton(container, "Silenciar").performClick();
        idle(10);
        assertEquals(0, volumen());

        boton(container, "Ampliar").performClick();
        idle(10);
        // Ampliar sets the window's fullscreen flag, hides the action bar and asks for landscape.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(screen.getSupportActionBar().isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertEquals(View.VISIBLE, boton(container, "Reducir").getVisibility());
        // Reducir brings the action bar back and swaps the button label back to Ampliar.
        boton(container, "Reducir").performClick();
        idle(10);
        assertTrue(screen.getSupportActionBar().isShowing());
        assertEquals(View.VISIBLE, boton(container, "Ampliar").getVisibility());
    }

    @Test
    public void closeTapEndOrErrorCloseItAndRestoreTheScreen() throws Exception {
        // way 0 uses the close button, 1 a tap on the video, 2 playback completion and 3 a
        // playback error.
        for (int way = 0; way < 4; way++) {
            SonataContainerVideo container = shown(true);
            assertFalse(screen.getSupportActionBar().isShowing());
            VideoView video = (VideoView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            if (way == 0) {
                boton(container, "Cerrar").performClick();
            } else if (way == 1) {
                // A lone ACTION_UP at (1,1) is enough to count as a tap on the video.
                video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            } else if (way == 2) {
                // The empty file never plays, so completion and error are triggered by calling the
                // listeners the shadow captured.
                Shadows.shadowOf(video).getOnCompletionListener().onCompletion(null);
            } else {
                Shadows.shadowOf(video).getOnErrorListener().onError(null, 1, 2);
            }
            idle(1000);
            // The container has been removed from the screen.
            assertFalse(container.getParent() != null);
            // Because closed accumulates, the third pass (way 2) expects 3 motives.
            assertEquals(way + 1, closed.size());
            assertTrue(screen.getSupportActionBar().isShowing());
            // Only the error path deletes ad.mp4; the other three leave it for the next pass.
            assertEquals(way == 3, !new File(screen.getCacheDir(), "ad.mp4").exists());
        }
    }

    @Test
    public void aVideoAdOnAMainSectionHidesAndShowsTheActionBarAndWithoutSoundKeepsTheVolume() throws Exception {
        Main main = Screens.startMain();
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Fragment portada = main.getSupportFragmentManager().findFragmentById(R.id.holder_container);
        SonataAdView portadaAd = (SonataAdView) ((LinearLayout) portada.getView().findViewById(R.id.linear_sonata)).getChildAt(0);
        // This ad sits in the portada fragment's slot inside Main, and is fullscreen with sound
        // off.
        SonataContainerVideo container = shown(main, portadaAd, true, false);
        assertFalse(main.getSupportActionBar().isShowing());
        boton(container, "Cerrar").performClick();
        idle(1000);
        assertTrue(main.getSupportActionBar().isShowing());
        // With sound off, closing leaves the music volume at the 7 set before.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test(expected = IOException.class)
    public void aMissingFileIsRefused() throws Exception {
        screen = Robolectric.buildActivity(DetalleNoticiaSeleccionada.class, new Intent().putExtra("id_noticia", "102")).setup().get();
        SonataAdInfo ad = new SonataAdInfo(new File(screen.getCacheDir(), "none.mp4").getPath(), SonataAdInfo.TYPE_VIDEO,
                640, 360, "Publicidad", "#FFFF00", 0, false, false);
        // config throws before show is ever reached when the file doesn't exist.
        new SonataContainerVideo(screen, new SonataAdView(screen), ad).config();
    }
}
