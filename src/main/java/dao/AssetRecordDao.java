package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import records.AssetRecord;

/**
 * Rows of youmi_app_running_time as AssetRecord: url = userId, path = packageName,
 * startTime = ranTime, endTime = targetTime, etag = reportId, downloaded = taskId, total = adId,
 * lastAccess = stepId, status = step.
 */
public final class AssetRecordDao {
    private static final String TABLE = "youmi_app_running_time";

    public static AssetRecord get(String userId, String packageName) {
        List<AssetRecord> rows = query("userId=? and packageName=?", new String[] {userId, packageName});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static List<AssetRecord> all() {
        return query(null, null);
    }

    private static List<AssetRecord> query(String where, String[] args) {
        List<AssetRecord> rows = new ArrayList<>();
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        try (Cursor c = db.query(TABLE, new String[] {"ranTime", "targetTime", "reportId", "taskId", "adId", "stepId", "step", "userId", "packageName"},
                where, args, null, null, null)) {
            while (c.moveToNext()) {
                AssetRecord record = new AssetRecord();
                record.url = c.getString(7);
                record.path = c.getString(8);
                record.startTime = c.getLong(0);
                record.endTime = c.getLong(1);
                record.etag = c.getString(2);
                record.downloaded = c.getLong(3);
                record.total = c.getLong(4);
                record.lastAccess = c.getLong(5);
                record.status = c.getInt(6);
                rows.add(record);
            }
            return rows;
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
