package app.callbacks;

import android.os.Bundle;

import functions.Consumer2;
import offerwall.presenters.OrderPresenter;
import views.TaskDetailView;

/**
 * The accept method here handles errors the same way as MultiEventCallback.accept. doing hands the
 * call to a_2.o with the source cast to a_2.
 */
public final class ErrorQueueCallback implements com.alrebex.rcommonlib.tools.rqueue.b_2, Consumer2 {
    public final Object source;

    public ErrorQueueCallback(Object source){
        this.source = source;
    }

    @Override
    public final void doing(com.alrebex.rcommonlib.tools.rqueue.c queueTask, Bundle bundle) {
        com.alrebex.engine.a_2.o((com.alrebex.engine.a_2) source, queueTask, bundle);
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
