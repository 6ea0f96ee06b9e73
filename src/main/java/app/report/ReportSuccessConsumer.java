package app.report;

import android.text.TextUtils;

import net.ellazo.ApiResponse;
import io.reactivex.functions.Consumer;

/**
 * Runs after the package upload returns. Only a reply with code 0 saves the reported packages
 * locally.
 */
public final class ReportSuccessConsumer implements Consumer {
    public final ReportManager manager;
    public final String packages;
    public final String userId;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ReportManager reportManager = this.manager;
        String str = this.userId;
        String str2 = this.packages;
        ApiResponse apiResponse = (ApiResponse) obj;
        reportManager.getClass();
        // Saving needs a reply with code 0 and both the user id and the packages JSON. The
        // subscription is disposed either way.
        if (apiResponse.getCode() == 0 && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            reportManager.executor.execute(new SaveReportedPackagesRunnable(reportManager, str, str2));
        }
        reportManager.disposable.dispose();
        reportManager.disposable = null;
    }

    public ReportSuccessConsumer(ReportManager reportManager, String str, String str2) {
        this.manager = reportManager;
        this.userId = str;
        this.packages = str2;
    }
}
