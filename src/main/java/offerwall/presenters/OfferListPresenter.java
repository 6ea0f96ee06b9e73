package offerwall.presenters;

import net.ellazo.ApiClient;

import app.callbacks.BoundListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;


import app.gaming.callbacks.TopicSubscriptionHandler;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.ArrayList;
import java.util.HashMap;


import app.offerwall.web.NetErrorPresenter;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import request.RequestParams;


import unnamed.AppUtils;

import view.OfferListView;

/**
 * Presenter for the paged offer list. Each loadPage call stores its observer in disposable.
 */
public final class OfferListPresenter extends NetErrorPresenter<OfferListView> {

    public LambdaObserver disposable;
    /**
     * Read once when the presenter is constructed, so apps installed later are not sent until a
     * new presenter is made.
     */
    public ArrayList packageNames = AppUtils.getInstalledUserPackages(YoumiOffersWallSdk.getInstance());

    /**
     * Asks for one page of 20 offers, sending os 2 and the installed package names. The request is
     * still built after the offline check.
     */
    public final void loadPage(int page) {
        showNetErrorIfOffline();

        HashMap<String, String> param = new HashMap<>();

        param.put("page", String.valueOf(page));
        param.put("page_size", String.valueOf(20));
        param.put("os", String.valueOf(2));

        // Installed package names, comma separated
        StringBuilder packages = new StringBuilder();

        final int COUNT = packageNames.size();

        // A comma goes after every name but the last: ["a","b","c"] gives "a,b,c", and an empty
        // list gives "".
        for (int index = 0; index < COUNT; index++) {
            if (index != COUNT - 1) {
                packages.append((String) packageNames.get(index)).append(",");
            } else {
                packages.append((String) packageNames.get(index));
            }
        }

        param.put("xpkgs", packages.toString());

        Observable call = ApiClient.getService().getAds(RequestParams.build(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        LambdaObserver observer = new LambdaObserver<>(
                        new BoundListener(this),
                        new TopicSubscriptionHandler(this),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        call.subscribe(observer);
        // Only the latest observer is kept. This method does not dispose an earlier one.
        disposable = observer;
    }
}
