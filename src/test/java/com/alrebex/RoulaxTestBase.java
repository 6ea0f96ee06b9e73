package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.alrebex.ow.api.RXWallApi;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import roulaxserver.RoulaxServer;

/**
 * The start of every SDK test: the roulax stand-in with one app, its unit 77 and two offers, and
 * RXSDK initialised for user u1 as an app does it. events collects what the listeners hear.
 */
@Config(application = Application.class)
abstract class RoulaxTestBase {
    RoulaxServer server;
    final List<Object> events = new CopyOnWriteArrayList<>();

    @Before
    public void startSdk() throws Exception {
        server = new RoulaxServer();
        server.addApp("app-key");
        server.addUnit("app-key", 77, 0, 2);
        server.addOffer(5, 9, "Tower Run", "com.example.tower", 40, 10, 20);
        server.addOffer(6, 3, "Farm Days", "com.example.farm", 25, 15);
        server.start(RoulaxServer.DEFAULT_PORT);
        Robolectric.setupContentProvider(RSDKInitializer.class);
        RXSDK.INSTANCE.init("app-key", new RXSDK.RXSDKInitListener() {
            @Override
            public void onSDKInitSuccess() {
                events.add("init");
            }

            @Override
            public void onSDKInitFailure(RXError error) {
                events.add(error);
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("init", events.remove(0));
        RXWallApi.INSTANCE.setUserId("u1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
