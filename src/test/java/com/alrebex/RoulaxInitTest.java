package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon;
import com.alrebex.ow.api.RXWallApi;
import com.alrebex.ow.entity.OWConfig;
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
import roulaxserver.RoulaxServer;

/**
 * The roulax launcher's path: RXSDK.init against the setting server, then the offer-wall native
 * icon, whose click opens the wall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoulaxInitTest {

    @Test
    public void initThenNativeIconClickOpensWall() throws Exception {
        RoulaxServer server = new RoulaxServer();
        server.addApp("app-key");
        server.addUnit("app-key", 77, 1, 2);
        server.start(RoulaxServer.DEFAULT_PORT);
        // Android creates the manifest's providers at start-up; Robolectric only on request.
        Robolectric.setupContentProvider(RSDKInitializer.class);
        List<Object> results = new ArrayList<>();
        try {
            RXSDK.INSTANCE.init("app-key", new RXSDK.RXSDKInitListener() {
                @Override
                public void onSDKInitSuccess() {
                    RXWallApi.INSTANCE.setUserId("u1");
                    RXSDK.INSTANCE.createRXSdkAd().loadOWNativeIcon("77",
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
            server.stop();
        }
        assertTrue(String.valueOf(results), results.size() == 1 && results.get(0) instanceof RXOWNativeIcon);
        assertEquals("/ad/v1", server.received().get(0).path);
        assertEquals("77", server.received("/unit/v1").get(0).params.get("unit_id"));
        assertTrue(RXSDK.INSTANCE.isInitialized());
        Intent wall = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alrebex.ow.mvp.RXWallActivity", wall.getComponent().getClassName());
        OWConfig config = wall.getParcelableExtra("ow_config");
        assertEquals("Coins", config.getSetting().getVcName());
    }
}
