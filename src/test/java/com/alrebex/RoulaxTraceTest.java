package com.alrebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.alrebex.trace.RXTrace;
import com.alrebex.trace.config.CoreConfiguration;
import com.alrebex.trace.file.TraceDirectories;
import com.alrebex.trace.sender.ReportSenderFactory;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's crash reporter: an uncaught exception becomes a report of its collectors, stored and
 * then handed to the configured sender, which removes it from the store. Each report carries the
 * reporter's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoulaxTraceTest {
    static final List<CrashReportData> SENT = new CopyOnWriteArrayList<>();

    public static class CollectingSenderFactory implements ReportSenderFactory {
        @Override
        public ReportSender create(Context context, CoreConfiguration config) {
            return new ReportSender() {
                @Override
                public void send(Context context, CrashReportData data) {
                    SENT.add(data);
                }
            };
        }
    }

    @Test
    public void uncaughtExceptionIsCollectedAndHandedToTheSender() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RXTrace.INSTANCE.init(app, new CoreConfiguration(Collections.emptyList(),
            List.of(CollectingSenderFactory.class.getName()), Collections.emptyList(), Map.of("RXSDK_APPID", "app-key")));
        long initialised = System.currentTimeMillis();
        Thread.sleep(5);
        crash();
        for (int i = 0; i < 50 && SENT.isEmpty(); i++) Thread.sleep(100);

        assertEquals(1, SENT.size());
        CrashReportData report = SENT.get(0);
        assertTrue(report.getString(org.acra.ReportField.STACK_TRACE), String.valueOf(report.get("STACK_TRACE")).contains("IllegalStateException: boom"));
        assertEquals(app.getPackageName(), report.get("PACKAGE_NAME"));
        assertEquals("app-key", ((JSONObject) report.get("CUSTOM_DATA")).getString("RXSDK_APPID"));
        for (int i = 0; i < 20 && new TraceDirectories(app).listApprovedFiles().length > 0; i++) Thread.sleep(50);
        assertEquals(0, new TraceDirectories(app).listApprovedFiles().length);

        // A second crash in the same process reports the same app start, from before both crashes.
        crash();
        for (int i = 0; i < 50 && SENT.size() < 2; i++) Thread.sleep(100);
        long started = ((Number) report.get("USER_APP_START_DATE")).longValue();
        assertTrue(started + " > " + initialised, started <= initialised);
        assertEquals(started, ((Number) SENT.get(1).get("USER_APP_START_DATE")).longValue());
    }

    private static void crash() throws InterruptedException {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
    }
}
