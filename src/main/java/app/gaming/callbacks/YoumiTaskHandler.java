package app.gaming.callbacks;

import com.facebook.login.LoginClient;

import listeners.RetryCallback;

import reactive.Consumer2;

import net.youmi.overseas.android.YoumiOffersWallSdk;
import net.youmi.overseas.android.mvp.model.LocalStepEntity;
import net.youmi.overseas.android.ui.fragment.YoumiUserTaskRecordListFragment;
import net.youmi.overseas.android.utils.NetworkTypeEnum;

import net.ellazo.ApiResponse;
import offerwall.presenters.InstalledPackagesPresenter;

import offerwall.views.InstalledPackagesView;

import config.AppConfig;

/**
 * Shared callback whose target depends on the entry point: an applovin listener for invoke, a
 * YoumiUserTaskRecordListFragment for a(), and an InstalledPackagesPresenter for accept.
 */
public final class YoumiTaskHandler implements com.applovin.exoplayer2.l.p_2.a_2, LoginClient.c, Consumer2, RetryCallback {

    public final Object target;

    public YoumiTaskHandler(Object receiver) {
        this.target = receiver;
    }

    @Override
    public void invoke(Object pair) {
        com.applovin.exoplayer2.a.a_2.q((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.a.b_2) pair);
    }

    @Override
    public void a() {
        YoumiUserTaskRecordListFragment fragment = (YoumiUserTaskRecordListFragment) target;
        fragment.getClass();
        // Without network, i is not advanced and the network error dialog is shown. Otherwise i is
        // incremented first, and its new value goes to g.c with j.
        if (com.google.gson.internal.i.c(YoumiOffersWallSdk.getInstance()) == NetworkTypeEnum.NO_NETWORK) {
            fragment.d.i();
            fragment.showNetErrDialog();
        } else {
            fragment.i++;
            fragment.g.c(fragment.i, fragment.j);
        }
    }

    @Override
    public void accept(Object t) {
        InstalledPackagesPresenter ex = (InstalledPackagesPresenter) target;
        ApiResponse response = (ApiResponse) t;
        ex.getClass();
        // Code 0 copies the currency name and browser flag into AppConfig and, if a view is
        // attached, the currency name and the two URLs. Any other code goes to showError.
        if (response.getCode() == 0) {
            LocalStepEntity entity = (LocalStepEntity) response.getData();
            AppConfig config = AppConfig.getInstance();
            config.currencyName = entity.getCurrencyName();

            AppConfig appConfig = AppConfig.getInstance();
            entity.getCurrencyNameSingle();

            appConfig.getClass();

            // Only the value 1 turns openWithBrowser on; 0 or any other value turns it off.
            AppConfig.getInstance().openWithBrowser = entity.getOpenWithBrowser() == 1;

            if (ex.hasView()) {
                ((InstalledPackagesView) ex.view).setCurrencyName(((LocalStepEntity) response.getData()).getCurrencyName());
                ((InstalledPackagesView) ex.view).setCustomerServiceUrl(((LocalStepEntity) response.getData()).getCustomerServiceUrl());
                ((InstalledPackagesView) ex.view).setUserAgreementUrl(((LocalStepEntity) response.getData()).getUserAgreementUrl());
            }

        } else if (ex.hasView()) {
            ((InstalledPackagesView) ex.view).showError(response.getCode());
        }
    }
}
