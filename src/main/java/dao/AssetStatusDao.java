package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DatabaseHelper;

import records.AssetStatusRecord;

/**
 * Rows of youmi_install_task_info as AssetStatusRecord: key = userId, value = packageName,
 * tag = reportId, createdAt = taskId, expiresAt = adId, size = stepId, type = step.
 */
public final class AssetStatusDao {
    private static final String TABLE = "youmi_install_task_info";

    public static AssetStatusRecord get(String userId, String packageName) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        try (Cursor c = db.query(TABLE, new String[] {"reportId", "taskId", "adId", "stepId", "step"},
                "userId=? and packageName=?", new String[] {userId, packageName}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            AssetStatusRecord record = new AssetStatusRecord();
            record.key = userId;
            record.value = packageName;
            record.tag = c.getString(0);
            record.createdAt = c.getLong(1);
            record.expiresAt = c.getLong(2);
            record.size = c.getLong(3);
            record.type = c.getInt(4);
            return record;
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }

    public static void save(AssetStatusRecord record) {
        ContentValues values = new ContentValues();
        values.put("reportId", record.tag);
        values.put("taskId", record.createdAt);
        values.put("adId", record.expiresAt);
        values.put("stepId", record.size);
        values.put("step", record.type);
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        try {
            db.update(TABLE, values, "userId=? and packageName=?", new String[] {record.key, record.value});
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }
}
