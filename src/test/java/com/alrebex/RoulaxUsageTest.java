package com.alrebex;

import static org.junit.Assert.assertEquals;
import static com.alrebex.RoulaxWallTest.await;
import static com.alrebex.RoulaxWallTest.setUsageAccess;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import androidx.recyclerview.widget.RecyclerView;
import com.alrebex.open.R;
import com.alrebex.ow.core.usage.service.UsageObserverService;
import com.alrebex.ow.mvp.RXWallActivity;
import com.talmetra.gaming.sdkoffers.roulax;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import roulaxserver.RoulaxServer;

/**
 * Usage tracking: My Apps hands its on-going time tasks to UsageObserverService, whose scanner reads
 * the system's usage events each minute and reports a reached step, whose reward shows once. The test
 * plays the host: it creates and binds the service as Android does and feeds UsageStatsManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoulaxUsageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void playingAStartedTaskReportsItsStepAndShowsItsRewardOnce() throws Exception {
        RoulaxServer server = new RoulaxServer();
        server.addApp("app-key");
        server.addUnit("app-key", 77, 0, 2);
        server.addOffer(501, 1, "Farm", "com.farm", 5, 1, 1);
        server.start(RoulaxServer.DEFAULT_PORT);
        ActivityController<?> launcher = null;
        ActivityController<RXWallActivity> wall = null;
        try {
            // An earlier session of user 7 started Farm.
            HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + RoulaxServer.DEFAULT_PORT
                + "/v2/report_task_step?app_id=app-key&user_id=7&offer_id=501&step=0").openConnection();
            assertEquals(200, conn.getResponseCode());
            // The host: a new device (usage access off), the app in the foreground for the last
            // 50 s, and the SDK's service created when bound.
            setUsageAccess(AppOpsManager.MODE_DEFAULT);
            UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
            shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.farm")
                .setTimeStamp(System.currentTimeMillis() - 50_000)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
            Robolectric.setupContentProvider(RSDKInitializer.class);
            UsageObserverService service = Robolectric.setupService(UsageObserverService.class);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UsageObserverService.class),
                service.onBind(new Intent(app, UsageObserverService.class)));

            // The user opens the wall, accepts the terms, turns usage access on where the wall's
            // question leads and looks at My Apps; then leaves the wall and opens it again.
            for (int open = 0; open < 2; open++) {
                if (wall != null) wall.pause().stop().destroy();
                if (launcher != null) launcher.pause().stop().destroy();
                launcher = Robolectric.buildActivity(roulax.class, new Intent(app, roulax.class).putExtra("user", "7")
                    .putExtra("app_key", "app-key").putExtra("placement", "77")).setup();
                await(() -> shadowOf(app).peekNextStartedActivity() != null);
                wall = Robolectric.buildActivity(RXWallActivity.class, shadowOf(app).getNextStartedActivity()).setup();
                if (open == 0) {
                    wall.get().findViewById(R.id.roulax_termes_accept).performClick();
                    wall.get().findViewById(R.id.roulax_usagestats_accept).performClick();
                    shadowOf(app).clearNextStartedActivities();
                    setUsageAccess(AppOpsManager.MODE_ALLOWED);
                    wall.pause().resume();
                }
                wall.get().findViewById(R.id.roulax_wall_nav_myapps_active).performClick();
                RecyclerView onGoing = wall.get().findViewById(R.id.roulax_ongoing_rv);
                await(() -> onGoing.getAdapter().getItemCount() == 1);
            }

            // Two scans a minute apart see the app in use past the step's minute.
            for (int scan = 0; scan < 2; scan++) {
                ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
                Thread.sleep(500);
            }
            await(() -> server.task("7", 501).done == 1);
            assertEquals(1, server.task("7", 501).done);
            assertEquals("1", server.received("/v2/report_task_step").get(1).params.get("step"));
            // One reward toast, whatever number of times the wall was opened.
            await(() -> false, 20);
            assertEquals(1, ShadowToast.shownToastCount());
        } finally {
            if (wall != null) wall.pause().stop().destroy();
            if (launcher != null) launcher.pause().stop().destroy();
            // The process ends: the system drops its service connections.
            for (ServiceConnection connection : shadowOf(app).getBoundServiceConnections()) {
                connection.onServiceDisconnected(new ComponentName(app, UsageObserverService.class));
            }
            server.stop();
        }
    }
}
