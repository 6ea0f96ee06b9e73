package net.youmi.overseas.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.report.ReportManager;

import com.talmetra.gaming.PlayServicesHost;

import config.SdkConfig;

import dao.AssetRecordDao;
import dao.AssetStatusDao;
import dao.PackageStore;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import monitor.RunTimeMonitor;

import net.youmi.overseas.android.base.YoumiWebActivity;
import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;
import net.youmi.overseas.android.ui.activity.YoumiTaskDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import youmiserver.YoumiServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoumiOffersWallTest {
    private final YoumiServer server = new YoumiServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.newOffer(11, "Reach level 5", "300", "com.example.puzzle", "Install", "Reach level 5");
        server.newOffer(12, "Sign up", "120", "com.example.shop", "Sign up");
        server.start(YoumiServer.DEFAULT_PORT);
        PlayServicesHost.install(app, "ad-id-1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void wallOpensOnTheOffersTabWithItsDrawer() throws Exception {
        YoumiOffersWallActivity wall = openWall();
        assertTrue(wall.offersEntry.isSelected());
        waitFor(() -> "Earn Coins".equals(wall.titleText.getText().toString()));
        RecyclerView offers = wall.findViewById(R.id.rv_offers);
        waitFor(() -> offers.getAdapter().getItemCount() == 2);
        layout(offers);
        assertEquals("Reach level 5", ((TextView) offers.getChildAt(0).findViewById(R.id.tv_offer_title)).getText().toString());
        assertEquals("+120", ((TextView) offers.getChildAt(1).findViewById(R.id.tv_offer_payout)).getText().toString());

        assertTrue(!wall.drawerLayout.isDrawerOpen(GravityCompat.START));
        wall.findViewById(R.id.tv_customer_service).performClick();
        assertEquals(server.customerServiceUrl, shadowOf(wall).getNextStartedActivity().getDataString());
        wall.findViewById(R.id.tv_exit).performClick();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void recordsTabShowsTheUsersRecordsAndRetriesAFailedLoad() throws Exception {
        fetch("/v1/ads/steps/start?uid=user-7&oid=11&step_id=1101"); // the user started offer 11 before
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        YoumiOffersWallActivity wall = openWall();
        shadowOf(network).setActiveNetworkInfo(null);
        wall.recordsEntry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wall.recordsEntry.isSelected());
        assertEquals("User ID: user-7", wall.titleText.getText().toString());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        RecyclerView records = wall.findViewById(R.id.rv_records);
        layout(records);
        TextView footer = (TextView) records.getChildAt(0);
        assertEquals(wall.getString(R.string.youmi_load_failed_retry), footer.getText().toString());

        shadowOf(network).setActiveNetworkInfo(online);
        footer.performClick();
        waitFor(() -> records.getAdapter().getItemCount() == 2);
        layout(records);
        assertEquals("Reach level 5", ((TextView) records.getChildAt(0).findViewById(R.id.tv_offer_title)).getText().toString());
        assertEquals("In progress · +300", ((TextView) records.getChildAt(0).findViewById(R.id.tv_offer_payout)).getText().toString());
    }

    @Test
    public void rowOpensTheTaskWhoseWebStepHandsOnStoreLinksAndApks() throws Exception {
        YoumiServer.Step web = server.newOffer(14, "Visit", "80", "com.example.web", "Visit").steps.get(0);
        web.payout_type = 1;
        web.action_link = "http://localhost:8463/visit";
        YoumiOffersWallActivity wall = openWall();
        RecyclerView offers = wall.findViewById(R.id.rv_offers);
        waitFor(() -> offers.getAdapter().getItemCount() == 3);
        layout(offers);
        offers.getChildAt(2).performClick();
        Intent task = shadowOf(wall).getNextStartedActivity();
        assertEquals(YoumiTaskDetailActivity.class.getName(), task.getComponent().getClassName());

        YoumiTaskDetailActivity detail = Robolectric.buildActivity(YoumiTaskDetailActivity.class, task).setup().get();
        waitFor(() -> detail.taskDetail != null);
        detail.findViewById(R.id.tv_do_task).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(YoumiWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:8463/visit", page.getStringExtra("url"));

        YoumiWebActivity browser = Robolectric.buildActivity(YoumiWebActivity.class, page).setup().get();
        WebViewClient links = shadowOf(browser.webView).getWebViewClient();
        assertTrue(links.shouldOverrideUrlLoading(browser.webView, "market://details?id=com.example.web"));
        Intent store = shadowOf(browser).getNextStartedActivity();
        assertEquals("market://details?id=com.example.web", store.getDataString());
        assertTrue(browser.isFinishing());
        links.shouldOverrideUrlLoading(browser.webView, "http://localhost:8463/files/web.apk?v=2");
        assertEquals(1, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void serverGetsTheDailyActiveDeviceAndTheRunTimeOfATaskApp() throws Exception {
        YoumiServer.Step play = server.newOffer(13, "Play a second", "50", "com.example.game", "Play").steps.get(0);
        play.payout_type = 3;
        play.experience_duration = 1;
        installApp("com.example.game");
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        YoumiOffersWallSdk.init(app, "app-secret");
        for (int i = 0; i < 100 && SdkConfig.getInstance().token == null; i++) {
            Thread.sleep(50);
        }
        waitFor(() -> server.activeUserCount() == 1);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YoumiOffersWallSdk.startOffersWall(host, "user-7");
        shadowOf(host).getNextStartedActivity();
        YoumiTaskDetailActivity detail = Robolectric.buildActivity(YoumiTaskDetailActivity.class,
                new Intent(app, YoumiTaskDetailActivity.class).putExtra("oid", 13L)).setup().get();
        waitFor(() -> detail.taskDetail != null);
        detail.findViewById(R.id.tv_do_task).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("com.example.game", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        // The run-time row is saved and, after it, the monitor's first check scheduled a period ahead.
        waitFor(() -> AssetRecordDao.get("app-secret", "com.example.game") != null
                && shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + RunTimeMonitor.PERIOD / 2);

        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent("com.example.game", now + 100, UsageEvents.Event.ACTIVITY_RESUMED);
        shadowOf(usage).addEvent("com.example.game", now + 1200, UsageEvents.Event.ACTIVITY_PAUSED);
        Thread.sleep(1300); // usage times are the wall clock's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RunTimeMonitor.PERIOD));
        waitFor(() -> !server.runTimeReports().isEmpty());
        assertEquals(1100L, server.runTimeReports().get(0).get("run_time"));
        waitFor(() -> AssetRecordDao.get("app-secret", "com.example.game") == null);
    }

    @Test
    public void installedAppsAreReportedAndAnInstallStepIsFinishedWhenItsAppIsInstalled() throws Exception {
        installApp("com.example.shop");
        YoumiOffersWallActivity wall = openWall();
        waitFor(() -> server.installedPackages("user-7").contains("com.example.shop"));
        waitFor(() -> String.valueOf(PackageStore.getPackages("user-7")).contains("com.example.shop"));
        RecyclerView offers = wall.findViewById(R.id.rv_offers);
        waitFor(() -> offers.getAdapter().getItemCount() == 1); // the shop's offer is left out
        layout(offers);
        offers.getChildAt(0).performClick();
        YoumiTaskDetailActivity detail = Robolectric.buildActivity(YoumiTaskDetailActivity.class,
                shadowOf(wall).getNextStartedActivity()).setup().get();
        waitFor(() -> detail.taskDetail != null);
        detail.findViewById(R.id.tv_do_task).performClick(); // the install step: off to the store
        waitFor(() -> AssetStatusDao.get("user-7", "com.example.puzzle") != null);

        installApp("com.example.puzzle");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.puzzle")));
        waitFor(() -> server.stepsDone("user-7", 11).contains(1101L));
        waitFor(() -> server.installedPackages("user-7").contains("com.example.puzzle"));

        shadowOf(app.getPackageManager()).deletePackage("com.example.shop");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.shop")));
        waitFor(() -> !String.valueOf(PackageStore.getPackages("user-7")).contains("com.example.shop"));
    }

    @Test
    public void refusedPackageReportLeavesThePackagesUnsaved() throws Exception {
        server.refusePackageReports = true;
        installApp("com.example.shop");
        openWall();
        waitFor(() -> server.refusedPackageReports > 0);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        ReportManager.instance.executor.submit(() -> { }).get();
        assertFalse(String.valueOf(PackageStore.getPackages("user-7")).contains("com.example.shop"));
    }

    @Test
    public void offersListLoadsTheNextPageAtItsEnd() throws Exception {
        for (int oid = 20; oid < 39; oid++) {
            server.newOffer(oid, "Offer " + oid, "10", "com.example.o" + oid, "Install");
        }
        YoumiOffersWallActivity wall = openWall();
        RecyclerView offers = wall.findViewById(R.id.rv_offers);
        waitFor(() -> offers.getAdapter().getItemCount() == 20);
        layout(offers);
        offers.scrollToPosition(19);
        layout(offers);
        waitFor(() -> offers.getAdapter().getItemCount() == 21);
    }

    @Test
    public void wallWithItsServerDownShowsOneNetworkErrorDialog() throws Exception {
        server.stop();
        openWall();
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
        Thread.sleep(500); // the wall's other calls fail too
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private YoumiOffersWallActivity openWall() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YoumiOffersWallSdk.init(app, "app-secret");
        YoumiOffersWallSdk.startOffersWall(host, "user-7");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(YoumiOffersWallActivity.class.getName(), started.getComponent().getClassName());
        YoumiOffersWallActivity wall = Robolectric.buildActivity(YoumiOffersWallActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return wall;
    }

    private void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void fetch(String path) throws Exception {
        try (InputStream in = new URL("http://localhost:" + YoumiServer.DEFAULT_PORT + path).openStream()) {
            in.readAllBytes();
        }
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
    }

    /** Up to 15 s: an advertising-id lookup that an earlier test left waiting holds the SDK's thread for 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
