package com.talmetra.gaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.account.Login;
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

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import server.Backend;

/** Home screen after a start: server balance/name/badge, drawer, tabs, global message, Settings results and double back. */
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

    @Test
    public void homeShowsServerNameBalanceAndCappedBadge() throws Exception {
        String userId = Screens.signIn("Dora", "dora.home@example.org");
        for (int i = 0; i < 10; i++) Backend.award(userId, 4, "fyber", "o" + i);
        MainActivity home = Screens.home();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Walls);
        Screens.waitFor(() -> "Dora".contentEquals(home.nav_username.getText()) && "9+".contentEquals(home.notificationBadge.getText()));
        Screens.waitFor(() -> "40".contentEquals(home.e_b.getText()));
        assertEquals(10, home.records.size());
        // Opening the drawer shows the balance that its own fetch brings back.
        Backend.award(userId, 4, "fyber", "o10");
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        Screens.waitFor(() -> "44".contentEquals(home.e_b.getText()));
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndSettingsResultsLogOutOrRestart() throws Exception {
        Screens.signIn("Eli", "eli.home@example.org");
        MainActivity home = Screens.home();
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

        MainActivity again = Screens.home();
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
        Screens.signIn("Fay", "fay.home@example.org");
        MainActivity home = Screens.home();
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
        String userId = Screens.signIn("Hal", "hal.home@example.org");
        Backend.award(userId, 5, "fyber", "n1");
        Backend.award(userId, 6, "fyber", "n2");
        MainActivity home = Screens.home();
        Screens.waitFor(() -> home.records.size() == 2);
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
        Screens.signIn("Ivy", "ivy.home@example.org");
        MainActivity home = Screens.home();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent shown = shadowOf(home).getNextStartedActivity();
        assertEquals(GlobalMsg.class.getName(), shown.getComponent().getClassName());
        assertEquals("Welcome", shown.getStringExtra("title"));
        GlobalMsg msg = Robolectric.buildActivity(GlobalMsg.class, shown).setup().get();
        msg.dontShowAgain.setChecked(true);
        msg.findViewById(R.id.okBtn).performClick();

        MainActivity later = Screens.home();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        Screens.signIn("Gus", "gus.home@example.org");
        MainActivity home = Screens.home();
        home.onBackPressed();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
