/*
 * Runnable that closes an ayetstudios activity by hiding its loading dialog if it is visible and
 * then finishing the activity. The ayetstudios activity posts it one second after showing the
 * offerwall.
 */
package com.talmetra.gaming.sdkoffers;

public final class DismissAndFinishRunnable implements Runnable {
    public final ayetstudios callback;

    public DismissAndFinishRunnable(ayetstudios callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ayetstudios callback = this.callback;
        // The isShowing check keeps dismiss from running on a dialog that is already hidden.
        if (callback.loadingDialog.isShowing()) {
            callback.loadingDialog.dismiss();
        }
        callback.finish();
    }
}
