// The rules the ad jobs rest on: the interstitial gates and the one-time activation report.
package my.Manager;


import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/**
 * Resets the AdManager, RemoteManager and DataReportManager singletons and the static interstitial
 * switch before each test. It then starts a local HTTP server on a free port whose upload path
 * counts POST requests, and puts the server's address in the report.host system property, which is
 * cleared again afterwards. One test loads a config and calls showInterstitialAd under switch and
 * slot values that should each fail a gate, relying on no view model being set so that a call that
 * got through would throw. The other test checks that two banner calls and one interstitial call
 * together produce exactly one counted upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    HttpServer server;
    /**
     * The handler runs on the server's own thread while the test reads the count, hence an atomic
     * counter.
     */
    final AtomicInteger reports = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        AdManager._instance = null;
        RemoteManager._instance = null;
        DataReportManager._instance = null;
        RemoteConstants.showInterstitilaAd = 0;
        // Port 0 lets the system choose a free port, which is read back below for report.host.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/openapi/v1/advertiser/behavior/upload", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                reports.incrementAndGet();
            }
            // A length of -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("report.host", "http://localhost:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        System.clearProperty("report.host");
        server.stop(0);
    }

    void loadFirstConfig() throws Exception {
        // The path is relative to the working directory, so tests must run from the project root.
        RemoteManager.getInstance().handleJson2(new String(Files.readAllBytes(Paths.get("stubs/config/first.json")), "UTF-8"));
        RemoteManager.getInstance().init();
    }

    // No initAd here: a call that got past the gates would hit the missing view model and throw.
    @Test
    public void interstitialFailingAGateReturnsBeforeTheViewModel() throws Exception {
        loadFirstConfig();
        RemoteConstants.showInterstitilaAd = 0;
        AdManager.getInstance().showInterstitialAd("interstitial1");
        RemoteConstants.showInterstitilaAd = 1;
        AdManager.getInstance().showInterstitialAd("interstitial2");
        // The switch is now on but the slot's value is 1+-1, whose second part never passes the
        // random check, as RemoteManagerTest shows.
        RemoteManager.getInstance().handleJson2("{\"adControl\":[{\"code\":\"interstitial1\",\"value\":\"1+-1\"}]}");
        AdManager.getInstance().showInterstitialAd("interstitial1");
        // The slot now always passes with 1+100, but the showInterstitilaAd code carries 1+-1, so
        // the call must still stop early.
        RemoteManager.getInstance().handleJson2("{\"adControl\":[{\"code\":\"showInterstitilaAd\",\"value\":\"1+-1\"},"
                + "{\"code\":\"interstitial1\",\"value\":\"1+100\"}]}");
        AdManager.getInstance().showInterstitialAd("interstitial1");
    }

    @Test
    public void activationReportIsSentOnce() {
        AdManager.getInstance().showbanner();
        AdManager.getInstance().showbanner();
        AdManager.getInstance().showInterstitialAd("interstitial1");

        // Three ad calls, yet only one POST may have reached the handler.
        assertEquals(1, reports.get());
    }
}
