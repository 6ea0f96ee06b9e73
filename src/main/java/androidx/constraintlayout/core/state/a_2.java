package androidx.constraintlayout.core.state;

import io.reactivex.functions.Consumer;
import net.ellazo.ApiResponse;
import offerwall.presenters.OrderPresenter;
import view.TaskDetailView;

/**
 * Result of starting a Youmi task step (TaskActionClickListener): code 0 performs the step's
 * action on the detail screen, any other code closes it. Nothing happens without an attached view.
 */
public final class a_2 implements Consumer {
    public final OrderPresenter presenter;

    public a_2(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ApiResponse response = (ApiResponse) o;
        if (!presenter.hasView()) return;
        TaskDetailView view = presenter.view;
        if (response.getCode() == 0) {
            view.performStepAction();
        } else {
            view.closeOnError();
        }
    }
}
