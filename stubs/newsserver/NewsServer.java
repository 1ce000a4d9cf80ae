/*
 * Each request to the proxy is routed on its last path segment: the handler checks the host, then
 * serves either the bundled placeholder image for any .png or the JSON that answer builds. The
 * answer is built from the parsed news.json, which is loaded once in the constructor, so a change
 * to news.json shows only after a restart. Only a request that answer cannot match, or a news or
 * quote id that find does not locate, gets 404.
 */
package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the paper's server (not reachable here): a small HTTP proxy on 127.0.0.1 that
 * answers for the paper's host from news.json, in the JSON shapes the app reads. The JVM's proxy
 * settings (http.proxyHost, http.proxyPort) point the app at it; any other host gets 502.
 */
public class NewsServer {

    public static final String HOST = "iphone.news-portal.example";

    private static final Pattern SECCION = Pattern.compile("noticiasPortada_(\\w+)_json\\.php");

    private final JsonObject data;

    private final HttpServer server;

    private NewsServer(int port) throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream("news.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    /** Starts on a free port and points the JVM's proxy settings at it. */
    public static NewsServer start() throws IOException {
        return new NewsServer(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        // A client sending through a proxy puts the full URL in the request line, so the host
        // usually comes from the URI; the Host header is the fallback when it does not.
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String page = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
        String id = param(uri, uri.getPath().endsWith("favoritos_json.php") ? "lista" : "id");
        if (!HOST.equals(host)) {
            send(exchange, 502, "text/plain", "Bad Gateway".getBytes(StandardCharsets.UTF_8));
        } else if (page.endsWith(".png")) {
            try (InputStream in = NewsServer.class.getResourceAsStream("placeholder.png")) {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        } else {
            JsonElement answer = answer(page, id);
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    /** The JSON for a page of /aplicacion/, or null when there is none. */
    JsonElement answer(String page, String id) {
        Matcher seccion = SECCION.matcher(page);
        switch (page) {
            case "noticiasPortada_json.php":
                JsonObject portada = noticias(n -> n.has("portada"));
                portada.getAsJsonObject("root").add("flashMercado", wrap("noticias", noticias(data.getAsJsonArray("flashMercado"))));
                return portada;
            case "ultimasNoticias_json.php":
                List<JsonObject> todas = new ArrayList<>();
                data.getAsJsonArray("noticias").forEach(n -> todas.add(n.getAsJsonObject()));
                // The fecha strings are compared as text, newest first, so the latest six are
                // right only while every date in news.json is written in a form that sorts by
                // character order.
                todas.sort((a, b) -> b.get("fecha").getAsString().compareTo(a.get("fecha").getAsString()));
                JsonArray ultimas = new JsonArray();
                todas.stream().limit(6).forEach(ultimas::add);
                return wrap("root", wrap("noticias", wrap("noticia", noticias(ultimas))));
            case "noticia_index_json.php":
                JsonObject noticia = find("noticias", "id", id);
                if (noticia == null) {
                    noticia = find("flashMercado", "id", id);
                }
                if (noticia == null) {
                    return null;
                }
                JsonArray entera = noticias(array(noticia));
                entera.get(0).getAsJsonObject().add("texto", noticia.get("texto"));
                entera.get(0).getAsJsonObject().add("seccion", noticia.get("seccion"));
                entera.get(0).getAsJsonObject().add("relacionados", noticia.get("relacionados"));
                return wrap("root", wrap("noticias_entera", entera));
            case "cotizacion_json.php":
                return cotizacion(find("cotizaciones", "id", id));
            case "favoritos_json.php":
                JsonArray favoritos = new JsonArray();
                for (String favorito : id == null ? new String[0] : id.split(",")) {
                    JsonObject cotizacion = find("cotizaciones", "id", favorito);
                    if (cotizacion != null) {
                        favoritos.add(wrap("cotizacion", indice(cotizacion)));
                    }
                }
                return wrap("root", wrap("cotizaciones", favoritos));
            case "listadoCotizaciones_json.php":
                JsonArray valores = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("cotizaciones")) {
                    JsonObject valor = new JsonObject();
                    valor.add("cotizacion_id", c.getAsJsonObject().get("id"));
                    valor.add("cotizacion_nom", c.getAsJsonObject().get("nombre"));
                    valores.add(valor);
                }
                return wrap("cotizaciones", valores);
            case "listadoIndices_json.php":
                JsonArray zonas = new JsonArray();
                for (JsonElement z : data.getAsJsonArray("zonas")) {
                    JsonObject zona = new JsonObject();
                    zona.add("nombre", z.getAsJsonObject().get("nombre"));
                    zona.add("indices", indices(z.getAsJsonObject().getAsJsonArray("indices")));
                    zonas.add(wrap("zona", zona));
                }
                return wrap("root", zonas);
            case "videos_json.php":
                JsonArray videos = new JsonArray();
                data.getAsJsonArray("videos").forEach(v -> videos.add(wrap("video", v)));
                return wrap("root", wrap("videos", videos));
            case "imagenes_json.php":
                return wrap("root", wrap("imagenes", data.getAsJsonArray("imagenes")));
            default:
                if (seccion.matches()) {
                    return noticias(n -> seccion.group(1).equals(n.get("seccion").getAsString()));
                }
                return null;
        }
    }

    /** A front-page answer with the news that pass the test. */
    private JsonObject noticias(java.util.function.Predicate<JsonObject> test) {
        JsonArray elegidas = new JsonArray();
        data.getAsJsonArray("noticias").forEach(n -> {
            if (test.test(n.getAsJsonObject())) {
                elegidas.add(n);
            }
        });
        JsonObject root = wrap("noticias", wrap("noticia", noticias(elegidas)));
        root.addProperty("inicio", "0");
        return wrap("root", root);
    }

    /** News items as the app reads them: multimedia holds the image URL, if there is one. */
    private JsonArray noticias(JsonArray items) {
        JsonArray noticias = new JsonArray();
        for (JsonElement item : items) {
            JsonObject n = item.getAsJsonObject();
            JsonObject noticia = new JsonObject();
            for (String campo : Arrays.asList("id", "fecha", "antetitulo", "titular", "entradilla")) {
                noticia.add(campo, n.get(campo));
            }
            noticia.add("multimedia", n.has("imagen") ? wrap("url", n.get("imagen")) : new JsonObject());
            noticias.add(noticia);
        }
        return noticias;
    }

    private JsonArray indices(JsonArray ids) {
        JsonArray indices = new JsonArray();
        ids.forEach(id -> indices.add(indice(find("cotizaciones", "id", id.getAsString()))));
        return indices;
    }

    private JsonObject indice(JsonObject cotizacion) {
        JsonObject indice = new JsonObject();
        for (String campo : Arrays.asList("id", "nombre", "prUltimo", "dif", "pdif", "hora")) {
            indice.add(campo, cotizacion.get(campo));
        }
        return indice;
    }

    /** An index with its statistics, charts and components; a quote without components. */
    private JsonObject cotizacion(JsonObject c) {
        if (c == null) {
            return null;
        }
        String[][] campos = {{"idQuote", "id"}, {"nombreCorto", "nombre"}, {"variacion_puntos", "dif"},
                {"variacion_porcentual", "pdif"}, {"precio_sesion_valor", "prUltimo"}, {"precio_sesion_hora", "hora"},
                {"precio_sesion_max", "max"}, {"precio_sesion_min", "min"}, {"precio_anterior_valor", "anterior"},
                {"precio_anterior_fecha", "fechaAnterior"}, {"precio_anterior_max", "maxAnual"}, {"precio_anterior_min", "minAnual"}};
        JsonObject estadisticas = new JsonObject();
        for (String[] campo : campos) {
            estadisticas.addProperty(campo[0], c.get(campo[1]).getAsString());
        }
        JsonObject graficos = new JsonObject();
        for (String tamano : Arrays.asList("pequeno", "mediano", "grande", "supergrande")) {
            graficos.addProperty(tamano, "http://" + HOST + "/graficos/" + c.get("id").getAsString() + "_" + tamano + ".png");
        }
        JsonObject respuesta = wrap("estadisticas", array(estadisticas));
        respuesta.add("graficos", array(graficos));
        if (c.has("componentes")) {
            JsonArray composiciones = indices(c.getAsJsonArray("componentes"));
            for (JsonElement composicion : composiciones) {
                JsonObject valor = composicion.getAsJsonObject();
                valor.addProperty("id", valor.get("id").getAsString());
                valor.add("precio", valor.remove("prUltimo"));
            }
            respuesta.add("composiciones", composiciones);
        }
        return respuesta;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static String param(URI uri, String name) {
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                if (pair.startsWith(name + "=")) {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
