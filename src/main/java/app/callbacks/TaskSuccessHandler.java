package app.callbacks;

import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import net.youmi.overseas.android.mvp.model.TaskDetailEntity;

import integrity.NonceResult;
import integrity.TokenProvider;
import net.ellazo.ApiResponse;
import offerwall.presenters.OrderPresenter;
import reactive.Consumer2;
import tokens.TokenClient;
import tokens.TokenRequest;
import views.TaskDetailView;

import unnamed.MediaExtractorFactory;

/** Shared implementation of several callback interfaces; the target's type depends on the interface used. */
public final class TaskSuccessHandler implements MediaExtractorFactory, com.applovin.exoplayer2.h.s_2.a_2,
        SuccessContinuation, com.alrebex.rcommonlib.tools.rqueue.b_2, Consumer2 {

  /** Object the callbacks act on. */
  public final Object target;

  public TaskSuccessHandler(Object target) {
    this.target = target;
  }

  @Override
  public final com.applovin.exoplayer2.h.s_2 createProgressiveMediaExtractor() {
    return com.applovin.exoplayer2.h.u.a_2.b((com.applovin.exoplayer2.e.l_2) target);
  }

  /**
   * numericId must parse as a long, otherwise NumberFormatException is thrown. A null nonce fails
   * with NullPointerException before any request is sent.
   */
  @Override
  public final Task then(Object o) {
      TokenProvider provider = (TokenProvider) target;
      NonceResult result = (NonceResult) o;

      TokenClient client = provider.client;
      Long number = Long.parseLong(provider.numericId);
      String str = result.nonce;
      if (str == null) {
        throw new NullPointerException("Null nonce");
      }
      return client.request(new TokenRequest(str, number));

  }


  @Override
  public final void doing(com.alrebex.rcommonlib.tools.rqueue.c httpTask, Bundle threadTasks) {
    com.alrebex.engine.a_2.n((com.alrebex.engine.a_2) target, httpTask, threadTasks);

  }

  /**
   * Code 0 shows the task details and any other code shows the load-failed state. Either way
   * nothing is shown without an attached view. For code 0 the data is cast to TaskDetailEntity.
   */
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
        ((TaskDetailView)orderPresenter.view).showLoadFailed();
      }

      return;
    }

  }
}
