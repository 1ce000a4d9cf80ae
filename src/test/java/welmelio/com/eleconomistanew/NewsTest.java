/*
 * Robolectric tests for the news screens, run against the WithServer news server. They cover the
 * drawer and leaving the app, the front page with its ad slot, latest news, each section feed, the
 * article screen and its link-marker filter, and load errors with retry and cancel. Section
 * headlines are read from the server's news.json, so each test's expectation follows the served
 * data.
 */
package welmelio.com.eleconomistanew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taptap.sonata.SonataAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newsserver.NewsServer;
import welmelio.com.eleconomistanew.Activities.DetalleNoticiaSeleccionada;
import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Dialog.DialogAlert;

/** Jobs 2 to 7: drawer, front page, latest news, sections, article and load errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class NewsTest extends WithServer {

    /**
     * Reads news.json through NewsServer.class's resource lookup and keeps, in file order, the
     * headline of every item whose seccion equals the argument. An unknown section gives an empty
     * list.
     */
    private static List<String> titulares(String seccion) {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(NewsServer.class.getResourceAsStream("news.json"))).getAsJsonObject();
        List<String> titulares = new ArrayList<>();
        for (JsonElement n : data.getAsJsonArray("noticias")) {
            if (seccion.equals(n.getAsJsonObject().get("seccion").getAsString())) {
                titulares.add(n.getAsJsonObject().get("titular").getAsString());
            }
        }
        return titulares;
    }

    /**
     * The drawer has 16 entries. The current entry is orange, and entry 11 is a divider with no
     * icon and the light grey background. Opening entry 2 retitles the toolbar and moves the
     * highlight. Back asks first: cancel keeps the activity, confirm finishes it.
     */
    @Test
    public void drawerSwapsSectionsAndBackAsksToLeave() {
        Main main = Screens.startMain();
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        assertEquals(16, drawer.getAdapter().getCount());
        View portada = drawer.getAdapter().getView(0, null, drawer);
        assertEquals(main.getResources().getColor(R.color.orange), ((TextView) portada.findViewById(R.id.tv_item_drawer)).getCurrentTextColor());
        View divider = drawer.getAdapter().getView(11, null, drawer);
        assertEquals(View.GONE, divider.findViewById(R.id.iv_item_drawer).getVisibility());
        assertEquals(main.getResources().getColor(R.color.gris_drawer_light), ((ColorDrawable) divider.getBackground()).getColor());

        Screens.abrir(main, 2);
        assertEquals("Economía", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        TextView economia = (TextView) drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.tv_item_drawer);
        assertEquals(main.getResources().getColor(R.color.orange), economia.getCurrentTextColor());
        assertNotNull(((TextView) drawer.getAdapter().getView(2, null, drawer).findViewById(R.id.tv_item_drawer)).getText());

        main.onBackPressed();
        Screens.pulsar(Screens.dialogo(main.getSupportFragmentManager()), R.id.btn_negative_dialog_alert_connection);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Screens.pulsar(Screens.dialogo(main.getSupportFragmentManager()), R.id.btn_possitive_dialog_alert_connection);
        assertTrue(main.isFinishing());
    }

    /**
     * The front page lists its five headlines, and the first card shows the "Previsiones" summary.
     * The ad slot holds a SonataAdView that is hidden once the main activity is paused.
     */
    @Test
    public void portadaListsFrontPageThenFlashItemsWithAnAdSlot() {
        Main main = Screens.startMain();
        Fragment portada = main.getSupportFragmentManager().findFragmentById(R.id.holder_container);
        assertEquals(Arrays.asList("El PIB crece un 0,6% en el cuarto trimestre", "Las eléctricas elevan su beneficio un 12%",
                "El Ibex 35 sube un 0,4% y roza los 10.250 puntos", "El Brent sube un 1,5%", "La prima de riesgo baja a 80 puntos"),
                Screens.titulos(Screens.cargada(portada)));
        ViewGroup card = (ViewGroup) ((RecyclerView) portada.getView().findViewById(R.id.rec_view)).getChildAt(0);
        assertEquals("Previsiones", ((TextView) card.findViewById(R.id.txt_desc_breve)).getText().toString());
        LinearLayout ads = (LinearLayout) portada.getView().findViewById(R.id.linear_sonata);
        assertTrue(ads.getChildAt(0) instanceof SonataAdView);
        Screens.main.pause();
        assertEquals(View.GONE, ads.getChildAt(0).getVisibility());
    }

    /**
     * Latest news holds six items, newest first. The first and last headlines pin both ends of
     * that order.
     */
    @Test
    public void ultimaHoraListsTheNewest() {
        Main main = Screens.startMain();
        List<String> titulos = Screens.titulos(Screens.cargada(Screens.abrir(main, 1)));
        assertEquals(6, titulos.size());
        assertEquals("El Ibex 35 sube un 0,4% y roza los 10.250 puntos", titulos.get(0));
        assertEquals("La ola de frío llega a la península", titulos.get(5));
    }

    /**
     * Array positions match drawer positions, and null marks entries that are not section feeds
     * and are skipped. The section name is used as the assertion message so a failure names the
     * feed.
     */
    @Test
    public void eachSectionListsItsOwnFeed() {
        Main main = Screens.startMain();
        String[] secciones = {null, null, "Economia", "Empresas", "Mercados", "Opinion", "Tecnologia", null, null, null, null, null,
                "Ecomotor", "Ecodiario", "Evasion"};
        for (int i = 0; i < secciones.length; i++) {
            if (secciones[i] != null) {
                Fragment section = Screens.abrir(main, i);
                assertEquals(secciones[i], titulares(secciones[i]), Screens.titulos(Screens.cargada(section)));
                // In every section feed the second card's summary view is hidden.
                TextView empty = (TextView) ((RecyclerView) section.getView().findViewById(R.id.rec_view)).getChildAt(1).findViewById(R.id.txt_desc_breve);
                assertEquals(secciones[i], View.GONE, empty.getVisibility());
            }
        }
    }

    /**
     * The first front-page article shows its title and its text without link markers, plus two
     * related items and a visible image. Its header toolbar goes from transparent to opaque after
     * a long scroll. Card 3 opens the Brent item with its own text.
     */
    @Test
    public void articleShowsItsTextWithoutLinkMarkersAndFadesTheToolbar() {
        Main main = Screens.startMain();
        RecyclerView list = Screens.cargada(main.getSupportFragmentManager().findFragmentById(R.id.holder_container));
        Screens.titulos(list);
        DetalleNoticiaSeleccionada detalle = abierta(main, list, 0);
        assertEquals("El PIB crece un 0,6% en el cuarto trimestre", texto(detalle, R.id.txt_titulo));
        assertEquals("El producto interior bruto avanzó un 0,6%. Lea el informe completo del instituto.", texto(detalle, R.id.txt_noticia));
        assertEquals(2, ((ViewGroup) detalle.findViewById(R.id.lin_relacionados)).getChildCount());
        assertEquals(View.VISIBLE, detalle.findViewById(R.id.img_noticia).getVisibility());
        Toolbar cabecera = (Toolbar) detalle.findViewById(R.id.cabecera);
        assertEquals(0, cabecera.getBackground().getAlpha());
        // A 10000-pixel scroll is far enough for the header background alpha to reach its maximum
        // of 255.
        detalle.onScroll(0, 10000);
        assertEquals(255, cabecera.getBackground().getAlpha());

        DetalleNoticiaSeleccionada flash = abierta(main, list, 3);
        assertEquals("El Brent sube un 1,5%", texto(flash, R.id.txt_titulo));
        assertEquals("El barril de Brent sube un 1,5%.", texto(flash, R.id.txt_noticia));
    }

    /** The article a card opens, once its text has loaded. */
    private static DetalleNoticiaSeleccionada abierta(Main main, RecyclerView list, int position) {
        // The tapped card's title view must be the shared view reported for main. The wait then
        // holds until the article text has loaded, so callers can assert on it straight away.
        list.getChildAt(position).performClick();
        assertSame(list.getChildAt(position).findViewById(R.id.txt_titulo), Screens.compartida(main));
        DetalleNoticiaSeleccionada detalle = Screens.siguiente(main, DetalleNoticiaSeleccionada.class);
        Screens.waitFor(() -> texto(detalle, R.id.txt_noticia).length() > 0);
        return detalle;
    }

    private static String texto(DetalleNoticiaSeleccionada detalle, int id) {
        return ((TextView) detalle.findViewById(id)).getText().toString();
    }

    /**
     * Without an imagen extra, the header image is hidden at once while the text still loads. With
     * an image URL the server does not have, the header is hidden once that load fails.
     */
    @Test
    public void articleWithoutImageOrWithABrokenOneHidesTheHeader() {
        Intent intent = new Intent().putExtra("id_noticia", "102");
        DetalleNoticiaSeleccionada sinImagen = Robolectric.buildActivity(DetalleNoticiaSeleccionada.class, intent).setup().get();
        assertEquals(View.GONE, sinImagen.findViewById(R.id.img_noticia).getVisibility());
        TextView texto = (TextView) sinImagen.findViewById(R.id.txt_noticia);
        Screens.waitFor(() -> texto.getText().length() > 0);
        assertEquals("La inflación bajó dos décimas en noviembre.", texto.getText().toString());

        // The same intent is reused, so the second activity gets id 102 plus the broken image URL.
        intent.putExtra("imagen", "http://" + NewsServer.HOST + "/imagenes/no-existe.jpg");
        DetalleNoticiaSeleccionada rota = Robolectric.buildActivity(DetalleNoticiaSeleccionada.class, intent).setup().get();
        View header = rota.findViewById(R.id.img_noticia);
        Screens.waitFor(() -> header.getVisibility() == View.GONE);
    }

    /**
     * Only the (url="...") opener and the (url) closer are removed, and the text between them is
     * kept. For example, "a (url=\"x\")b(url) c" becomes "a b c". The activity is created without
     * its lifecycle because filtraTexto needs none.
     */
    @Test
    public void filtraTextoStripsOnlyTheMarkers() {
        DetalleNoticiaSeleccionada detalle = new DetalleNoticiaSeleccionada();
        assertEquals("a b c", detalle.filtraTexto("a (url=\"x\")b(url) c"));
        assertEquals("Lea el informe y la nota de prensa.",
                detalle.filtraTexto("Lea el (url=\"http://a\")informe(url) y la (url=\"http://b\")nota(url) de prensa."));
    }

    /**
     * With the server down, the front page shows a non-cancelable error. Restarting the server
     * before pressing retry lets the retry load all five headlines. An article that fails to load
     * closes its dialog and finishes when cancel is pressed.
     */
    @Test
    public void loadErrorsOfferRetryAndCancel() throws Exception {
        server.stop();
        Main main = Screens.startMain();
        Fragment portada = main.getSupportFragmentManager().findFragmentById(R.id.holder_container);
        Screens.waitFor(() -> Screens.dialogo(portada.getChildFragmentManager()) != null);
        DialogAlert error = Screens.dialogo(portada.getChildFragmentManager());
        assertFalse(error.isCancelable());
        // The server must be running before retry is pressed, or the retry would fail again.
        server = NewsServer.start();
        Screens.pulsar(error, R.id.btn_possitive_dialog_alert_connection);
        assertEquals(5, Screens.titulos(Screens.cargada(portada)).size());

        server.stop();
        DetalleNoticiaSeleccionada detalle = Robolectric.buildActivity(DetalleNoticiaSeleccionada.class,
                new Intent().putExtra("id_noticia", "101")).setup().get();
        Screens.waitFor(() -> Screens.dialogo(detalle.getSupportFragmentManager()) != null);
        Screens.pulsar(Screens.dialogo(detalle.getSupportFragmentManager()), R.id.btn_negative_dialog_alert_connection);
        assertNull(Screens.dialogo(detalle.getSupportFragmentManager()));
        assertTrue(detalle.isFinishing());
        server = NewsServer.start();
    }
}
