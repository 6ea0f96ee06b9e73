package app.report;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import config.SdkConfig;
import dao.PackageStore;
import db.DatabaseHelper;
import model.ReportedPackage;

/**
 * Removes an uninstalled package from the user's stored list and deletes its install task row. No
 * user id or no stored list means no work.
 */
public final class RemoveUninstalledPackageRunnable implements Runnable {
    public final ReportManager manager;
    public final String packageName;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            String installId = SdkConfig.getInstance().userId;
            if (TextUtils.isEmpty(installId)) {
                return;
            }
            String packages = PackageStore.getPackages(installId);
            if (TextUtils.isEmpty(packages)) {
                return;
            }
            // The substring test only screens. The exact name comparison below decides whether
            // anything changes.
            if (packages.indexOf(this.packageName) != -1) {
                ArrayList arrayList = (ArrayList) this.manager.gson.fromJson(packages, new RemoveUninstalledPackageType().type);
                ReportedPackage reportedPackage = null;
                Iterator it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ReportedPackage reported = (ReportedPackage) it.next();
                    if (reported.getPackageName().equals(this.packageName)) {
                        reportedPackage = reported;
                        break;
                    }
                }
                // Only the first exact match is removed, so later duplicates stay in the list.
                if (reportedPackage != null) {
                    arrayList.remove(reportedPackage);
                    String value = this.manager.gson.toJson(arrayList);
                    // The list update and the task deletion each open and release the database. A
                    // failed update is logged and the task row is still deleted.
                    SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("packages", value);
                        String[] strArr = {installId};
                        writableDatabase.update("youmi_installed_packages", contentValues, "userId=?", strArr);
                    } catch (Exception e) {
                        Log.e("youmiOffersWall", "k.c", e);
                    } finally {
                        DatabaseHelper.getInstance().release();
                    }
                    String packageName = this.packageName;
                    SQLiteDatabase writableDatabase2 = DatabaseHelper.getInstance().getWritableDatabase();
                    try {
                        String[] strArr2 = {installId, packageName};
                        writableDatabase2.delete("youmi_install_task_info", "userId=? and packageName=?", strArr2);
                    } catch (Exception e2) {
                        Log.e("youmiOffersWall", "k.b", e2);
                    } finally {
                        DatabaseHelper.getInstance().release();
                    }
                }
            }
        } catch (Exception e3) {
            Log.e("youmiOffersWall", "Remove uninstalled package name throw exception: " + this.packageName, e3);
        }
    }

    public RemoveUninstalledPackageRunnable(ReportManager reportManager, String str) {
        this.manager = reportManager;
        this.packageName = str;
    }
}
