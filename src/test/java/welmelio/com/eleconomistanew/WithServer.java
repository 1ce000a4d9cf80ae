package welmelio.com.eleconomistanew;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import newsserver.NewsServer;

/** Tests that talk to the paper's server stand-in; a test may stop it and start a new one. */
public abstract class WithServer {

    protected static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = NewsServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs test with the paper's server answering every request with this body. */
    protected static void sirviendo(String body, Runnable test) throws Exception {
        server.stop();
        HttpServer fijo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fijo.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length > 0 ? bytes.length : -1);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fijo.start();
        System.setProperty("http.proxyPort", String.valueOf(fijo.getAddress().getPort()));
        try {
            test.run();
        } finally {
            fijo.stop(0);
            server = NewsServer.start();
        }
    }
}
