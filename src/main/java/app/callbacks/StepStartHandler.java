package app.callbacks;

import net.ellazo.ApiResponse;
import offerwall.presenters.OrderPresenter;
import io.reactivex.functions.Consumer;
import view.TaskDetailView;

/** Result of a Youmi start-step request on OrderPresenter: code 0 performs the step, any other closes the screen. */
public final class StepStartHandler implements Consumer {

  public final Object target;

  public StepStartHandler(Object target) {
    this.target = target;
  }

  @Override
  public void accept(Object o) throws Exception {
    ApiResponse response = (ApiResponse) o;
    OrderPresenter orderPresenter = (OrderPresenter) target;
    if (!orderPresenter.hasView()) {
      return;
    }
    if (response.getCode() == 0) {
      ((TaskDetailView) orderPresenter.view).performStepAction();
    } else {
      ((TaskDetailView) orderPresenter.view).closeOnError();
    }
  }
}
