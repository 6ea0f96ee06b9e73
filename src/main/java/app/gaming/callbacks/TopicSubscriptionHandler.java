/*
 * Logs a request error under the "youmiOffersWall" tag with its message and stack trace, then asks
 * the presenter's view, only if one is attached, to show the network error dialog; target must be
 * an OfferListPresenter and the argument a Throwable, or the casts throw.
 */
package app.gaming.callbacks;

import android.util.Log;

import io.reactivex.functions.Consumer;

import offerwall.presenters.OfferListPresenter;

import view.OfferListView;

/**
 * Error consumer of OfferListPresenter's offer-list request.
 */
public final class TopicSubscriptionHandler implements Consumer {

    public final Object target;

    public TopicSubscriptionHandler(Object receiver) {
        this.target = receiver;
    }

    @Override
    public void accept(Object t) {
        OfferListPresenter ex = (OfferListPresenter) target;
        Throwable tr = (Throwable) t;
        ex.getClass();
        Log.e("youmiOffersWall", "[RxJava Error:] " + tr.getMessage());
        tr.printStackTrace();
        if (ex.hasView()) {
            OfferListView view = (OfferListView) ex.view;
            view.showNetErrDialog();
        }
    }
}
