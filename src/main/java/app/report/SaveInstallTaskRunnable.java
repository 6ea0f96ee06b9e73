package app.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dao.AssetStatusDao;
import db.DatabaseHelper;
import records.AssetStatusRecord;

/**
 * Updates or inserts the install task row for one user and package. Failures are logged, never
 * rethrown.
 */
public final class SaveInstallTaskRunnable implements Runnable {
    public final long adId;
    public final String packageName;
    public final String reportId;
    public final int step;
    public final long stepId;
    public final long taskId;
    public final String userId;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            AssetStatusRecord assetStatusRecord = AssetStatusDao.get(this.userId, this.packageName);
            if (assetStatusRecord != null) {
                // Record fields carry the task values: tag=reportId, createdAt=taskId,
                // expiresAt=adId, size=stepId, type=step. reportStep later reads createdAt and
                // size back.
                assetStatusRecord.tag = this.reportId;
                assetStatusRecord.createdAt = this.taskId;
                assetStatusRecord.expiresAt = this.adId;
                assetStatusRecord.size = this.stepId;
                assetStatusRecord.type = this.step;
                AssetStatusDao.save(assetStatusRecord);
            } else {
                // No row exists yet, so one is inserted. An insert error is logged and the helper
                // is still released.
                String str = this.userId;
                String str2 = this.packageName;
                String str3 = this.reportId;
                long j = this.taskId;
                long j2 = this.adId;
                long j3 = this.stepId;
                int i = this.step;
                SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("userId", str);
                    contentValues.put("packageName", str2);
                    contentValues.put("reportId", str3);
                    contentValues.put("taskId", Long.valueOf(j));
                    contentValues.put("adId", Long.valueOf(j2));
                    contentValues.put("stepId", Long.valueOf(j3));
                    contentValues.put("step", Integer.valueOf(i));
                    writableDatabase.insert("youmi_install_task_info", null, contentValues);
                } catch (Exception e) {
                    Log.e("youmiOffersWall", "k.b", e);
                } finally {
                    DatabaseHelper.getInstance().release();
                }
            }
        } catch (Exception e2) {
            Log.e("youmiOffersWall", "Save install task throw exception: " + this.userId + ", " + this.packageName + ", " + this.taskId, e2);
        }
    }

    public SaveInstallTaskRunnable(String str, String str2, long j, String str3, long j2, int i) {
        this.userId = str;
        this.packageName = str2;
        this.taskId = j;
        this.reportId = str3;
        // adId is always 0 for tasks built by this constructor.
        this.adId = 0;
        this.stepId = j2;
        this.step = i;
    }
}
