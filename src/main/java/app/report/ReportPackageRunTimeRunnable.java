package app.report;

import android.util.Log;

import db.DatabaseHelper;

/**
 * Removes the run-time row of a user's package once the server took its report.
 */
public final class ReportPackageRunTimeRunnable implements Runnable {
    public final String userId;
    public final String packageName;

    public ReportPackageRunTimeRunnable(String userId, String packageName) {
        this.userId = userId;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        try {
            DatabaseHelper.getInstance().getWritableDatabase().delete("youmi_app_running_time",
                    "userId=? and packageName=?", new String[] {userId, packageName});
        } catch (Exception e) {
            Log.e("youmiOffersWall", "Remove reported run time failed: " + userId + ", " + packageName, e);
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }
}
