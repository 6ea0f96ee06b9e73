package dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.DatabaseHelper;

/**
 * The packages last reported for a user (a JSON list of ReportedPackage), or null.
 */
public final class PackageStore {

    public static String getPackages(String userId) {
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        try (Cursor c = db.query("youmi_installed_packages", new String[] {"packages"}, "userId=?",
                new String[] {userId}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            DatabaseHelper.getInstance().release();
        }
    }
}
