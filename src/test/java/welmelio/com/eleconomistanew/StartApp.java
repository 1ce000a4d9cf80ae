/*
 * Runs the app from its launcher screen against a local news server, prints the toolbar title and
 * the front page's card titles, then saves the whole window as a 1080×1920 PNG. The server is
 * started first so that Main's feed requests have something to answer, and Screens.startMain idles
 * through the splash's 2 s before building Main from the intent the splash sent.
 */
package welmelio.com.eleconomistanew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import newsserver.NewsServer;
import welmelio.com.eleconomistanew.Activities.Main;

/**
 * The start: the server stand-in, then Splash as the launcher starts it, into Main with the front
 * page. Run with: mvn -q test -Dtest=StartApp (the screenshot goes to target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        NewsServer server = NewsServer.start();
        Main main = Screens.startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rec_view);
        // Screens treats a set adapter as the feed having loaded; waitFor keeps idling the main
        // looper and fails with "timed out" after 10 s of wall time.
        Screens.waitFor(() -> list.getAdapter() != null);
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // titulos lays the list out 20000 px tall, so every card is a child when its txt_titulo is
        // read.
        for (String titulo : Screens.titulos(list)) {
            System.out.println("  " + titulo);
        }
        View root = main.getWindow().getDecorView();
        // A view that was never measured and laid out has zero size and draws nothing, so the
        // decor view gets an exact 1080×1920 before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
        server.stop();
    }
}
