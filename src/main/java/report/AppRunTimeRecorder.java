package report;

import android.text.TextUtils;

import app.report.SaveAppRunTimeRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records, one at a time off the main thread, how long a task's app must run, and starts the
 * run-time monitor.
 */
public final class AppRunTimeRecorder {
    public static final AppRunTimeRecorder instance = new AppRunTimeRecorder();

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void saveAppRunTime(String appId, String packageName, long runTime, String stepId, long taskId, long adId, int step) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(packageName) && runTime > 0) {
            executor.execute(new SaveAppRunTimeRunnable(appId, packageName, runTime, stepId, taskId, adId, step));
        }
    }
}
