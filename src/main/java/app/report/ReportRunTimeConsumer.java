package app.report;

import android.text.TextUtils;
import android.util.Log;

import net.ellazo.ApiResponse;
import io.reactivex.functions.Consumer;

/**
 * Handles the server reply for one run time report. A response code of 0 means success.
 */
public final class ReportRunTimeConsumer implements Consumer {
    public final ReportRunTimeManager manager;
    public final String packageName;
    public final long runTime;
    public final String userId;
    public final String reportId;

    public ReportRunTimeConsumer(ReportRunTimeManager reportRunTimeManager, String str, String str2, long j, String str3) {
        this.manager = reportRunTimeManager;
        this.userId = str;
        this.packageName = str2;
        this.runTime = j;
        this.reportId = str3;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ReportRunTimeManager reportRunTimeManager = this.manager;
        String str = this.userId;
        String str2 = this.packageName;
        long j = this.runTime;
        String str3 = this.reportId;
        ApiResponse apiResponse = (ApiResponse) obj;
        reportRunTimeManager.getClass();
        // A nonzero code is only logged. The follow-up runnable is queued only on success, and
        // only when both user id and package name are present. The subscription is disposed in
        // either case.
        if (apiResponse.getCode() != 0) {
            Log.e("youmiOffersWall", "Report app run time error: " + str + ", " + str2 + ", " + j + ", " + str3 + ", " + apiResponse.getCode());
        } else if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            reportRunTimeManager.executor.execute(new ReportPackageRunTimeRunnable(str, str2));
        }
        reportRunTimeManager.disposable.dispose();
        reportRunTimeManager.disposable = null;
    }
}
