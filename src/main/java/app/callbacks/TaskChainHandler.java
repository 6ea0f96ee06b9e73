/*
 * Reacts to an ApiResponse for a ReportManager by disposing that manager's subscription and
 * leaving the field null. The response content is not read.
 */
package app.callbacks;

import app.report.ReportManager;

import net.ellazo.ApiResponse;

import io.reactivex.functions.Consumer;

public final class TaskChainHandler implements Consumer {

    public final Object source;

    public TaskChainHandler(Object source) {
        this.source = source;
    }

    @Override
    public final void accept(Object input) {
        ApiResponse response = (ApiResponse) input;
        ReportManager donationReports = (ReportManager) this.source;
        // disposable must be non-null when accept runs, or the dispose call throws
        // NullPointerException.
        donationReports.disposable.dispose();
        donationReports.disposable = null;
    }
}
