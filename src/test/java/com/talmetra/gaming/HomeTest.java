package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.adapters.OfferwallWebAdapter;
import com.talmetra.gaming.apioffers.APIOffers;
import com.talmetra.gaming.helper.Surf;
import com.talmetra.gaming.sdkoffers.adcolony;
import com.talmetra.gaming.sdkoffers.fyber_o;
import com.talmetra.gaming.sdkoffers.tapjoy_o;
import com.talmetra.gaming.sdkoffers.veldavex_o;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.Settings;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.fragments.CpvOffersFragment;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.fragments.RewardCategory;
import com.talmetra.gaming.fragments.SettingsFragment;
import com.talmetra.gaming.fragments.Walls;
import com.talmetra.gaming.helper.GlobalMsg;
import com.talmetra.gaming.helper.PopupNotif;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import api.responses.AuthResponse;
import server.Backend;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/** Home screen after a start: server balance/name/badge, the server's walls and CPA list, drawer, tabs, global message, Settings results and double back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void up() throws Exception {
        Backend.start(8917);
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Before
    public void setUp() throws Exception {
        Screens.createProviders(context);
    }

    /** Lets the server's late answers reach this test's screens, not the next test's. */
    @After
    public void drain() throws InterruptedException {
        for (int i = 0; i < 12; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private String signIn(String name, String email) throws Exception {
        AuthResponse r = RetrofitProvider.getClient(context).create(ApiService.class)
                .register("US", "none", "secret123", "secret123", name, email, "ZGlk").execute().body();
        App app = App.getInstance();
        app.accessToken = r.getToken();
        app.accountId = Long.parseLong(r.getToken().split("\\|")[0]);
        app.userId = r.getUserId();
        app.saveAccount();
        return r.getUserId();
    }

    /** Lets time pass (Picasso batches its results every 200 ms) until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Home after a start: Splash has stored the server's config (the user had allowed notifications). */
    private MainActivity home() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitFor(splash::isFinishing);
        shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void homeShowsServerNameBalanceAndCappedBadge() throws Exception {
        String userId = signIn("Dora", "dora.home@example.org");
        for (int i = 0; i < 10; i++) Backend.award(userId, 4, "fyber", "o" + i);
        MainActivity home = home();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Walls);
        waitFor(() -> "Dora".contentEquals(home.nav_username.getText()) && "9+".contentEquals(home.notificationBadge.getText()));
        waitFor(() -> "40".contentEquals(home.e_b.getText()));
        assertEquals(10, home.records.size());
    }

    @Test
    public void homeShowsTheServersWallsWithTheirImagesAndEachTileStartsItsLauncher() throws Exception {
        String userId = signIn("Kim", "kim.home@example.org");
        MainActivity home = home();
        Walls walls = (Walls) home.getSupportFragmentManager().findFragmentById(R.id.container);
        layOut(walls.webOffersList);
        OfferwallWebAdapter grid = (OfferwallWebAdapter) walls.webOffersList.getAdapter();
        assertEquals(8, grid.getItemCount());
        List<ImageView> images = new ArrayList<>(List.of(walls.veldavexImage, walls.fyberImage, walls.tapjoyImage));
        for (int i = 0; i < grid.getItemCount(); i++) {
            images.add(((OfferwallWebAdapter.ViewHolder) walls.webOffersList.findViewHolderForAdapterPosition(i)).imageView);
        }
        waitFor(() -> images.stream().allMatch(image -> image.getDrawable() instanceof BitmapDrawable));

        shadowOf(home).clearNextStartedActivities();
        for (int i = 0; i < grid.getItemCount(); i++) {
            layOut(walls.webOffersList);
            walls.webOffersList.findViewHolderForAdapterPosition(i).itemView.findViewById(2131362618).performClick();
            String name = grid.items.get(i).getName();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(name, name.equals("surveys") ? Surf.class.getName() : "com.talmetra.gaming.sdkoffers." + name, started.getComponent().getClassName());
            if (name.equals("roulax")) assertEquals("talmetra-rx-key", started.getStringExtra("app_key"));
            if (name.equals("surveys")) {
                assertEquals("http://localhost:8917/surveys?user=" + userId, started.getStringExtra("url"));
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
        String userId = signIn("Lee", "lee.home@example.org");
        Backend.award(userId, 400, "cpa", "c1");
        MainActivity home = home();
        Walls walls = (Walls) home.getSupportFragmentManager().findFragmentById(R.id.container);
        layOut(walls.cpaOffersList);
        walls.cpaOffersList.findViewHolderForAdapterPosition(0).itemView.findViewById(2131362618).performClick();
        APIOffers offers = Robolectric.buildActivity(APIOffers.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> offers.recyclerView.getAdapter() != null);
        layOut(offers.recyclerView);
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
        layOut(videos.offersList);
        videos.offersList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent launch = shadowOf(home).getNextStartedActivity();
        assertEquals(adcolony.class.getName(), launch.getComponent().getClassName());
        assertEquals("ac-zone", ((HashMap<?, ?>) launch.getSerializableExtra("info")).get("zone_id"));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndSettingsResultsLogOutOrRestart() throws Exception {
        signIn("Eli", "eli.home@example.org");
        MainActivity home = home();
        int[] ids = {R.id.a_faq, R.id.a_su, R.id.a_r, R.id.a_c, R.id.a_s, R.id.a_hf};
        Class<?>[] screens = {Leaderboard.class, Refs.class, Faq.class, Chat.class, Support.class, Settings.class};
        for (int i = 0; i < ids.length; i++) {
            home.drawerLayout.openDrawer(GravityCompat.START, false);
            home.findViewById(ids[i]).performClick();
            home.drawerLayout.closeDrawer(GravityCompat.START, false);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i == ids.length - 1) {
                assertEquals(96, home.requestCode);
                shadowOf(home).receiveResult(started, 7, null);
                assertEquals(Splash.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            }
        }

        MainActivity again = home();
        again.drawerLayout.openDrawer(GravityCompat.START, false);
        again.findViewById(R.id.a_hf).performClick();
        again.drawerLayout.closeDrawer(GravityCompat.START, false);
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), 9, null);
        assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, App.prefs.getLong("account_id", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void bottomTabsSwapTheContainerFragment() throws Exception {
        signIn("Fay", "fay.home@example.org");
        MainActivity home = home();
        int[] tabs = {R.id.view_s, R.id.view_sf, R.id.view_st, R.id.view_sur, R.id.fab};
        Class<?>[] fragments = {RewardCategory.class, CpvOffersFragment.class, ProfileFragment.class, SettingsFragment.class, Walls.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            home.getSupportFragmentManager().executePendingTransactions();
            drain();
            Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(home.selectedView == home.findViewById(tabs[i]));
        }
    }

    @Test
    public void headerIconOpensNotificationsAndTheirResultSetsTheBadge() throws Exception {
        String userId = signIn("Hal", "hal.home@example.org");
        Backend.award(userId, 5, "fyber", "n1");
        Backend.award(userId, 6, "fyber", "n2");
        MainActivity home = home();
        waitFor(() -> home.records.size() == 2);
        home.menu.performClick();
        Intent popup = shadowOf(home).getNextStartedActivity();
        assertEquals(PopupNotif.class.getName(), popup.getComponent().getClassName());
        assertEquals(home.records, PopupNotif.sharedNotifications);
        shadowOf(home).receiveResult(popup, 12, null);
        assertEquals("9+", home.notificationBadge.getText().toString());

        // Swipe the first row away as ItemTouchHelper delivers the gesture, then return the result.
        PopupNotif notif = Robolectric.buildActivity(PopupNotif.class, popup).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView rows = notif.findViewById(R.id.recyclerView);
        HashMap<String, String> swiped = notif.notifications.get(0);
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(rows.getItemDecorationAt(0), "mCallback");
        swipe.onSwiped(rows.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(1, notif.notifAdapter.getItemCount());
        assertFalse(notif.notifications.contains(swiped));
        assertEquals(1, shadowOf(notif).getResultCode());
        shadowOf(home).receiveResult(popup, shadowOf(notif).getResultCode(), null);
        assertEquals("1", home.notificationBadge.getText().toString());
    }

    @Test
    public void globalMessageShowsTwoSecondsAfterStartUnlessDismissedForGood() throws Exception {
        signIn("Ivy", "ivy.home@example.org");
        MainActivity home = home();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(GlobalMsg.class.getName(), shown.getComponent().getClassName());
        assertEquals("Welcome", shown.getStringExtra("title"));
        GlobalMsg msg = Robolectric.buildActivity(GlobalMsg.class, shown).setup().get();
        msg.dontShowAgain.setChecked(true);
        msg.findViewById(R.id.okBtn).performClick();

        MainActivity later = home();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(later).getNextStartedActivity());
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2400);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        signIn("Gus", "gus.home@example.org");
        MainActivity home = home();
        home.onBackPressed();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
