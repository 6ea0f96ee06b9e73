package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talmetra.gaming.apioffers.APIOffers;
import com.talmetra.gaming.apioffers.OffersResponseListener;
import com.talmetra.gaming.fragments.CpvOffersFragment;
import com.talmetra.gaming.fragments.Walls;
import com.talmetra.gaming.helper.Surf;
import com.talmetra.gaming.sdkoffers.adcolony;
import com.talmetra.gaming.sdkoffers.applovin;
import com.talmetra.gaming.sdkoffers.fyber_o;
import com.talmetra.gaming.sdkoffers.youmi;
import com.talmetra.gaming.sdkoffers.ayetstudios;
import com.talmetra.gaming.sdkoffers.ironsrc_o;
import com.talmetra.gaming.sdkoffers.roulax;
import com.talmetra.gaming.sdkoffers.tapjoy_o;
import com.talmetra.gaming.sdkoffers.veldavex_o;
import com.alrebex.RSDKInitializer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adwalls.PlainWallActivity;
import api.responses.ConfigResponse.OfferWalls.OfferItem;
import veldavexserver.VeldavexServer;

/** Offer walls: the Walls lists, launching an offer by name, and each launcher ending back. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.usePicasso(context);
        App.getInstance().userId = "7";
        App.getInstance().accessToken = "token";
        // a closed AdColony/ayeT/AppLovin wall marks the CPV balance for refresh (static)
        CpvOffersFragment.refreshOnResume = false;
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static OfferItem offer(String name, String data) {
        OfferItem item = new OfferItem();
        item.setName(name);
        item.setTitle(name + " wall");
        item.setData(data);
        return item;
    }

    @Test
    public void wallsListsTheOffersAndLaunchesThemByName() {
        List<OfferItem> web = new ArrayList<>();
        web.add(offer("tapjoy_o", "[{\"slug\":\"sdk_key\",\"value\":\"K\"},{\"slug\":\"placement_name\",\"value\":\"P\"}]"));
        web.add(offer("my_site", "https://offers.test/[app_uid]@@@secret"));
        web.add(offer("fyber_gone", "[]"));
        List<OfferItem> cpa = new ArrayList<>();
        cpa.add(offer("cpa_one", "{}"));
        App.prefs.edit().putString("offers_sdk_web", new Gson().toJson(web))
                .putString("offers_cpa_api", new Gson().toJson(cpa)).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Walls walls = (Walls) main.getSupportFragmentManager().findFragmentById(R.id.container);
        layOut(walls.webOffersList);
        layOut(walls.cpaOffersList);
        assertEquals(3, walls.webOffersList.getAdapter().getItemCount());
        assertEquals(1, walls.cpaOffersList.getAdapter().getItemCount());
        assertEquals("tapjoy_o wall", walls.tapjoyTitle.getText().toString());

        shadowOf(main).clearNextStartedActivities();
        card(walls.webOffersList, 0).performClick();
        Intent tapjoy = shadowOf(main).getNextStartedActivity();
        assertEquals(tapjoy_o.class.getName(), tapjoy.getComponent().getClassName());
        assertEquals("K", tapjoy.getStringExtra("sdkKey"));
        assertEquals("P", tapjoy.getStringExtra("placementName"));

        card(walls.webOffersList, 1).performClick();
        Intent surf = shadowOf(main).getNextStartedActivity();
        assertEquals(Surf.class.getName(), surf.getComponent().getClassName());
        assertEquals("secret", surf.getStringExtra("cred"));
        assertTrue(surf.getBooleanExtra("fullscreen", false));
        assertTrue(surf.getStringExtra("url").startsWith("https://offers.test/"));

        card(walls.webOffersList, 2).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        View toast = ShadowToast.getLatestToast().getView();
        assertTrue(texts(toast).contains(main.getString(2131951745)));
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
        Robolectric.setupContentProvider(RSDKInitializer.class);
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

    @Test
    public void cpaListFillsFromTheResponseAndCpvOfferStartsItsLauncher() throws Exception {
        Intent open = new Intent(context, APIOffers.class).putExtra("title", "Surveys").putExtra("data", "{}");
        APIOffers offers = Robolectric.buildActivity(APIOffers.class, open).setup().get();
        String[] fields = {"", "", "offers", "name", "about", "coins", "icon", "link", "", "", ""};
        new OffersResponseListener(offers, fields).onResponse(new JSONObject(
                "{\"offers\":[{\"name\":\"Quiz\",\"about\":\"Answer 3\",\"coins\":\"40\",\"link\":\"https://o.test/q\"}]}"));
        layOut(offers.recyclerView);
        View row = offers.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Quiz", ((TextView) row.findViewById(2131362623)).getText().toString());
        row.performClick();
        Intent surf = shadowOf(offers).getNextStartedActivity();
        assertEquals(Surf.class.getName(), surf.getComponent().getClassName());
        assertEquals("https://o.test/q" + APIOffers.sharedUrlSuffix, surf.getStringExtra("url"));

        List<OfferItem> cpv = new ArrayList<>();
        cpv.add(offer("adcolony", "[{\"slug\":\"app_id\",\"value\":\"A\"},{\"slug\":\"zone_id\",\"value\":\"Z\"}]"));
        App.prefs.edit().putString("offers_cpv", new Gson().toJson(cpv)).commit();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CpvOffersFragment fragment = new CpvOffersFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        layOut(fragment.offersList);
        fragment.offersList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent launch = shadowOf(host).getNextStartedActivity();
        assertEquals(adcolony.class.getName(), launch.getComponent().getClassName());
        assertEquals("7", launch.getStringExtra("user"));
        assertEquals("Z", ((HashMap<?, ?>) launch.getSerializableExtra("info")).get("zone_id"));
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> launcherClass(Intent launch) {
        try {
            return (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View card(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(2131362618);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
    }
}
