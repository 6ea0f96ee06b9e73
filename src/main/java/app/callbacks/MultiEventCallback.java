/*
 * Acts as a Play services completion listener that starts the in-app review flow on MainActivity.
 * It also acts as an RxJava error consumer for OrderPresenter, handling errors the same way as
 * ErrorQueueCallback.
 */
package app.callbacks;

import android.widget.Toast;

import com.talmetra.gaming.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;

import java.util.Objects;

import app.ui.DialogHelper;
import app.ui.ToastHelper;
import io.reactivex.functions.Consumer;
import offerwall.presenters.OrderPresenter;
import view.TaskDetailView;

/**
 * The type of source depends on the callback: a MainActivity for onComplete and an
 * OrderPresenter for accept.
 */
public final class MultiEventCallback implements OnCompleteListener, Consumer {
    public final Object source;

    public MultiEventCallback(Object source){
        this.source = source;
    }

    @Override
    public final void onComplete(Task task) {
        MainActivity m = (MainActivity) source;
        m.getClass();
        // On success the ReviewInfo is kept on the activity. Without a network connection a dialog
        // is shown instead of the review, and a null ReviewInfo skips the launch silently.
        if (task.isSuccessful()) {
            m.reviewInfo = (ReviewInfo) task.getResult();
            Objects.toString(m.reviewInfo);
            if (!ToastHelper.isNetworkConnected(m.activity)) {
                // The helper receives the previous networkDialog, and its return value replaces
                // the stored field.
                m.networkDialog = DialogHelper.showLoadingDialog(m.networkDialog, m.activity);
            } else {
                if (m.reviewInfo != null) {
                    m.reviewManager.launchReviewFlow(m, m.reviewInfo);
                }

            }
        } else {
            // A failed Task only shows a toast; its exception is not read.
            Toast.makeText(m.getApplicationContext(), "In App ReviewFlow failed to start", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void accept(Object arg) {
        OrderPresenter o = (OrderPresenter) source;
        Throwable t = (Throwable) arg;
        o.getClass();
        t.printStackTrace();
        if (o.hasView()) {
            ((TaskDetailView) o.view).showNetErrDialog();
        }
    }
}
