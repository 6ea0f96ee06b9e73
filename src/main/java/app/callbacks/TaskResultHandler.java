/*
 * Handles a failed referral-link task by storing the exception's message as rewardLink on Refs and
 * then refreshing the link view.
 */
package app.callbacks;

import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.helper.Dlink;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure of the referral short link on Refs; source is cast without checking.
 */
public final class TaskResultHandler implements Dlink.DlinkListener, OnFailureListener {

    public final Object source;

    public TaskResultHandler(Object source) {
        this.source = source;
    }

    @Override
    public final void onFailure(Exception error) {
        Dlink.DlinkListener listener = (Dlink.DlinkListener) source;
        int code = Dlink.DEFAULT_CODE;
        // A null source skips the update, so Refs keeps its previous link.
        if (listener != null) {
            String message = error.getMessage();
            // source must be another TaskResultHandler whose own source is the Refs screen, which
            // is why two casts are needed to reach it.
            Refs refs = (Refs) ((TaskResultHandler) listener).source;
            refs.rewardLink = message;
            refs.showReferralLink();
        }
    }
}
