package app.gaming.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import topics.TopicClient;
import topics.TopicRequest;

import reactive.Consumer2;

import offerwall.presenters.OfferListPresenter;

import offerwall.views.OfferListView;

/**
 * Shared callback whose target depends on the entry point: an applovin listener for invoke, a
 * topic String for then, and an OfferListPresenter for accept.
 */
public final class TopicSubscriptionHandler implements com.applovin.exoplayer2.l.p_2.a_2, SuccessContinuation, Consumer2 {

    public final Object target;

    public TopicSubscriptionHandler(Object receiver) {
        this.target = receiver;
    }

    @Override
    public void invoke(Object event) {
        com.applovin.exoplayer2.a.a_2.P((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.a.b_2) event);
    }

    @Override
    public Task then(Object client) {
        String topic = (String) target;
        TopicClient topicClient = (TopicClient) client;
        topicClient.getClass();
        // Builds a TopicRequest of kind "U" for the topic; PushToggleListener passes "misc" when
        // push is switched off.
        Task<Void> async = topicClient.execute(new TopicRequest("U", topic));
        topicClient.commit();
        // The task from execute is returned, so work chained after this waits on that request.
        return async;
    }

    @Override
    public void accept(Object t) {
        OfferListPresenter ex = (OfferListPresenter) target;
        Throwable tr = (Throwable) t;
        ex.getClass();
        Log.e("youmiOffersWall", "[RxJava Error:] " + tr.getMessage());
        tr.printStackTrace();
        // The error is always logged, but the network dialog appears only while a view is
        // attached.
        if (ex.hasView()) {
            OfferListView view = (OfferListView) ex.view;
            view.showNetErrDialog();
        }
    }
}
