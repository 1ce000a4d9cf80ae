/*
 * Robolectric tests for the market screens, run against the news server held by WithServer. They
 * cover the index list and its zone tabs, the index and quote detail fragments, the favourites
 * star saved in shared preferences, quote search, the enlarged chart and load errors. The static
 * helpers read row texts, resolve colours and launch DetalleIndice, so each test only asserts what
 * the screens show.
 */
package welmelio.com.eleconomistanew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import newsserver.NewsServer;
import welmelio.com.eleconomistanew.Activities.DetalleIndice;
import welmelio.com.eleconomistanew.Activities.GraficoGrande;
import welmelio.com.eleconomistanew.Activities.ListadoValores;
import welmelio.com.eleconomistanew.Activities.Main;
import welmelio.com.eleconomistanew.Fragments.FragmentDescripcionIndice;
import welmelio.com.eleconomistanew.Fragments.FragmentDescripcionValor;
import welmelio.com.eleconomistanew.Fragments.FragmentEstadisticas;
import welmelio.com.eleconomistanew.Fragments.FragmentIndiceCotizacionesNew;
import welmelio.com.eleconomistanew.Utils.PreferenceHelper;

/** Jobs 8 to 12: indices, favourites, quote search, index detail and the big chart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class MarketsTest extends WithServer {

    /**
     * Builds every row through adapter.getView with no recycled view and reads the text of the
     * given id. Rows are inflated directly, so this works without the ListView being laid out or
     * scrolled.
     */
    private static List<String> filas(ListView list, int id) {
        List<String> filas = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            filas.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return filas;
    }

    /**
     * Resolves a colour resource so it can be compared with getCurrentTextColor on a row's
     * TextView.
     */
    private static int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /**
     * Starts DetalleIndice with the id and name extras the list passes on. It returns only once a
     * fragment fills container_indice, so callers can read that fragment at once.
     */
    private static DetalleIndice detalle(String id, String nombre) {
        Intent intent = new Intent().putExtra("id_indice", id).putExtra("nombre_indice", nombre);
        DetalleIndice detalle = Robolectric.buildActivity(DetalleIndice.class, intent).setup().get();
        Screens.waitFor(() -> detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice) != null);
        return detalle;
    }

    private static String texto(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Tab 0 holds IBEX 35 and EURO STOXX 50, tab 2 NIKKEI 225, and tab 1 DOW JONES and S&P 500.
     * Tapping position 1 on tab 1 must start DetalleIndice with the served id 4 and that name.
     */
    @Test
    public void indicesTabsListEachZoneAndOpenTheTappedIndex() {
        Main main = Screens.startMain();
        Fragment indices = Screens.abrir(main, 7);
        ListView list = (ListView) indices.getView().findViewById(R.id.list_indices);
        Screens.waitFor(() -> list.getAdapter() != null);
        TabHost tabs = (TabHost) indices.getView().findViewById(android.R.id.tabhost);
        assertEquals(Arrays.asList("IBEX 35", "EURO STOXX 50"), filas(list, R.id.txt_indice));
        View ibex = list.getAdapter().getView(0, null, list);
        assertEquals("10.234,50", texto(ibex, R.id.txt_prultimo));
        // A rising index shows its difference in green. In the same list, the second row's
        // percentage is red.
        assertEquals(color(R.color.verde), ((TextView) ibex.findViewById(R.id.txt_dif)).getCurrentTextColor());
        assertEquals(color(R.color.red), ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt_porcentaje)).getCurrentTextColor());
        tabs.setCurrentTab(2);
        assertEquals(Arrays.asList("NIKKEI 225"), filas(list, R.id.txt_indice));
        tabs.setCurrentTab(1);
        assertEquals(Arrays.asList("DOW JONES", "S&P 500"), filas(list, R.id.txt_indice));
        // Passing a null view is enough because the click is handled by position. Here position 1
        // is S&P 500 on the current tab.
        list.performItemClick(null, 1, 0);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DetalleIndice.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("id_indice"));
        assertEquals("S&P 500", next.getStringExtra("nombre_indice"));
    }

    /**
     * IBEX 35 opens on FragmentDescripcionIndice with four components. A component tap replaces it
     * with the quote's figures, and back restores the index. The star saves id 1, the statistics
     * link opens FragmentEstadisticas, and a second launch for the same id starts with the star
     * already selected.
     */
    @Test
    public void indexDetailShowsFiguresComponentsStatisticsAndItsOwnStar() {
        DetalleIndice detalle = detalle("1", "IBEX 35");
        Fragment descripcion = detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice);
        assertTrue(descripcion instanceof FragmentDescripcionIndice);
        View view = descripcion.getView();
        assertEquals("10.234,50", texto(view, R.id.txt_valor_general));
        assertEquals("+45,20", texto(view, R.id.txt_puntos));
        assertEquals(color(R.color.verde), ((TextView) view.findViewById(R.id.txt_puntos)).getCurrentTextColor());
        assertEquals("17:35", texto(view, R.id.txt_hora));
        ListView componentes = (ListView) view.findViewById(R.id.list_valores);
        assertEquals(4, componentes.getAdapter().getCount());

        componentes.performItemClick(null, 2, 0);
        // The wait also needs the maximum text to be non-empty, because the fragment can be
        // present before its figures have loaded.
        Screens.waitFor(() -> detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice) instanceof FragmentDescripcionValor
                && texto(detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice).getView(), R.id.txt_valor_maximo_valor).length() > 0);
        View valor = detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice).getView();
        assertEquals("3,75", texto(valor, R.id.txt_valor_maximo_valor));
        assertEquals("4,10", texto(valor, R.id.txt_maximo_anual_valor));
        // The name is searched from the decor view so the whole window is covered, not just the
        // fragment. After the tap it shows the chosen component, Telefónica.
        assertEquals("Telefónica", texto(detalle.getWindow().getDecorView(), R.id.txt_indice));

        detalle.onBackPressed();
        Screens.waitFor(() -> detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice) instanceof FragmentDescripcionIndice);
        assertEquals("IBEX 35", texto(detalle.getWindow().getDecorView(), R.id.txt_indice));
        detalle.findViewById(R.id.imgb_favorito).performClick();
        // Favourites are read back from the "shared_preferences" file under the "favoritos" key as
        // a set of ids.
        PreferenceHelper prefs = PreferenceHelper.newInstance(RuntimeEnvironment.getApplication(), "shared_preferences");
        assertEquals(new HashSet<>(Arrays.asList("1")), prefs.getFavoritos("favoritos"));
        detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice).getView().findViewById(R.id.txt_estadisticas).performClick();
        Screens.waitFor(() -> detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice) instanceof FragmentEstadisticas);
        View estadisticas = detalle.getSupportFragmentManager().findFragmentById(R.id.container_indice).getView();
        assertEquals("10.150,10", texto(estadisticas, R.id.txt_valor_minimo));
        assertEquals("16/12/2026", texto(estadisticas, R.id.txt_fecha_anterior));
        // A fresh DetalleIndice for id 1 must show the star as selected, so the saved favourite is
        // read at launch.
        assertTrue(detalle("1", "IBEX 35").findViewById(R.id.imgb_favorito).isSelected());
    }

    /**
     * FragmentIndiceCotizacionesNew shows the zones in a ViewPager instead of tabs. Each page has
     * to list the same indices as the matching tab.
     */
    @Test
    public void thePagerScreenGivesEachPageItsOwnZone() {
        Main main = Screens.startMain();
        FragmentIndiceCotizacionesNew indices = new FragmentIndiceCotizacionesNew();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.holder_container, indices).commitNow();
        ListView[] paginas = new ListView[2];
        Screens.waitFor(() -> {
            for (int i = 0; i < paginas.length; i++) {
                // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so
                // the pages are looked up by that tag. The wait goes on until both pages exist and
                // both lists have adapters.
                Fragment page = indices.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
                paginas[i] = page == null ? null : ((FragmentIndiceCotizacionesNew.PageFragment) page).getLista();
            }
            return paginas[0] != null && paginas[0].getAdapter() != null && paginas[1] != null && paginas[1].getAdapter() != null;
        });
        assertEquals(Arrays.asList("IBEX 35", "EURO STOXX 50"), filas(paginas[0], R.id.txt_indice));
        assertEquals(Arrays.asList("DOW JONES", "S&P 500"), filas(paginas[1], R.id.txt_indice));
    }

    /**
     * Partial server answers. An empty body leaves the quote search without an adapter once its
     * loading dialog closes. Statistics with only a session maximum still show that figure and
     * hide the chart. A single served component gives an adapter count of two.
     */
    @Test
    public void answersWithoutQuotesStatisticsOrChartsShowWhatTheyHave() throws Exception {
        sirviendo("", () -> {
            ListadoValores valores = Robolectric.buildActivity(ListadoValores.class).setup().get();
            // The wait needs the latest dialog to exist and also to be dismissed, so the filter is
            // typed only after the failed load has finished.
            Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            ((EditText) valores.findViewById(R.id.edit_filtro)).setText("ban");
            assertNull(((ListView) valores.findViewById(R.id.list_valores)).getAdapter());
        });
        sirviendo("{\"estadisticas\": [{\"idQuote\": \"3\", \"precio_sesion_max\": \"38.200,00\"}]}", () -> {
            View valor = detalle("3", "DOW JONES").getSupportFragmentManager().findFragmentById(R.id.container_indice).getView();
            assertEquals("38.200,00", texto(valor, R.id.txt_valor_maximo_valor));
            Screens.waitFor(() -> valor.findViewById(R.id.img_grafico_valor).getVisibility() == View.GONE);
        });
        sirviendo("{\"composiciones\": [{\"id\": \"11\", \"nombre\": \"Banco Santander\", \"precio\": \"3,85\", \"dif\": \"+0,05\", \"pdif\": \"+1,32%\"}]}", () -> {
            Fragment ibex = detalle("1", "IBEX 35").getSupportFragmentManager().findFragmentById(R.id.container_indice);
            assertTrue(ibex instanceof FragmentDescripcionIndice);
            assertEquals(2, ((ListView) ibex.getView().findViewById(R.id.list_valores)).getAdapter().getCount());
        });
    }

    /**
     * Id 3 opens straight onto FragmentDescripcionValor with its own maximum. EURO STOXX 50, which
     * falls, shows both its points and its percentage in red.
     */
    @Test
    public void aSingleQuoteOpensOnItsFiguresAndAFallIsRed() {
        DetalleIndice dow = detalle("3", "DOW JONES");
        Fragment valor = dow.getSupportFragmentManager().findFragmentById(R.id.container_indice);
        assertTrue(valor instanceof FragmentDescripcionValor);
        assertEquals("38.200,00", texto(valor.getView(), R.id.txt_valor_maximo_valor));
        View stoxx = detalle("2", "EURO STOXX 50").getSupportFragmentManager().findFragmentById(R.id.container_indice).getView();
        assertEquals(color(R.color.red), ((TextView) stoxx.findViewById(R.id.txt_puntos)).getCurrentTextColor());
        assertEquals(color(R.color.red), ((TextView) stoxx.findViewById(R.id.txt_porcentual)).getCurrentTextColor());
    }

    /**
     * Tab 3 starts empty. Starring ids 3 and 12 stores both, and unstarring them one at a time
     * shrinks the stored set and the tab list. After each change, the main activity is paused and
     * resumed before the list is expected to match.
     */
    @Test
    public void theStarAddsAndRemovesAndTheFourthTabListsTheSavedQuotes() {
        Main main = Screens.startMain();
        Fragment indices = Screens.abrir(main, 7);
        ListView list = (ListView) indices.getView().findViewById(R.id.list_indices);
        Screens.waitFor(() -> list.getAdapter() != null);
        TabHost tabs = (TabHost) indices.getView().findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        assertEquals(0, list.getAdapter().getCount());

        DetalleIndice dow = detalle("3", "DOW JONES");
        View star = dow.findViewById(R.id.imgb_favorito);
        star.performClick();
        assertTrue(star.isSelected());
        detalle("12", "Telefónica").findViewById(R.id.imgb_favorito).performClick();
        PreferenceHelper prefs = PreferenceHelper.newInstance(RuntimeEnvironment.getApplication(), "shared_preferences");
        // The stored set holds ids, while the tab shows names, so the list is compared as a set of
        // names further on.
        assertEquals(new HashSet<>(Arrays.asList("3", "12")), prefs.getFavoritos("favoritos"));

        Screens.main.pause().resume();
        // Tab 0, passed through on the way back to tab 3, also lists two indices.
        Screens.waitFor(() -> filas(list, R.id.txt_indice).contains("DOW JONES"));
        assertEquals(new HashSet<>(Arrays.asList("DOW JONES", "Telefónica")), new HashSet<>(filas(list, R.id.txt_indice)));

        star.performClick();
        assertFalse(star.isSelected());
        assertEquals(new HashSet<>(Arrays.asList("12")), prefs.getFavoritos("favoritos"));
        Screens.main.pause().resume();
        // After id 3 is unstarred, only Telefónica must remain once the tab refreshes.
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Telefónica"), filas(list, R.id.txt_indice));

        detalle("12", "Telefónica").findViewById(R.id.imgb_favorito).performClick();
        Screens.main.pause().resume();
        // With both favourites removed, the wait ends only when the favourites tab has no rows.
        Screens.waitFor(() -> list.getAdapter().getCount() == 0);
    }

    /**
     * On the indices screen the search action is visible, but running it starts ListadoValores
     * instead of expanding a search view. That screen lists nine quotes, the filter "ban" narrows
     * them to Banco Santander, and a tap passes id 11 and the name on.
     */
    @Test
    public void searchListsQuoteNamesNarrowsAndOpensTheChosenOne() {
        Main main = Screens.startMain();
        Screens.abrir(main, 7);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_search).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        assertFalse(toolbar.getMenu().findItem(R.id.action_search).isActionViewExpanded());
        ListadoValores valores = Screens.siguiente(main, ListadoValores.class);
        ListView list = (ListView) valores.findViewById(R.id.list_valores);
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(9, list.getAdapter().getCount());
        ((EditText) valores.findViewById(R.id.edit_filtro)).setText("ban");
        Screens.waitFor(() -> list.getAdapter().getCount() == 1);
        // The adapter items are plain names, so getItemAtPosition returns the string itself.
        assertEquals("Banco Santander", list.getItemAtPosition(0));
        list.performItemClick(null, 0, 0);
        Intent next = Shadows.shadowOf(valores).getNextStartedActivity();
        assertEquals("11", next.getStringExtra("id_indice"));
        assertEquals("Banco Santander", next.getStringExtra("nombre_indice"));
    }

    /**
     * After the IBEX 35 chart has loaded, tapping it starts GraficoGrande, which loads the large
     * image for id 1 from the server. The loading dialog closes once 5000 ms pass on the main
     * looper. The retry button on the error dialog closes it and leaves the same URL loaded.
     */
    @Test
    public void theChartOpensBigWithATimeLimitAndRetry() {
        DetalleIndice detalle = detalle("1", "IBEX 35");
        ImageView grafico = (ImageView) detalle.findViewById(R.id.img_grafico);
        Screens.waitFor(() -> grafico.getDrawable() != null);
        grafico.performClick();
        GraficoGrande grande = Screens.siguiente(detalle, GraficoGrande.class);
        WebView web = (WebView) grande.findViewById(R.id.web_view);
        String url = "http://" + NewsServer.HOST + "/graficos/1_supergrande.png";
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        web.setVisibility(View.GONE);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(loading.isShowing());
        Screens.pulsar(Screens.dialogo(grande.getSupportFragmentManager()), R.id.btn_possitive_dialog_alert_connection);
        assertNull(Screens.dialogo(grande.getSupportFragmentManager()));
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    /**
     * With the server stopped, the index detail shows a non-cancelable error whose cancel button
     * finishes the activity. On the indices screen, cancel leaves the list without an adapter on
     * any tab.
     */
    @Test
    public void indexLoadErrorsOfferRetryAndCancelClosesOrLeavesTheTabsEmpty() throws Exception {
        server.stop();
        try {
            DetalleIndice detalle = Robolectric.buildActivity(DetalleIndice.class,
                    new Intent().putExtra("id_indice", "1").putExtra("nombre_indice", "IBEX 35")).setup().get();
            Screens.waitFor(() -> Screens.dialogo(detalle.getSupportFragmentManager()) != null);
            assertFalse(Screens.dialogo(detalle.getSupportFragmentManager()).isCancelable());
            Screens.pulsar(Screens.dialogo(detalle.getSupportFragmentManager()), R.id.btn_negative_dialog_alert_connection);
            assertTrue(detalle.isFinishing());

            Fragment indices = Screens.abrir(Screens.startMain(), 7);
            Screens.waitFor(() -> Screens.dialogo(indices.getChildFragmentManager()) != null);
            Screens.pulsar(Screens.dialogo(indices.getChildFragmentManager()), R.id.btn_negative_dialog_alert_connection);
            TabHost tabs = (TabHost) indices.getView().findViewById(android.R.id.tabhost);
            tabs.setCurrentTab(3);
            tabs.setCurrentTab(1);
            assertNull(((ListView) indices.getView().findViewById(R.id.list_indices)).getAdapter());
        } finally {
            // The server is restarted in finally so the field holds a running server again even if
            // an assertion fails.
            server = NewsServer.start();
        }
    }
}
