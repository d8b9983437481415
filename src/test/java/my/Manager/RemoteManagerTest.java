// Remote config: both downloads merged into RemoteConstants, and the "a+b" value rules.
package my.Manager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import my.Json.HttpURLConnectionUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Clears RemoteManager and three RemoteConstants fields before each test and stops any server
 * afterwards. One test serves files from the stubs folder and checks that handleJson requests
 * first.json and then second.json, and fills RemoteConstants and the code values from both.
 * Another checks that doPost decodes the reply as UTF-8. The rest feed handleJson2 inline JSON. An
 * a+b value splits into its two numbers, and an unknown code gives 0. A second part of 100 passes
 * the random check on every draw and -1 on none. Neither a broken item nor a document that is not
 * JSON throws, and items read before either one are kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteManagerTest {
    HttpServer server;
    /**
     * The handler appends from the server thread while the test reads the list, hence a
     * copy-on-write list.
     */
    final List<String> fetched = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        RemoteManager._instance = null;
        RemoteConstants.showInterstitilaAd = 0;
        RemoteConstants.showLogin = 0;
        RemoteConstants.topbanner1 = 0;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void handleJsonFetchesBothConfigsAndMergesThem() throws Exception {
        // Port 8000 is fixed because handleJson() takes no address, and its requests must reach
        // this server.
        server = HttpServer.create(new InetSocketAddress("localhost", 8000), 0);
        server.createContext("/stubs/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            fetched.add(path);
            // The request path minus its /stubs/ prefix is resolved under the local stubs folder,
            // e.g. /stubs/config/first.json becomes stubs/config/first.json.
            File file = new File("stubs", path.substring("/stubs/".length()));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A missing file gets 404 with -1, meaning no body; -1 is also used for an empty file,
            // because a length of 0 would mean a chunked body.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        RemoteManager.getInstance().handleJson();

        // The list comparison also checks order: first.json must be fetched before second.json.
        assertEquals(List.of("/stubs/config/first.json", "/stubs/config/second.json"), fetched);
        assertEquals(1, RemoteConstants.showInterstitilaAd);
        assertEquals(1, RemoteConstants.showLogin);
        assertEquals(90, RemoteConstants.topbanner1);
        RemoteManager remote = RemoteManager.getInstance();
        assertEquals("1+100", remote.getcodeValue("interstitial1"));
        assertEquals("0+100", remote.getcodeValue("interstitial2"));
        assertEquals("100+0+0+300+200+0+1+1", remote.getcodeValue("yuans1"));
    }

    @Test
    public void postReadsTheReplyAsUtf8() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/post", exchange -> {
            byte[] body = "{\"msg\":\"成功\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        String reply = HttpURLConnectionUtil.doPost("http://localhost:" + server.getAddress().getPort() + "/post", "{}");

        // The expected text ends in CRLF, which doPost appends after the reply's line.
        assertEquals("{\"msg\":\"成功\"}\r\n", reply);
    }

    @Test
    public void valuesSplitOnPlusAndMissingKeysGiveZero() {
        RemoteManager remote = RemoteManager.getInstance();
        remote.handleJson2("{\"adControl\":[{\"code\":\"slot\",\"value\":\"3+40\"},"
                + "{\"code\":\"always\",\"value\":\"1+100\"},{\"code\":\"never\",\"value\":\"1+-1\"}]}");

        assertEquals(3, remote.getcodeValue0("slot"));
        assertEquals(40, remote.getcodeValue1("slot"));
        assertEquals(0, remote.getcodeValue0("absent"));
        assertEquals(0, remote.getcodeValue1("absent"));
        // With 200 draws, a check that passed only by chance would very likely fail at least once.
        for (int i = 0; i < 200; i++) {
            assertTrue(remote.getcodeValue1Random("always"));
            assertFalse(remote.getcodeValue1Random("never"));
        }
    }

    @Test
    public void malformedConfigKeepsEarlierItemsWithoutThrowing() {
        RemoteManager remote = RemoteManager.getInstance();
        remote.handleJson2("{\"adControl\":[{\"code\":\"before\",\"value\":\"1+5\"},"
                + "{\"code\":\"broken\"},{\"code\":\"after\",\"value\":\"1+6\"}]}");
        // A document that is not JSON must neither throw nor clear the values already loaded.
        remote.handleJson2("not json");

        assertEquals(5, remote.getcodeValue1("before"));
        // The item without a value is dropped, while the item before it keeps 1+5, giving 5 from
        // getcodeValue1.
        assertNull(remote.getcodeValue("broken"));
    }
}
