package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;


import com.talmetra.gaming.adapters.OfferwallWebAdapter;
import com.talmetra.gaming.apioffers.APIOffers;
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

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adwalls.PlainWallActivity;
import server.Backend;
import veldavexserver.VeldavexServer;

/** Offer walls: home's walls and CPA list from the server, and each launcher ending back (Roulax without its server, VeldaVex against its own). */
@RunWith(RobolectricTestRunner.class)
public class OfferWallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Screens.createProviders(context);
        // a closed AdColony/ayeT/AppLovin wall marks the CPV balance for refresh (static)
        CpvOffersFragment.refreshOnResume = false;
    }

    @BeforeClass
    public static void up() throws Exception {
        Backend.start(8917);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private void offline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeShowsTheServersWallsWithTheirImagesAndEachTileStartsItsLauncher() throws Exception {
        String userId = Screens.signIn("Kim", "kim.home@example.org");
        MainActivity home = Screens.home();
        Walls walls = (Walls) home.getSupportFragmentManager().findFragmentById(R.id.container);
        Screens.layOut(walls.webOffersList);
        OfferwallWebAdapter grid = (OfferwallWebAdapter) walls.webOffersList.getAdapter();
        assertEquals(8, grid.getItemCount());
        List<ImageView> images = new ArrayList<>(List.of(walls.veldavexImage, walls.fyberImage, walls.tapjoyImage));
        for (int i = 0; i < grid.getItemCount(); i++) {
            images.add(((OfferwallWebAdapter.ViewHolder) walls.webOffersList.findViewHolderForAdapterPosition(i)).imageView);
        }
        Screens.waitFor(() -> images.stream().allMatch(image -> image.getDrawable() instanceof BitmapDrawable));

        shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < grid.getItemCount(); i++) {
            Screens.layOut(walls.webOffersList);
            walls.webOffersList.findViewHolderForAdapterPosition(i).itemView.findViewById(2131362618).performClick();
            String name = grid.items.get(i).getName();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(name, name.equals("surveys") ? Surf.class.getName() : "com.talmetra.gaming.sdkoffers." + name, started.getComponent().getClassName());
            if (name.equals("roulax")) assertEquals("tg-roulax-app", started.getStringExtra("app_key"));
            if (name.equals("surveys")) {
                assertEquals("https://localhost:8917/surveys?user=" + userId, started.getStringExtra("url"));
                assertEquals("wall:surveys", started.getStringExtra("cred"));
            }
        }
        View[] tiles = {walls.veldavexLayout, walls.fyberLayout, walls.tapjoyLayout};
        Class<?>[] launchers = {veldavex_o.class, fyber_o.class, tapjoy_o.class};
        String[] keys = {"talmetra", "128734", "tj-sdk-key"};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(launchers[i].getName(), started.getComponent().getClassName());
            assertEquals(keys[i], started.getStringExtra(i == 2 ? "sdkKey" : "app_id"));
        }
    }

    @Test
    public void cpaWallListsTheServersOffersLeftForTheUserAndVideosTabStartsItsLauncher() throws Exception {
        String userId = Screens.signIn("Lee", "lee.home@example.org");
        Backend.award(userId, 400, "cpa", "c1");
        MainActivity home = Screens.home();
        Walls walls = (Walls) home.getSupportFragmentManager().findFragmentById(R.id.container);
        Screens.layOut(walls.cpaOffersList);
        walls.cpaOffersList.findViewHolderForAdapterPosition(0).itemView.findViewById(2131362618).performClick();
        APIOffers offers = Robolectric.buildActivity(APIOffers.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> offers.recyclerView.getAdapter() != null);
        Screens.layOut(offers.recyclerView);
        assertEquals(1, offers.recyclerView.getAdapter().getItemCount());
        View row = offers.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Daily survey", ((TextView) row.findViewById(2131362623)).getText().toString());
        row.performClick();
        Intent surf = shadowOf(offers).getNextStartedActivity();
        assertEquals(Surf.class.getName(), surf.getComponent().getClassName());
        assertTrue(surf.getStringExtra("url").endsWith("referrer=" + userId));

        home.findViewById(R.id.view_sf).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        CpvOffersFragment videos = (CpvOffersFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        Screens.layOut(videos.offersList);
        videos.offersList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(adcolony.class.getName(), launch.getComponent().getClassName());
        assertEquals("ac-zone", ((HashMap<?, ?>) launch.getSerializableExtra("info")).get("zone_id"));
    }


    @Test
    public void eachLauncherEndsWhenItsWallClosesOrFails() throws Exception {
        String user = Screens.signIn("Ned", "ned.walls@example.org");
        offline();
        HashMap<String, String> info = new HashMap<>();
        info.put("app_id", "app");
        info.put("zone_id", "zone");
        info.put("ad_unit_id", "unit");
        Intent[] launches = {
                new Intent(context, tapjoy_o.class).putExtra("sdkKey", "K").putExtra("placementName", "P"),
                new Intent(context, ironsrc_o.class).putExtra("app_id", "key").putExtra("app_secret", "wall"),
                new Intent(context, ayetstudios.class).putExtra("userid", user).putExtra("app_key", "key").putExtra("slot_name", "slot"),
                new Intent(context, adcolony.class).putExtra("user", user).putExtra("info", info),
                new Intent(context, applovin.class).putExtra("user", user).putExtra("info", info),
                new Intent(context, fyber_o.class).putExtra("userid", user).putExtra("app_id", "app").putExtra("app_secret", "token"),
                new Intent(context, youmi.class).putExtra("user", user).putExtra("aid", "aid"),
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
        offline();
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
        offline();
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

            // A file field on a device with a camera app: the camera gets a content Uri of the app's FileProvider.
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "com.example.camera";
            camera.activityInfo.name = "com.example.camera.Capture";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            // As on a device, the shared folders (Pictures) stand in the external storage.
            ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
            shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> { }, null);
            Intent chooser = shadowOf(web).getNextStartedActivity();
            Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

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
