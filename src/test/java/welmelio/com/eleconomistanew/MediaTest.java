/*
 * Robolectric tests for the media entries of the drawer, run against the WithServer news server.
 * They cover the photo gallery and a photo's detail, the video list and player, image loading in
 * both list adapters, load failures, the Ecotrader web page and the Info text. Entries are opened
 * through Screens by position: 8 for photos, 9 for videos, 15 for Ecotrader and 10 for Info.
 */
package welmelio.com.eleconomistanew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import newsserver.NewsServer;
import welmelio.com.eleconomistanew.Activities.DetalleImagenSeleccionada;
import welmelio.com.eleconomistanew.Activities.DetalleVideoSeleccionado;
import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Adapters.AdapterListadoImagenes;
import welmelio.com.eleconomistanew.Adapters.AdapterListadoVideos;
import welmelio.com.eleconomistanew.Model.Imagen;
import welmelio.com.eleconomistanew.Model.Videos;
import welmelio.com.eleconomistanew.Utils.Constants;

/** Jobs 13 to 16: photos, videos, Ecotrader and Info. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MediaTest extends WithServer {

    @Test
    public void fotosListTheGalleryAndOpenAPhoto() {
        Main main = Screens.startMain();
        // The gallery lists two photos. Tapping the first must hand its img_noticia view to
        // Screens.compartida and open its detail with title and text. The back image finishes the
        // detail.
        RecyclerView list = Screens.cargada(Screens.abrir(main, 8));
        assertEquals(Arrays.asList("Parqué de la Bolsa", "Puerto de mercancías"), Screens.titulos(list));
        list.getChildAt(0).performClick();
        assertSame(list.getChildAt(0).findViewById(R.id.img_noticia), Screens.compartida(main));
        DetalleImagenSeleccionada foto = Screens.siguiente(main, DetalleImagenSeleccionada.class);
        assertEquals("Parqué de la Bolsa", ((TextView) foto.findViewById(R.id.txt_titulo)).getText().toString());
        assertEquals("Operadores en el parqué de Madrid.", ((TextView) foto.findViewById(R.id.txt_noticia)).getText().toString());
        foto.findViewById(R.id.img_back).performClick();
        assertTrue(foto.isFinishing());
    }

    @Test
    public void videosListAndPlayTheChosenOne() {
        Main main = Screens.startMain();
        RecyclerView list = Screens.cargada(Screens.abrir(main, 9));
        assertEquals(Arrays.asList("Las claves de la sesión", "Entrevista al presidente del banco"), Screens.titulos(list));
        list.getChildAt(0).performClick();
        DetalleVideoSeleccionado player = Screens.siguiente(main, DetalleVideoSeleccionado.class);
        // The shadow exposes the URI given to the VideoView and its state. START shows playback
        // was asked for before the video was prepared.
        ShadowVideoView video = Shadows.shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals("http://" + NewsServer.HOST + "/videos/video1.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The prepared callback is fired by hand with a null player, and the loading dialog must
        // close on it.
        video.getOnPreparedListener().onPrepared(null);
        assertFalse(loading.isShowing());
        player.findViewById(R.id.img_back).performClick();
        assertTrue(player.isFinishing());
    }

    /**
     * Each adapter binds the same holder twice: first to an item with a photo URL, then to one
     * without. The image must load for the first bind and be cleared for the second, so a reused
     * row never keeps the previous picture.
     */
    @Test
    public void aRowBoundToAPhotoOrVideoWithoutPhotoShowsNone() {
        Main main = Screens.startMain();
        RecyclerView list = Screens.cargada(Screens.abrir(main, 8));
        Gson gson = new Gson();
        // The same url_foto object serves both adapters. For videos it sits inside a "video"
        // object, and an empty "video" object stands for a video without a photo.
        String conFoto = "{\"url_foto\": \"http://" + NewsServer.HOST + "/imagenes/bolsa.png\"}";
        RecyclerView.Adapter<?>[] adapters = {
                new AdapterListadoImagenes(main, new ArrayList<>(Arrays.asList(gson.fromJson(conFoto, Imagen.class), new Imagen()))),
                new AdapterListadoVideos(main, new ArrayList<>(Arrays.asList(gson.fromJson("{\"video\": " + conFoto + "}", Videos.class),
                        gson.fromJson("{\"video\": {}}", Videos.class))))};
        for (RecyclerView.Adapter adapter : adapters) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
            ImageView image = (ImageView) row.itemView.findViewById(R.id.img_noticia);
            adapter.onBindViewHolder(row, 0);
            Screens.waitFor(() -> image.getDrawable() != null);
            adapter.onBindViewHolder(row, 1);
            assertNull(image.getDrawable());
        }
    }

    /**
     * With the server stopped, the video list shows an error dialog and builds no rows. The photo
     * list's cancel button closes its dialog.
     */
    @Test
    public void aFailedPhotoOrVideoLoadBuildsNoListAndCancelClosesTheError() throws Exception {
        server.stop();
        try {
            Main main = Screens.startMain();
            Fragment videos = Screens.abrir(main, 9);
            Screens.waitFor(() -> Screens.dialogo(videos.getChildFragmentManager()) != null);
            RecyclerView list = (RecyclerView) videos.getView().findViewById(R.id.rec_view);
            Screens.titulos(list);
            assertEquals(0, list.getChildCount());

            Fragment fotos = Screens.abrir(main, 8);
            Screens.waitFor(() -> Screens.dialogo(fotos.getChildFragmentManager()) != null);
            Screens.pulsar(Screens.dialogo(fotos.getChildFragmentManager()), R.id.btn_negative_dialog_alert_connection);
            assertNull(Screens.dialogo(fotos.getChildFragmentManager()));
        } finally {
            // Restarting in finally gives later tests a running server even after a failed
            // assertion.
            server = NewsServer.start();
        }
    }

    /**
     * Entry 15's fragment view is itself a WebView loading the Ecotrader front page with a
     * WebViewClient set. Entry 10's view is a TextView whose text starts with "elEconomista".
     */
    @Test
    public void ecotraderShowsItsPageAndInfoItsText() {
        Main main = Screens.startMain();
        View web = Screens.abrir(main, 15).getView();
        assertEquals(Constants.URL_PORTADA_ECOTRADER, Shadows.shadowOf((WebView) web).getLastLoadedUrl());
        assertNotNull(Shadows.shadowOf((WebView) web).getWebViewClient());
        TextView info = (TextView) Screens.abrir(main, 10).getView();
        assertTrue(info.getText().toString().startsWith("elEconomista"));
    }
}
