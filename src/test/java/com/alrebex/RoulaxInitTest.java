package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon;
import com.alrebex.ow.api.RXWallApi;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The roulax launcher's path: RXSDK.init against the setting server, then the offer-wall native
 * icon, whose click opens the wall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoulaxInitTest {

    @Test
    public void initThenNativeIconClickOpensWall() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8087), 0);
        List<String> paths = new ArrayList<>();
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"status\":1,\"data\":{\"unit\":{\"a\":{\"uid\":77,\"act\":600}}}}"
                .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Android creates the manifest's providers at start-up; Robolectric only on request.
        Robolectric.setupContentProvider(RSDKInitializer.class);
        List<Object> results = new ArrayList<>();
        try {
            RXSDK.INSTANCE.init("app-key", new RXSDK.RXSDKInitListener() {
                @Override
                public void onSDKInitSuccess() {
                    RXWallApi.INSTANCE.setUserId("u1");
                    RXSDK.INSTANCE.createRXSdkAd().loadOWNativeIcon("placement",
                        new RXSdkAd.RXOWNativeIconAdListener() {
                            @Override
                            public void success(RXAdInfo adInfo, RXOWNativeIcon icon) {
                                icon.click();
                                results.add(icon);
                            }

                            @Override
                            public void failure(RXAdInfo adInfo, RXError error) {
                                results.add(error);
                            }
                        });
                }

                @Override
                public void onSDKInitFailure(RXError error) {
                    results.add(error);
                }
            });
            for (int i = 0; i < 100 && results.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            server.stop(0);
        }
        assertTrue(String.valueOf(results), results.size() == 1 && results.get(0) instanceof RXOWNativeIcon);
        assertEquals("/ad/v1", paths.get(0));
        assertTrue(paths.toString(), paths.contains("/unit/v1"));
        assertTrue(RXSDK.INSTANCE.isInitialized());
        Intent wall = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alrebex.ow.mvp.RXWallActivity", wall.getComponent().getClassName());
        assertNotNull(wall.getParcelableExtra("ow_config"));
    }
}
