/*
 * Delivers an order-detail reply to the TaskDetailView of an OrderPresenter: code 0 passes the
 * data, cast to TaskDetailEntity, to showTaskDetail, and any other code calls onDetailLoadError.
 * Either way nothing is shown once the presenter has no view.
 */
package app.callbacks;

import net.youmi.overseas.android.mvp.model.TaskDetailEntity;

import net.ellazo.ApiResponse;
import offerwall.presenters.OrderPresenter;
import io.reactivex.functions.Consumer;
import view.TaskDetailView;

/** Result of a Youmi order-detail request on OrderPresenter. */
public final class TaskSuccessHandler implements Consumer {

  /** Object the callbacks act on. */
  public final Object target;

  public TaskSuccessHandler(Object target) {
    this.target = target;
  }

  @Override
  public void accept(Object o) {
    ApiResponse response = (ApiResponse) o;
    OrderPresenter orderPresenter = (OrderPresenter) target;

    if(response.getCode() == 0) {
      if(orderPresenter.hasView()) {
        TaskDetailView taskDetailView = ((TaskDetailView)orderPresenter.view);
        taskDetailView.showTaskDetail((TaskDetailEntity)response.getData());

      }
    } else {
      if(orderPresenter.hasView()) {
        ((TaskDetailView)orderPresenter.view).onDetailLoadError();
      }

      return;
    }

  }
}
