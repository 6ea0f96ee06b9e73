package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DatabaseHelper;

import records.AssetRecord;

/**
 * Rows of youmi_app_running_time as AssetRecord: url = userId, path = packageName,
 * startTime = ranTime, endTime = targetTime, etag = reportId, downloaded = taskId, total = adId,
 * lastAccess = stepId, status = step.
 */
public final class AssetRecordDao {
    private static final String TABLE = "youmi_app_running_time";

    public static AssetRecord get(String userId, String packageName) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        try (Cursor c = db.query(TABLE, new String[] {"ranTime", "targetTime", "reportId", "taskId", "adId", "stepId", "step"},
                "userId=? and packageName=?", new String[] {userId, packageName}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            AssetRecord record = new AssetRecord();
            record.url = userId;
            record.path = packageName;
            record.startTime = c.getLong(0);
            record.endTime = c.getLong(1);
            record.etag = c.getString(2);
            record.downloaded = c.getLong(3);
            record.total = c.getLong(4);
            record.lastAccess = c.getLong(5);
            record.status = c.getInt(6);
            return record;
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }

    public static void save(AssetRecord record) {
        ContentValues values = new ContentValues();
        values.put("ranTime", record.startTime);
        values.put("targetTime", record.endTime);
        values.put("reportId", record.etag);
        values.put("taskId", record.downloaded);
        values.put("adId", record.total);
        values.put("stepId", record.lastAccess);
        values.put("step", record.status);
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        try {
            db.update(TABLE, values, "userId=? and packageName=?", new String[] {record.url, record.path});
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }
}
