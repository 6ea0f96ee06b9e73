package app.report;

import java.net.SocketTimeoutException;

import io.reactivex.functions.Consumer;

public final class ReportErrorConsumer implements Consumer {
    public final ReportManager manager;
    public final String packages;
    public final String userId;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ReportManager reportManager = this.manager;
        String str = this.userId;
        String str2 = this.packages;
        Throwable th = (Throwable) obj;
        reportManager.getClass();
        th.printStackTrace();
        // Only socket timeouts are retried, at most twice while retryCount is below 2. Each retry
        // resends the same user id and packages JSON.
        if ((th instanceof SocketTimeoutException) && reportManager.retryCount < 2) {
            reportManager.retryCount++;
            reportManager.postPackages(str, str2);
        }
    }

    public ReportErrorConsumer(ReportManager reportManager, String str, String str2) {
        this.manager = reportManager;
        this.userId = str;
        this.packages = str2;
    }
}
