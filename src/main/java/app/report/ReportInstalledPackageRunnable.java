package app.report;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

import config.OfferWallConfig;
import config.SdkConfig;
import dao.AssetStatusDao;
import dao.PackageStore;
import db.DatabaseHelper;
import model.ReportedPackage;
import records.AssetStatusRecord;

/**
 * Handles one newly installed package that has an install task record. Without an app id, user id
 * or record, it does nothing.
 */
public final class ReportInstalledPackageRunnable implements Runnable {
    public final ReportManager manager;
    public final String packageName;

    public ReportInstalledPackageRunnable(ReportManager reportManager, String str) {
        this.manager = reportManager;
        this.packageName = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (!TextUtils.isEmpty(OfferWallConfig.getInstance().appId)) {
                String installId = SdkConfig.getInstance().userId;
                if (!TextUtils.isEmpty(installId)) {
                    AssetStatusRecord assetStatusRecord = AssetStatusDao.get(installId, this.packageName);
                    if (assetStatusRecord != null) {
                        // The step report is sent before the stored list is checked, whichever
                        // branch follows.
                        this.manager.reportStep(assetStatusRecord);
                        String tag = assetStatusRecord.tag;
                        String packages = PackageStore.getPackages(installId);
                        // This is a search for the quoted name in the stored JSON text, not a parsed
                        // lookup. If absent, the package is reported alone, with its task tag when
                        // one exists.
                        if (TextUtils.isEmpty(packages) || packages.indexOf("\"" + this.packageName + "\"") == -1) {
                            ArrayList arrayList = new ArrayList(1);
                            ReportedPackage reportedPackage = new ReportedPackage();
                            reportedPackage.setPackageName(this.packageName);
                            if (!TextUtils.isEmpty(tag)) {
                                reportedPackage.setTag(tag);
                            }
                            arrayList.add(reportedPackage);
                            ReportManager.reportPackages(this.manager, installId, arrayList);
                            return;
                        }
                        // Already stored, so the install task row is dropped instead of reporting
                        // again.
                        String str = this.packageName;
                        SQLiteDatabase writableDatabase = DatabaseHelper.getInstance().getWritableDatabase();
                        try {
                            String[] strArr = {installId, str};
                            writableDatabase.delete("youmi_install_task_info", "userId=? and packageName=?", strArr);
                        } catch (Exception e) {
                            Log.e("youmiOffersWall", "k.b", e);
                        } finally {
                            DatabaseHelper.getInstance().release();
                        }
                    }
                }
            }
        } catch (Exception e2) {
            Log.e("youmiOffersWall", "Report installed package name throw exception: " + this.packageName, e2);
        }
    }
}
