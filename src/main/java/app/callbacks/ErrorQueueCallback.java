/*
 * Consumes an error from an RxJava stream for an OrderPresenter. It prints the stack trace and,
 * only while a view is attached, asks the TaskDetailView to show its network error dialog.
 */
package app.callbacks;

import io.reactivex.functions.Consumer;
import offerwall.presenters.OrderPresenter;
import view.TaskDetailView;

/**
 * The accept method here handles errors the same way as MultiEventCallback.accept.
 */
public final class ErrorQueueCallback implements Consumer {
    public final Object source;

    public ErrorQueueCallback(Object source){
        this.source = source;
    }

    @Override
    public final void accept(Object arg) {
        OrderPresenter o = (OrderPresenter) source;
        Throwable error = (Throwable) arg;
        o.getClass();
        error.printStackTrace();
        if (o.hasView()) {
            ((TaskDetailView) o.view).showNetErrDialog();
        }
    }
}
