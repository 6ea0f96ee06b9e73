package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrebex.open.R;
import com.alrebex.ow.core.usage.service.UsageObserverService;
import com.alrebex.ow.mvp.RXWallActivity;
import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Screens;
import com.talmetra.gaming.adapters.OfferwallWebAdapter;
import com.talmetra.gaming.fragments.Walls;
import com.talmetra.gaming.sdkoffers.roulax;
import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import roulaxserver.RoulaxServer;
import server.Backend;

/**
 * The Roulax wall as the app opens it: the roulax launcher (as Walls starts it) inits the SDK,
 * loads the native icon and clicks it; the wall then runs its checks and shows the stand-in's
 * Discover offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoulaxWallTest {

    private static final String APP_KEY = "app-key";
    private final RoulaxServer server = new RoulaxServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.addApp(APP_KEY);
        server.addUnit(APP_KEY, 77, 0, 2);
        server.start(RoulaxServer.DEFAULT_PORT);
        // A new device: usage access is off until the user turns it on.
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
        // Android creates the manifest's providers at start-up; Robolectric only on request.
        Robolectric.setupContentProvider(RSDKInitializer.class);
    }

    @After
    public void tearDown() {
        // The user leaves: each screen is destroyed, which stops its exposure timers.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        for (ServiceController<?> service : services) service.destroy();
        // The process ends: the system drops its service connections.
        for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
            connection.onServiceDisconnected(new ComponentName(app, UsageObserverService.class));
        }
        server.stop();
        Backend.stop();
    }

    /**
     * The app as the user starts it: a user signs in to its backend, and home's roulax tile (the
     * backend's app key and unit 1401) starts the launcher. An SDK that this process has initialised
     * already keeps its first app key (the other tests' key), so the unit stands under that one.
     */
    private Intent roulaxTileOfTheApp(String name) throws Exception {
        server.addApp("tg-roulax-app");
        server.addUnit(RXSDK.INSTANCE.isInitialized() ? APP_KEY : "tg-roulax-app", 1401, 0, 2);
        Backend.start(8917);
        Screens.createProviders(app);
        Screens.signIn(name, name.toLowerCase() + ".roulax@example.org");
        MainActivity home = Screens.home();
        Walls walls = (Walls) home.getSupportFragmentManager().findFragmentById(com.talmetra.gaming.R.id.container);
        Screens.layOut(walls.webOffersList);
        OfferwallWebAdapter grid = (OfferwallWebAdapter) walls.webOffersList.getAdapter();
        for (int i = 0; i < grid.getItemCount(); i++) {
            if (!grid.items.get(i).getName().equals("roulax")) continue;
            walls.webOffersList.findViewHolderForAdapterPosition(i).itemView.findViewById(2131362618).performClick();
            Intent launch = shadowOf(home).getNextStartedActivity();
            shadowOf(app).clearNextStartedActivities();
            ShadowToast.reset();
            return launch;
        }
        throw new AssertionError("no roulax tile");
    }

    /** The host creates the SDK's usage service when the SDK binds it. */
    private void provideUsageService() {
        ServiceController<UsageObserverService> service = Robolectric.buildService(UsageObserverService.class).create();
        services.add(service);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UsageObserverService.class),
            service.get().onBind(new Intent(app, UsageObserverService.class)));
    }

    /**
     * Usage access is off on a new device: the wall's question sends the user to the system setting,
     * where the user turns it on, and the user comes back to the wall.
     */
    private void allowUsageAccess(ActivityController<RXWallActivity> wall) {
        wall.get().findViewById(R.id.roulax_usagestats_accept).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        wall.pause().stop();
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        wall.restart().resume();
    }

    /** The system's usage-access switch for the app. */
    static void setUsageAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        await(done, 100);
    }

    static void await(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Walls → the roulax tile: the launcher with the wall's data, then the wall it opens. */
    private ActivityController<RXWallActivity> openWall(String appKey, String placement) throws Exception {
        return openWall(new Intent(app, roulax.class).putExtra("user", "7").putExtra("app_key", appKey)
            .putExtra("placement", placement));
    }

    private ActivityController<RXWallActivity> openWall(Intent launch) throws Exception {
        opened.add(Robolectric.buildActivity(roulax.class, launch).setup());
        List<Intent> started = new ArrayList<>();
        await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) started.add(next);
            return !started.isEmpty() || ShadowToast.getLatestToast() != null;
        });
        if (started.isEmpty()) return null;
        assertEquals(RXWallActivity.class.getName(), started.get(0).getComponent().getClassName());
        ActivityController<RXWallActivity> wall = Robolectric.buildActivity(RXWallActivity.class, started.get(0)).setup();
        opened.add(wall);
        return wall;
    }

    /** The wall of a new user who accepts the terms. */
    private ActivityController<RXWallActivity> openWallAcceptingTerms() throws Exception {
        return openWallAcceptingTerms(null);
    }

    /** The same from the given launch (null: the launcher of user 7 with unit 77). */
    private ActivityController<RXWallActivity> openWallAcceptingTerms(Intent launch) throws Exception {
        ActivityController<RXWallActivity> wall = launch == null ? openWall(APP_KEY, "77") : openWall(launch);
        wall.get().findViewById(R.id.roulax_termes_accept).performClick();
        allowUsageAccess(wall);
        awaitOffers(wall.get());
        return wall;
    }

    private static RecyclerView offers(Activity wall) {
        return wall.findViewById(R.id.roulax_discovery_recyclerview);
    }

    private static void awaitOffers(Activity wall) throws InterruptedException {
        await(() -> offers(wall).getAdapter() != null && offers(wall).getAdapter().getItemCount() > 0
            || wall.findViewById(R.id.roulax_discovery_nodata).getVisibility() == View.VISIBLE);
    }

    private static String title(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.roulax_item_title)).getText().toString();
    }

    @Test
    public void acceptedTermsOpenTheDiscoverOffersAndAreRemembered() throws Exception {
        for (int i = 1; i <= 13; i++) server.addOffer(100 + i, i, "Game " + i, "com.game" + i, 5, 1, 2);
        // An offer for an app the device already has is left out.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.game4";
        shadowOf(app.getPackageManager()).installPackage(installed);

        ActivityController<RXWallActivity> opened = openWall(APP_KEY, "77");
        RXWallActivity wall = opened.get();
        View accept = wall.findViewById(R.id.roulax_termes_accept);
        assertNotNull("the terms show first", accept);
        accept.performClick();
        allowUsageAccess(opened);
        awaitOffers(wall);

        RecyclerView list = offers(wall);
        assertEquals(10, list.getAdapter().getItemCount());
        // Each page of 10 comes sorted by priority; the short filtered page is topped up from the next.
        assertEquals("Game 10", title(list, 0));
        assertEquals("Game 3", title(list, 6));
        assertEquals("Game 13", title(list, 9));
        saveScreenshot(wall);

        RXWallActivity again = openWall(APP_KEY, "77").get();
        assertNull("accepted terms are not asked again", again.findViewById(R.id.roulax_termes_accept));
        awaitOffers(again);
        assertEquals(10, offers(again).getAdapter().getItemCount());
    }

    /**
     * From the app: Play Now opens the offer's store page; once its app is installed the start is
     * reported; the app's use is then counted and each step reported until the task is completed,
     * and the backend credits the task's reward to the user.
     */
    @Test
    @Config(application = App.class)
    public void playNowStartsTheOfferOnceInstalledAndItsAppsUseCompletesItAndCreditsTheUser() throws Exception {
        server.addOffer(201, 1, "Puzzle", "com.puzzle", 5, 1, 2);
        server.addOffer(202, 2, "Racer", "com.racer", 5, 1, 1);
        Intent tile = roulaxTileOfTheApp("Rae");
        String userId = tile.getStringExtra("user");
        provideUsageService();
        long start = System.currentTimeMillis();
        ActivityController<RXWallActivity> wall = openWallAcceptingTerms(tile);
        RecyclerView list = offers(wall.get());
        assertEquals("Racer", title(list, 0));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.roulax_item_button).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.racer&referrer=rx_202", store.getDataString());

        // The user installs the app from the store and comes back to the wall a while later.
        PackageInfo racer = new PackageInfo();
        racer.packageName = "com.racer";
        shadowOf(app.getPackageManager()).installPackage(racer);
        wall.pause();
        // The wall looks for opened offers at most once a minute (the first look was when it opened).
        long back = start + 61_000;
        await(() -> System.currentTimeMillis() > back, 1200);
        wall.resume();
        await(() -> !server.received("/v2/report_task_step").isEmpty() && list.getAdapter().getItemCount() == 1);
        assertEquals(String.valueOf(server.received()), 1, server.received("/v2/report_task_step").size());
        assertEquals("0", server.received("/v2/report_task_step").get(0).params.get("step"));
        assertEquals("the started offer leaves Discover", 1, list.getAdapter().getItemCount());
        wall.get().findViewById(R.id.roulax_wall_nav_myapps_active).performClick();
        RecyclerView onGoing = wall.get().findViewById(R.id.roulax_ongoing_rv);
        RecyclerView completed = wall.get().findViewById(R.id.roulax_completed_rv);
        await(() -> onGoing.getAdapter().getItemCount() == 1);
        assertEquals("Racer", title(onGoing, 0));

        // The user plays Racer (in the foreground since 45 s ago); the scanner looks each minute.
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.racer")
            .setTimeStamp(System.currentTimeMillis() - 45_000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        for (int scan = 0; scan < 6 && !server.task(userId, 202).completed(); scan++) {
            ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
            await(() -> false, 10);
        }
        await(() -> completed.getAdapter().getItemCount() == 1);
        List<String> steps = new ArrayList<>();
        for (RoulaxServer.Report report : server.received("/v2/report_task_step")) steps.add(report.params.get("step"));
        assertEquals(List.of("0", "1", "2"), steps);
        assertEquals("Racer", title(completed, 0));
        assertEquals(View.VISIBLE, wall.get().findViewById(R.id.roulax_ongoing_nodata_group).getVisibility());

        // The app's balance, as home shows it from the backend.
        MainActivity home = Screens.home();
        Screens.waitFor(() -> "10".contentEquals(home.e_b.getText()));
    }

    @Test
    public void usageAccessIsAskedForOnANewDeviceWithTheAppsNameUntilTheUserTurnsItOnInTheSettings() throws Exception {
        server.addOffer(111, 1, "Farm", "com.farm", 5, 1);
        RXWallActivity wall = openWall(APP_KEY, "77").get();
        wall.findViewById(R.id.roulax_termes_accept).performClick();
        ShadowLooper.idleMainLooper();
        String name = app.getString(com.talmetra.gaming.R.string.app_name);
        assertEquals(name, ((TextView) wall.findViewById(R.id.roulax_usagestats_appname)).getText().toString());
        assertTrue(((TextView) wall.findViewById(R.id.roulax_usagestats_content)).getText().toString().contains(name));
        // "Not now": no offers without usage access.
        wall.findViewById(R.id.roulax_usagestats_reject).performClick();
        assertNull(wall.findViewById(R.id.roulax_usagestats_accept));
        assertEquals(View.VISIBLE, wall.findViewById(R.id.roulax_discovery_nodata).getVisibility());

        // Opened again, the wall asks again; "go to settings".
        ActivityController<RXWallActivity> again = openWall(APP_KEY, "77");
        allowUsageAccess(again);
        awaitOffers(again.get());
        assertEquals(1, offers(again.get()).getAdapter().getItemCount());
    }

    @Test
    public void anEmptyDiscoverReplyShowsTheNoDataView() throws Exception {
        RXWallActivity wall = openWallAcceptingTerms().get();
        assertEquals(View.VISIBLE, wall.findViewById(R.id.roulax_discovery_nodata).getVisibility());
        assertEquals(View.GONE, offers(wall).getVisibility());
    }

    /** Runs first of the class (NAME_ASCENDING), while the SDK of this process is not initialised yet. */
    @Test
    public void aRefusedInitOrUnitShowsTheSdksError() throws Exception {
        assertNull(openWall("unknown-key", "77"));
        assertEquals(RXError.BAD_INIT_RESPONSE.getMsg(), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        assertNull(openWall(APP_KEY, "78"));
        assertEquals(RXError.OW_REQUEST_FAILED.getMsg(), ShadowToast.getTextOfLatestToast());
        assertEquals("78", server.received("/unit/v1").get(0).params.get("unit_id"));
    }

    /** What an earlier session of user 7 reported to the stand-in. */
    private static void reportStep(int offerId, int step) throws Exception {
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL("http://localhost:"
            + RoulaxServer.DEFAULT_PORT + "/v2/report_task_step?app_id=" + APP_KEY + "&user_id=7&offer_id=" + offerId
            + "&step=" + step).openConnection();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    @Test
    public void myAppsListsTheStartedTasksAndSumsTheirRewards() throws Exception {
        server.addOffer(301, 1, "Farm", "com.farm", 5, 1, 2);
        server.addOffer(302, 2, "Chess", "com.chess", 7, 1);
        reportStep(301, 0);
        reportStep(302, 0);
        reportStep(302, 1);
        RXWallActivity wall = openWallAcceptingTerms().get();
        wall.findViewById(R.id.roulax_wall_nav_myapps_active).performClick();
        RecyclerView onGoing = wall.findViewById(R.id.roulax_ongoing_rv);
        RecyclerView completed = wall.findViewById(R.id.roulax_completed_rv);
        await(() -> onGoing.getAdapter().getItemCount() == 1 && completed.getAdapter().getItemCount() == 1);
        assertEquals("Farm", title(onGoing, 0));
        assertEquals("Chess", title(completed, 0));
        assertEquals(7L, com.alrebex.ow.core.manager.RewardManager.INSTANCE.getStoredBalance());
    }

    @Test
    @Config(application = App.class)
    public void noPlayTimeLeftShowsTheTimeLimitDialogInsteadOfTheOffer() throws Exception {
        server.setDailyPlayMinutes(0);
        server.addOffer(401, 1, "Quiz", "com.quiz", 5, 1);
        RXWallActivity wall = openWallAcceptingTerms(roulaxTileOfTheApp("Tia")).get();
        RecyclerView list = offers(wall);
        assertEquals("Quiz", title(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.roulax_item_button).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(wall.findViewById(R.id.roulax_dialog_discovery_timelimit_confirm));
    }

    /** The row of the given title, the list laid out. */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title(list, i).equals(title)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no row " + title);
    }

    /** My Apps' On-going list, once it holds the given number of tasks. */
    private static RecyclerView onGoing(RXWallActivity wall, int tasks) throws InterruptedException {
        wall.findViewById(R.id.roulax_wall_nav_myapps_active).performClick();
        RecyclerView onGoing = wall.findViewById(R.id.roulax_ongoing_rv);
        await(() -> onGoing.getAdapter().getItemCount() == tasks);
        assertEquals(tasks, onGoing.getAdapter().getItemCount());
        return onGoing;
    }

    @Test
    public void onGoingRowsOpenTheAppOrItsStoreLinkExplainTheStatusAndLockWhenPlayTimeIsUsedUp() throws Exception {
        server.addOffer(311, 1, "Farm", "com.farm", 5, 1, 2);
        server.addOffer(312, 2, "Chess", "com.chess", 5, 1, 2);
        server.addOffer(313, 3, "Golf", "com.golf", 5, 1, 2).play_limit = 1;
        reportStep(311, 0);
        reportStep(312, 0);
        reportStep(313, 0);
        reportStep(313, 1);
        // Farm is installed, with its launcher activity.
        PackageInfo farm = new PackageInfo();
        farm.packageName = "com.farm";
        shadowOf(app.getPackageManager()).installPackage(farm);
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.farm";
        main.activityInfo.name = "com.farm.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.farm"), main);
        RXWallActivity wall = openWallAcceptingTerms().get();
        RecyclerView list = onGoing(wall, 3);

        row(list, "Farm").findViewById(R.id.roulax_item_button).performClick();
        assertEquals("com.farm.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        row(list, "Chess").findViewById(R.id.roulax_item_button).performClick();
        assertEquals("market://details?id=com.chess&referrer=rx_312", shadowOf(app).getNextStartedActivity().getDataString());

        row(list, "Farm").findViewById(R.id.roulax_item_ques).performClick();
        assertNotNull("the status explained", wall.findViewById(R.id.roulax_wall_task_status_ques_content));

        // Golf's play time for today is used up: its button shows the time lock, not the app.
        row(list, "Golf").findViewById(R.id.roulax_item_button).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        View confirm = wall.findViewById(R.id.roulax_dialog_myapps_timelimit_confirm);
        assertNotNull(confirm);
        confirm.performClick();
        assertNull(wall.findViewById(R.id.roulax_dialog_myapps_timelimit_confirm));
    }

    @Test
    public void myAppsReloadsAtTheDaysEnd() throws Exception {
        server.addOffer(321, 1, "Farm", "com.farm", 5, 1);
        reportStep(321, 0);
        RXWallActivity wall = openWallAcceptingTerms().get();
        onGoing(wall, 1);
        await(() -> false, 10); // the tab's first loads settle
        int asked = server.received("/v3/my_task_list").size();
        long dayEnd = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        ShadowLooper.idleMainLooper(dayEnd - System.currentTimeMillis() + 1000, TimeUnit.MILLISECONDS);
        await(() -> server.received("/v3/my_task_list").size() > asked);
        assertEquals(asked + 1, server.received("/v3/my_task_list").size());
    }

    private static void saveScreenshot(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/roulax-wall.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
