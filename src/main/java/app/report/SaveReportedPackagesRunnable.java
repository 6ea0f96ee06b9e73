package app.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import dao.PackageStore;
import db.DatabaseHelper;

/**
 * Stores packages the server accepted. It first clears their install tasks and tags, then saves
 * the result under the user id.
 */
public final class SaveReportedPackagesRunnable implements Runnable {
    public final ReportManager manager;
    public final String packagesJson;
    public final String userId;

    public SaveReportedPackagesRunnable(ReportManager reportManager, String str, String str2) {
        this.manager = reportManager;
        this.userId = str;
        this.packagesJson = str2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // Null or empty here means nothing to store, for example when the user id or JSON was
            // empty.
            String value = ReportManager.deleteInstallTasks(this.manager, this.userId, this.packagesJson);
            if (!TextUtils.isEmpty(value)) {
                String packages = PackageStore.getPackages(this.userId);
                // No stored row yet, so a new row is inserted. Otherwise the packages are appended
                // to the existing list.
                if (TextUtils.isEmpty(packages)) {
                    String str = this.userId;
                    SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("userId", str);
                        contentValues.put("packages", value);
                        writableDatabase.insert("youmi_installed_packages", null, contentValues);
                    } catch (Exception e) {
                        Log.e("youmiOffersWall", "k.c", e);
                    } finally {
                        DatabaseHelper.getInstance().release();
                    }
                } else {
                    ArrayList arrayList = (ArrayList) this.manager.gson.fromJson(packages, new SavePackagesReadType().type);
                    // Appends without dropping names already present, so a package can appear
                    // twice in the stored list.
                    arrayList.addAll((ArrayList) this.manager.gson.fromJson(value, new SavePackagesWriteType().type));
                    value = this.manager.gson.toJson(arrayList);
                    String str2 = this.userId;
                    SQLiteDatabase writableDatabase2 = DatabaseHelper.getInstance().getWritableDatabase();
                    try {
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("packages", value);
                        String[] strArr = {str2};
                        writableDatabase2.update("youmi_installed_packages", contentValues2, "userId=?", strArr);
                    } catch (Exception e2) {
                        Log.e("youmiOffersWall", "k.c", e2);
                    } finally {
                        DatabaseHelper.getInstance().release();
                    }
                }
            }
        } catch (Exception e3) {
            Log.e("youmiOffersWall", "Save reported packages throw exception.", e3);
        }
    }
}
