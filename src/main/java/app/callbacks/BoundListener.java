/*
 * Fills two unrelated callback roles through one Object field. As an RxJava Consumer it turns an
 * ApiResponse into view updates on an OfferListPresenter. As a Play services completion listener
 * it cancels a ScheduledFuture. The role decides the cast, so each instance can only be used for
 * the method that matches its target.
 */
package app.callbacks;


import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledFuture;

import net.youmi.overseas.android.mvp.model.TaskListEntity;

import io.reactivex.functions.Consumer;
import offerwall.presenters.OfferListPresenter;
import net.ellazo.ApiResponse;
import view.OfferListView;

public final class BoundListener implements OnCompleteListener, Consumer {
    public final Object target;

    public BoundListener(Object target) {
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        ApiResponse response = (ApiResponse) arg;
        OfferListPresenter o = (OfferListPresenter) target;
        o.getClass();
        // Code 0 counts as success. Only a non-null, non-empty task list reaches the view, so an
        // empty list produces no view callback at all.
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                if (!((TaskListEntity) response.getData()).getTaskEntityList().isEmpty()) {
                    if (o.hasView()) {
                        ((OfferListView) o.view).showTaskListSuccess(((TaskListEntity) response.getData()).getTaskEntityList());
                    }
                }
            }
        } else {
            // Any non-zero code is passed to the view unchanged, but only while a view is
            // attached.
            if (o.hasView()) {
                ((OfferListView) o.view).showTaskListError(response.getCode());
            }
        }
    }

    @Override
    public final void onComplete(Task arg) {
        ScheduledFuture<?> s = (ScheduledFuture<?>) target;
        // cancel(false) stops a pending run but does not interrupt one already running. The Task
        // itself is not inspected.
        s.cancel(false);
    }
}
