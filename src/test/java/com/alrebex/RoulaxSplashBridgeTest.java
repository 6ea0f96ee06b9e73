package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import com.alrebex.bridge.RXBridgeSplashListener;
import com.alrebex.bridge.RXSDKBridge;
import com.alrebex.bridge.RXSplashBridgeActivity;
import com.alrebex.open.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * A game engine's bridge asks for a splash: the bridge activity shows the game's name, and with no
 * splash module in this build it reports the missing ad to the bridge and ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoulaxSplashBridgeTest {

    @Test
    public void splashBridgeShowsTheGameThenEndsWithoutASplashAd() {
        List<String> heard = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        RXSDKBridge.INSTANCE.showSplash(app, "77", new RXBridgeSplashListener() {
            @Override
            public void onShowSuccess(String adInfo) {
                heard.add("shown");
            }

            @Override
            public void onShowFailure(String adInfo, String error) {
                heard.add(adInfo + " " + error);
            }

            @Override
            public void onClick(String adInfo) {
                heard.add("click");
            }

            @Override
            public void onDismiss(String adInfo) {
                heard.add("dismiss");
            }
        });
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        RXSplashBridgeActivity bridge = Robolectric.buildActivity(RXSplashBridgeActivity.class, intent).setup().get();

        TextView name = bridge.findViewById(R.id.rx_bridge_splash_game_name);
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(), name.getText().toString());
        assertEquals("[{\"unit_id\":\"77\",\"price\":0.0} Bridge RXSplashAd is null]", heard.toString());
        assertTrue(bridge.isFinishing());
    }
}
