package welmelio.com.eleconomistanew;

import org.junit.AfterClass;
import org.junit.BeforeClass;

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
}
