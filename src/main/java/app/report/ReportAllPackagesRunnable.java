package app.report;

import android.text.TextUtils;
import android.util.Log;

import config.OfferWallConfig;
import config.SdkConfig;
import dao.PackageStore;
import model.ReportedPackage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reports installed user apps that are not yet in the stored list. It needs both app id and user
 * id, and does nothing when no apps are found.
 */
public final class ReportAllPackagesRunnable implements Runnable {
    public final ReportManager manager;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            if (!TextUtils.isEmpty(OfferWallConfig.getInstance().appId)) {
                String installId = SdkConfig.getInstance().userId;
                if (!TextUtils.isEmpty(installId)) {
                    ArrayList installedAppList = ReportManager.getInstalledUserApps(this.manager);
                    if (installedAppList != null) {
                        if (!installedAppList.isEmpty()) {
                            String packages = PackageStore.getPackages(installId);
                            // Nothing is stored yet, so every installed app is reported.
                            if (TextUtils.isEmpty(packages)) {
                                ReportManager.reportPackages(this.manager, installId, installedAppList);
                                return;
                            }
                            // A malformed stored list throws here and is only logged.
                            ArrayList reportedList = (ArrayList) this.manager.gson.fromJson(packages, new ReportAllPackagesType().type);
                            ArrayList reportNeededList = new ArrayList();
                            Iterator it = installedAppList.iterator();
                            while (it.hasNext()) {
                                ReportedPackage reportedPackage = (ReportedPackage) it.next();
                                boolean isReported = false;
                                Iterator it2 = reportedList.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        ReportedPackage reported = (ReportedPackage) it2.next();
                                        // A stored name counts as a match only when the installed
                                        // entry has no tag. Tagged apps are therefore reported
                                        // again even if stored.
                                        if (reportedPackage.getPackageName().equals(reported.getPackageName()) && TextUtils.isEmpty(reportedPackage.getTag())) {
                                            isReported = true;
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                                if (!isReported) {
                                    reportNeededList.add(reportedPackage);
                                }
                            }
                            // An empty result sends nothing.
                            if (!reportNeededList.isEmpty()) {
                                ReportManager.reportPackages(this.manager, installId, reportNeededList);
                                return;
                            }
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("youmiOffersWall", "Report all installed package names throw exception.", e);
        }
    }

    public ReportAllPackagesRunnable(ReportManager reportManager) {
        this.manager = reportManager;
    }
}
