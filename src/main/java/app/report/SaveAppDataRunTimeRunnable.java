package app.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import dao.AssetRecordDao;
import db.DatabaseHelper;
import records.AssetRecord;

/**
 * Does the same update or insert of the run time row as SaveAppRunTimeRunnable, but never starts
 * the run time monitor.
 */
public final class SaveAppDataRunTimeRunnable implements Runnable {
    public final long adId;
    public final String packageName;
    public final long ranTime;
    public final String reportId;
    public final int step;
    public final long stepId;
    public final long targetTime;
    public final long taskId;
    public final String userId;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            AssetRecord assetRecord = AssetRecordDao.get(this.userId, this.packageName);
            if (assetRecord != null) {
                // Mapping: startTime=ranTime, endTime=targetTime, etag=reportId,
                // downloaded=taskId, total=adId, lastAccess=stepId, status=step. An existing row's
                // ran time is reset to 0.
                assetRecord.startTime = this.ranTime;
                assetRecord.endTime = this.targetTime;
                assetRecord.etag = this.reportId;
                assetRecord.downloaded = this.taskId;
                assetRecord.total = this.adId;
                assetRecord.lastAccess = this.stepId;
                assetRecord.status = this.step;
                AssetRecordDao.save(assetRecord);
            } else {
                String str = this.userId;
                String str2 = this.packageName;
                long j = this.ranTime;
                long j2 = this.targetTime;
                String str3 = this.reportId;
                long j3 = this.taskId;
                long j4 = this.adId;
                long j5 = this.stepId;
                int i = this.step;
                // No row exists yet, so one is inserted. An insert error is logged and the helper
                // is still released.
                SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
                try {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("userId", str);
                    contentValues.put("packageName", str2);
                    contentValues.put("ranTime", Long.valueOf(j));
                    contentValues.put("targetTime", Long.valueOf(j2));
                    contentValues.put("reportId", str3);
                    contentValues.put("taskId", Long.valueOf(j3));
                    contentValues.put("adId", Long.valueOf(j4));
                    contentValues.put("stepId", Long.valueOf(j5));
                    contentValues.put("step", Integer.valueOf(i));
                    writableDatabase.insert("youmi_app_running_time", null, contentValues);
                } catch (Exception e) {
                    Log.e("youmiOffersWall", "k.a", e);
                } finally {
                    DatabaseHelper.getInstance().release();
                }
            }
        } catch (Exception e2) {
            Log.e("youmiOffersWall", "Save app  Data run time task throw exception: " + this.userId + ", " + this.packageName, e2);
        }
    }

    public SaveAppDataRunTimeRunnable(String str, String str2, long j, String str3, long j2, long j3, int i) {
        this.userId = str;
        this.packageName = str2;
        // ranTime and adId are always 0 here. Only targetTime, taskId, stepId and step come from
        // the caller.
        this.ranTime = 0;
        this.targetTime = j;
        this.reportId = str3;
        this.taskId = j2;
        this.adId = 0;
        this.stepId = j3;
        this.step = i;
    }
}
