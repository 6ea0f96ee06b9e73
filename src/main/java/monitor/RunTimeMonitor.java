package monitor;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.report.ReportRunTimeManager;

import dao.AssetRecordDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import records.AssetRecord;

/**
 * Adds up, every PERIOD on the main thread, how long the apps of the run-time rows were in the
 * foreground (from the system's usage events), and reports each row whose app ran its target time.
 * Stops when no row is left.
 */
public final class RunTimeMonitor implements Runnable {
    public static final RunTimeMonitor instance = new RunTimeMonitor();
    public static final long PERIOD = 10_000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Package -> time it came to the foreground, for apps still in front at the last check. */
    private final Map<String, Long> foregroundSince = new HashMap<>();
    private long lastCheck;
    private boolean running;

    /** Starts the checks unless they run already; any thread. */
    public void start() {
        handler.post(() -> {
            if (!running) {
                running = true;
                lastCheck = System.currentTimeMillis();
                handler.postDelayed(this, PERIOD);
            }
        });
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) YoumiOffersWallSdk.getInstance().getSystemService(Context.USAGE_STATS_SERVICE);
        List<AssetRecord> rows = AssetRecordDao.all();
        for (AssetRecord row : rows) {
            row.startTime += foregroundTime(usage, row.path, lastCheck, now);
            AssetRecordDao.save(row);
            if (row.startTime >= row.endTime) {
                ReportRunTimeManager.instance.reportRunTime(row);
            }
        }
        lastCheck = now;
        running = !rows.isEmpty();
        if (running) {
            handler.postDelayed(this, PERIOD);
        }
    }

    private long foregroundTime(UsageStatsManager usage, String packageName, long from, long to) {
        Long since = foregroundSince.remove(packageName);
        long total = 0;
        UsageEvents events = usage.queryEvents(from, to);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            if (!packageName.equals(event.getPackageName())) {
                continue;
            }
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED && since == null) {
                since = event.getTimeStamp();
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED && since != null) {
                total += event.getTimeStamp() - since;
                since = null;
            }
        }
        if (since != null) {
            total += to - since;
            foregroundSince.put(packageName, to);
        }
        return total;
    }
}
