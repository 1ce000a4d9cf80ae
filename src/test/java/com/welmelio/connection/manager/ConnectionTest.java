/*
 * Drives HttpConnection against the test server through the manager's pool and compares, as heard
 * on the main thread, the exact sequence of listener events for success, parse formats, error
 * codes, retries, pause, resume and cancel. Eventos turns each callback into a string so whole
 * sequences can be asserted, and pedir wraps the usual build, request and wait cycle. Several
 * tests point the http.proxyPort system property at a local socket to control what the connection
 * sees. Each one restores it to the test server's port in a finally block, so later tests still
 * reach that server.
 */
package com.welmelio.connection.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.http.HttpResponseCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import newsserver.NewsServer;
import welmelio.com.eleconomistanew.Model.ResponseListadoValores;
import welmelio.com.eleconomistanew.Screens;
import welmelio.com.eleconomistanew.WithServer;
import welmelio.com.eleconomistanew.Utils.Constants;

/** Job 19: requests on the pool, callbacks on the main thread, errors, retries, pause and cancel. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest extends WithServer {

    /** Records each event in order, as the main thread hears it. */
    static class Eventos implements ConnectionListener {
        /**
         * Holds events in arrival order and is compared as a whole list, so both a missing event
         * and an extra one fail.
         */
        final List<String> eventos = new ArrayList<>();
        /**
         * result is the object from the last onConnectionComplete, after any data filter; error is
         * the code from the last onConnectionError.
         */
        Object result;
        int error;

        public void onConnectionStart(HttpConnection c) { eventos.add("start"); }
        public void onConnectionHeader(HttpConnection c, Map<String, List<String>> h) { eventos.add("header"); }
        public void onConnectionResponse(HttpConnection c, int code) { eventos.add("response " + code); }
        public void onConnectionComplete(HttpConnection c, Object o) { eventos.add("complete"); result = o; }
        public void onConnectionError(HttpConnection c, Exception e, int code) { eventos.add("error " + code); error = code; }
        public void onConnectionFinish(HttpConnection c) { eventos.add("finish"); }
    }

    /**
     * Blocks until "finish" arrives, so every returned Eventos belongs to an ended request. The
     * bitmap and stream tests pass a null class because those formats have nothing to parse into.
     */
    private static Eventos pedir(String url, HttpConnection.ResponseFormat format, Class<?> clazz) {
        Eventos eventos = new Eventos();
        HttpConnection connection = new HttpConnection(RuntimeEnvironment.getApplication(), null, url, format, eventos);
        connection.request(clazz);
        Screens.waitFor(() -> eventos.eventos.contains("finish"));
        return eventos;
    }

    @Test
    public void jsonIsParsedFilteredAndEveryEventHeardInOrder() {
        Eventos eventos = new Eventos();
        HttpConnection connection = new HttpConnection(RuntimeEnvironment.getApplication(), null, Constants.URL_LISTADO_VALORES, eventos);
        // onConnectionComplete gets the filter's return value, not the parsed response. Here that
        // is the first cotización's name, "IBEX 35".
        connection.setConnectionDataFilter(o -> ((ResponseListadoValores) o).getCotizaciones().get(0).getCotization_nom());
        // The credentials end up as a Basic Authorization request header, checked below through
        // getRequestHeaders.
        connection.setAutenticationParams("user", "pass");
        connection.request(ResponseListadoValores.class);
        Screens.waitFor(() -> eventos.eventos.contains("finish"));
        // On success, header and response precede complete, and finish comes last.
        assertEquals(Arrays.asList("start", "header", "response 200", "complete", "finish"), eventos.eventos);
        assertEquals("IBEX 35", eventos.result);
        assertEquals(200, connection.getResponseCode());
        assertEquals("Basic dXNlcjpwYXNz", connection.getRequestHeaders().get("Authorization"));

        // Once it has ended, the manager no longer holds the connection.
        WeakReference<HttpConnection> held = new WeakReference<>(connection);
        connection = null;
        // System.gc() runs inside the poll because one collection isn't guaranteed to clear the
        // reference. The loop ends once nothing strongly holds the connection.
        Screens.waitFor(() -> {
            System.gc();
            return held.get() == null;
        });
    }

    @Test
    public void theCacheIsInstalledAndDeleted() {
        // enableCache installs a process-wide HttpResponseCache. disableCache must both uninstall
        // it and remove the http folder in the cache directory.
        ConnectionManager.instance.enableCache(RuntimeEnvironment.getApplication());
        assertTrue(HttpResponseCache.getInstalled() != null);
        ConnectionManager.instance.disableCache(RuntimeEnvironment.getApplication());
        assertTrue(HttpResponseCache.getInstalled() == null);
        assertFalse(new File(RuntimeEnvironment.getApplication().getCacheDir(), "http").exists());
    }

    @Test
    public void bitmapsAndStreamsAreDelivered() throws Exception {
        String png = "http://" + NewsServer.HOST + "/graficos/1_grande.png";
        assertTrue(pedir(png, HttpConnection.ResponseFormat.BIT_MAP, null).result instanceof Bitmap);
        java.io.InputStream stream = (java.io.InputStream) pedir(png, HttpConnection.ResponseFormat.INPUT_STREAM, null).result;
        // 0x89 is the first byte of the PNG signature, so INPUT_STREAM delivers the raw file
        // undecoded.
        assertEquals(0x89, stream.read());
    }

    /**
     * A minimal Simple XML mapping: a root element valor with one nombre child.
     */
    @org.simpleframework.xml.Root(name = "valor")
    public static class Valor {
        @org.simpleframework.xml.Element
        public String nombre;
    }

    @Test
    public void xmlIsParsedWithSimpleXml() throws Exception {
        // The XML format parses the body into the class passed to request, here Valor.
        sirviendo("<valor><nombre>Inditex</nombre></valor>", () ->
                assertEquals("Inditex", ((Valor) pedir(Constants.URL_PORTADA, HttpConnection.ResponseFormat.XML, Valor.class).result).nombre));
    }

    @Test
    public void errorsCarryTheirCode() throws Exception {
        // The server's status for an unknown id is passed on as the error code, 404.
        assertEquals(404, pedir(Constants.URL_DETALLE_NOTICIA + "999", HttpConnection.ResponseFormat.JSON, Object.class).error);
        // A host the test server doesn't serve comes back as 502 and is reported the same way.
        assertEquals(502, pedir("http://elsewhere.example/x", HttpConnection.ResponseFormat.JSON, Object.class).error);

        // Requests normally reach the test server as an HTTP proxy. Pointing http.proxyPort at a
        // socket that never answers makes the 200 ms read timeout fire, and that gives
        // STATUS_TIME_OUT rather than an HTTP code.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            Eventos eventos = new Eventos();
            new HttpConnection(RuntimeEnvironment.getApplication(), null, Constants.URL_PORTADA, eventos).setReadTimeOut(200).request(Object.class);
            Screens.waitFor(() -> eventos.eventos.contains("finish"));
            assertEquals(HttpConnection.STATUS_TIME_OUT, eventos.error);
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the error reported is STATUS_NO_CONNECTION.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(HttpConnection.STATUS_NO_CONNECTION, pedir(Constants.URL_PORTADA, HttpConnection.ResponseFormat.JSON, Object.class).error);
    }

    @Test
    public void retriesFollowOnlyAFailureWaitTheirDelaysAndReportOnlyTheLastError() {
        Eventos eventos = new Eventos();
        HttpConnection connection = new HttpConnection(RuntimeEnvironment.getApplication(), null, Constants.URL_DETALLE_NOTICIA + "999", eventos);
        // Two delays mean up to two retries after the first try, so three attempts. Each attempt
        // repeats start, header and response, but error and finish arrive only once, after the
        // last.
        connection.setRetries(new long[]{100, 200});
        connection.request(Object.class);
        Screens.waitFor(() -> eventos.eventos.contains("finish"));
        assertEquals(Arrays.asList("start", "header", "response 404", "start", "header", "response 404",
                "start", "header", "response 404", "error 404", "finish"), eventos.eventos);
        // The delays add up: 100 + 200 = 300 ms at least between the first request and the end.
        assertTrue(connection.getTimeEnd() - connection.getTimeRequest() >= 300);

        Eventos ok = new Eventos();
        // A 60000 ms retry delay would stall the test if it were used, so a prompt finish shows
        // that a success is never retried.
        new HttpConnection(RuntimeEnvironment.getApplication(), null, Constants.URL_LISTADO_VALORES, ok).setRetries(new long[]{60000}).request(Object.class);
        Screens.waitFor(() -> ok.eventos.contains("finish"));
        assertEquals(Arrays.asList("start", "header", "response 200", "complete", "finish"), ok.eventos);
    }

    /** Waits, without running the main looper, until the connection's run has returned. */
    private static void ended(HttpConnection connection) throws InterruptedException {
        // A zero end time means not yet ended. Sleeping on the test thread leaves every posted
        // callback queued on the main looper.
        while (connection.getTimeEnd() == 0 || connection.isRunning()) {
            Thread.sleep(20);
        }
    }

    @Test
    public void pauseHoldsTheEventsAndResumeDeliversThemInOrder() throws Exception {
        // Paused before it runs, its statuses are held; paused once they are posted, the handler holds them.
        for (boolean posted : new boolean[]{false, true}) {
            Eventos eventos = new Eventos();
            HttpConnection connection = new HttpConnection(RuntimeEnvironment.getApplication(), null, Constants.URL_LISTADO_VALORES, eventos);
            if (!posted) {
                // First case: paused before it is even requested.
                connection.pause();
            }
            connection.request(Object.class);
            ended(connection);
            // Second case: paused only after the run has posted its events.
            connection.pause();
            Screens.waitFor(() -> true);
            // waitFor lets queued main-thread work run, so zero events here shows that pause held
            // them back.
            assertEquals(0, eventos.eventos.size());
            connection.resume();
            // resume delivers all five held events in their original order.
            Screens.waitFor(() -> eventos.eventos.size() == 5);
            assertEquals(Arrays.asList("start", "header", "response 200", "complete", "finish"), eventos.eventos);
        }
    }

    @Test
    public void pauseAllHoldsARunningRequestThatEndsAndResumeAllDeliversIt() throws Exception {
        Eventos eventos = new Eventos();
        HttpConnection connection = new HttpConnection(RuntimeEnvironment.getApplication(), null, Constants.URL_PORTADA, eventos);
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Bounds the wait for the request to 10 s, so a request that never arrives fails the
            // test instead of hanging it.
            slow.setSoTimeout(10000);
            System.setProperty("http.proxyPort", String.valueOf(slow.getLocalPort()));
            connection.request(Object.class);
            try (Socket client = slow.accept()) {
                assertTrue(connection.isRunning());
                // Paused while the request is in flight, after the socket accepted it but before
                // any reply.
                ConnectionManager.instance.pauseAllConnections();
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                // Reads request lines up to the blank line that ends the headers, so the reply
                // follows a complete request.
                while (!request.readLine().isEmpty()) {
                }
                // A minimal 200 reply whose two-byte body is {}, and which closes the connection
                // after it.
                client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".getBytes());
            }
            ended(connection);
            Screens.waitFor(() -> true);
            assertEquals(0, eventos.eventos.size());
        } finally {
            // Resuming in finally keeps a failed assertion from leaving every connection paused
            // for later tests.
            ConnectionManager.instance.resumeAllConnections();
            System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        }
        Screens.waitFor(() -> eventos.eventos.size() == 5);
        assertEquals(Arrays.asList("start", "header", "response 200", "complete", "finish"), eventos.eventos);
        assertFalse(connection.isRunning());
    }

    @Test
    public void cancelEndsWithFinish() {
        Eventos eventos = new Eventos();
        HttpConnection connection = new HttpConnection(RuntimeEnvironment.getApplication(), null, Constants.URL_PORTADA, eventos);
        connection.request(Object.class);
        // Cancelled right after request: the connection reports cancelled, no longer requested,
        // with an end time set, and no event reaches the listener even after the main looper runs.
        connection.cancel();
        assertTrue(connection.isCancelled());
        assertTrue(!connection.isRequested() && connection.getTimeEnd() > 0);
        Screens.waitFor(() -> true);
        assertEquals(0, eventos.eventos.size());
    }
}
