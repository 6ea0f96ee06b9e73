package offerwall.presenters;

import net.ellazo.ApiClient;

import app.callbacks.ResultHandler;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import config.SdkConfig;

import io.reactivex.disposables.Disposable;


import app.gaming.callbacks.YoumiTaskHandler;

import io.reactivex.internal.observers.LambdaObserver;

import java.util.ArrayList;
import java.util.HashMap;


import app.offerwall.web.NetErrorPresenter;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import request.RequestParams;


import unnamed.AppUtils;

import view.OfferWallView;

/**
 * Loads account info, uploads installed package names and fetches config. All three share one
 * disposable field.
 */
public final class InstalledPackagesPresenter extends NetErrorPresenter<OfferWallView> {

    public Disposable disposable;

    /**
     * Sends the configured aid. Results go to YoumiTaskHandler and ResultHandler, both bound to
     * this presenter.
     */
    public final void loadAccountInfo() {
        showNetErrorIfOffline();

        HashMap<String, String> param = new HashMap<>();
        param.put("aid", SdkConfig.getInstance().aid);

        Observable call = ApiClient.getService().getLocaleSetup(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        LambdaObserver observer = new LambdaObserver<>(
                        new YoumiTaskHandler(this),
                        new ResultHandler(this),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        call.subscribe(observer);
        disposable = observer;
    }

    /**
     * Unlike OfferListPresenter, the package list is read fresh on every call, and there is no
     * offline check.
     */
    public final void submitInstalledPackages() {
        HashMap<String, String> param = new HashMap<>();
        ArrayList packageNames = AppUtils.getInstalledUserPackages(YoumiOffersWallSdk.getInstance());

        // Installed package names, comma separated
        StringBuilder packages = new StringBuilder();

        final int COUNT = packageNames.size();

        // Same join as the offer list: "a,b,c", or "" for no packages.
        for (int index = 0; index < COUNT; index++) {
            if (index != COUNT - 1) {
                packages.append((String) packageNames.get(index)).append(",");
            } else {
                packages.append((String) packageNames.get(index));
            }
        }

        param.put("xpkgs", packages.toString());

        Observable call = ApiClient.getService().getPayload(RequestParams.build(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A successful upload is discarded, and an error only prints its stack trace.
        LambdaObserver observer = new LambdaObserver<>(
                        new SubmitSuccessConsumer(),
                        new ErrorLogConsumer(),
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());
        call.subscribe(observer);
        // Overwrites whatever loadAccountInfo or loadConfig stored, so this holds only the most
        // recently started call.
        disposable = observer;
    }

    /**
     * There is no offline check here, and ConfigConsumer discards the response.
     */
    public final void loadConfig() {
        HashMap param = androidx.appcompat.view.a_2.e("sdk", "1");
        Observable call = ApiClient.getService().registerSdk(RequestParams.build(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        LambdaObserver observer = new LambdaObserver<>(
                        new ConfigConsumer(),
                        new app.gaming.callbacks.CallbackAdapter(this),
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        call.subscribe(observer);
        disposable = observer;
    }
}
