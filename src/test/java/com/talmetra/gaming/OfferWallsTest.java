package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;


import com.talmetra.gaming.fragments.CpvOffersFragment;
import com.talmetra.gaming.sdkoffers.adcolony;
import com.talmetra.gaming.sdkoffers.applovin;
import com.talmetra.gaming.sdkoffers.fyber_o;
import com.talmetra.gaming.sdkoffers.youmi;
import com.talmetra.gaming.sdkoffers.ayetstudios;
import com.talmetra.gaming.sdkoffers.ironsrc_o;
import com.talmetra.gaming.sdkoffers.roulax;
import com.talmetra.gaming.sdkoffers.tapjoy_o;
import com.talmetra.gaming.sdkoffers.veldavex_o;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import adwalls.PlainWallActivity;
import veldavexserver.VeldavexServer;

/** Offer-wall launchers: each ending back when its wall closes or fails, Roulax without its server, VeldaVex against its server. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.createProviders(context);
        App.getInstance().userId = "7";
        App.getInstance().accessToken = "token";
        // a closed AdColony/ayeT/AppLovin wall marks the CPV balance for refresh (static)
        CpvOffersFragment.refreshOnResume = false;
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void eachLauncherEndsWhenItsWallClosesOrFails() {
        HashMap<String, String> info = new HashMap<>();
        info.put("app_id", "app");
        info.put("zone_id", "zone");
        info.put("ad_unit_id", "unit");
        Intent[] launches = {
                new Intent(context, tapjoy_o.class).putExtra("sdkKey", "K").putExtra("placementName", "P"),
                new Intent(context, ironsrc_o.class).putExtra("app_id", "key").putExtra("app_secret", "wall"),
                new Intent(context, ayetstudios.class).putExtra("userid", "7").putExtra("app_key", "key").putExtra("slot_name", "slot"),
                new Intent(context, adcolony.class).putExtra("user", "7").putExtra("info", info),
                new Intent(context, applovin.class).putExtra("user", "7").putExtra("info", info),
                new Intent(context, fyber_o.class).putExtra("userid", "7").putExtra("app_id", "app").putExtra("app_secret", "token"),
                new Intent(context, youmi.class).putExtra("user", "7").putExtra("aid", "aid"),
        };
        for (Intent launch : launches) {
            String name = launch.getComponent().getClassName();
            Activity launcher = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
            // ayeT closes a second after opening its wall, Youmi opens its wall two seconds after init
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent wall = shadowOf(launcher).getNextStartedActivity();
            if (wall == null) {
                wall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertTrue(name, wall != null);
            if (PlainWallActivity.class.getName().equals(wall.getComponent().getClassName())) {
                Robolectric.buildActivity(PlainWallActivity.class, wall).setup().pause().stop().destroy();
                ShadowLooper.idleMainLooper();
            }
            assertTrue(name, launcher.isFinishing());
        }

        // a Tapjoy key the network refuses: the launcher closes without a wall
        Activity refused = Robolectric.buildActivity(tapjoy_o.class,
                new Intent(context, tapjoy_o.class).putExtra("sdkKey", " ").putExtra("placementName", "P")).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(refused.isFinishing());
    }

    @Test
    public void roulaxEndsWithItsSdkErrorWhenItsServerIsAway() throws Exception {
        Activity launcher = Robolectric.buildActivity(roulax.class, new Intent(context, roulax.class)
                .putExtra("user", "7").putExtra("app_key", "key").putExtra("placement", "p")).setup().get();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void veldavexOpensItsWallFromTheServerAndTracksClicks() throws Exception {
        VeldavexServer server = new VeldavexServer();
        server.addApp("app", "secret");
        server.addOffer(3, "Play", "https://play.google.com/store/apps/details?id=x");
        server.start(VeldavexServer.DEFAULT_PORT);
        try {
            Activity launcher = Robolectric.buildActivity(veldavex_o.class, new Intent(context, veldavex_o.class)
                    .putExtra("userid", "7").putExtra("app_id", "app").putExtra("app_secret", "secret")).setup().get();
            Intent wall = null;
            for (int i = 0; i < 100 && wall == null; i++) {
                Thread.sleep(50);
                wall = shadowOf(launcher).getNextStartedActivity();
            }
            assertEquals(com.veldavex.sdk.MainActivity.class.getName(), wall.getComponent().getClassName());
            assertEquals("http://localhost:8640/wall?appid=app&user_id=7", wall.getStringExtra("ot_url"));
            com.veldavex.sdk.MainActivity web = Robolectric.buildActivity(com.veldavex.sdk.MainActivity.class, wall).setup().get();
            assertTrue(launcher.isFinishing());
            WebView view = web.findViewById(R.id.ot_web_view);
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://localhost:8640/click_track/api?offer_id=3");
            for (int i = 0; i < 100 && server.clicks("app", "7").isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals(List.of(3L), server.clicks("app", "7"));

            Activity refused = Robolectric.buildActivity(veldavex_o.class, new Intent(context, veldavex_o.class)
                    .putExtra("userid", "7").putExtra("app_id", "app").putExtra("app_secret", "wrong")).setup().get();
            for (int i = 0; i < 100 && !refused.isFinishing(); i++) {
                Thread.sleep(50);
            }
            ShadowLooper.idleMainLooper();
            assertTrue(refused.isFinishing());
            assertEquals(null, shadowOf(refused).getNextStartedActivity());
            assertEquals("There was an error while accessing the server. Please try again.", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launcherClass(Intent launch) {
        try {
            return (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
