package app.gaming.callbacks;

import io.reactivex.functions.Consumer;

import listeners.RetryCallback;

import net.youmi.overseas.android.YoumiOffersWallSdk;
import net.youmi.overseas.android.mvp.model.LocalStepEntity;
import net.youmi.overseas.android.ui.fragment.YoumiUserTaskRecordListFragment;
import net.youmi.overseas.android.utils.NetworkTypeEnum;
import net.youmi.overseas.android.utils.SdkHelper;

import net.ellazo.ApiResponse;
import offerwall.presenters.InstalledPackagesPresenter;

import view.OfferWallView;

import config.OfferWallConfig;

/**
 * Shared callback whose target depends on the entry point: a YoumiUserTaskRecordListFragment for
 * loadNextPage, and an InstalledPackagesPresenter for accept.
 */
public final class YoumiTaskHandler implements Consumer, RetryCallback {

    public final Object target;

    public YoumiTaskHandler(Object receiver) {
        this.target = receiver;
    }

    @Override
    public void loadNextPage() {
        YoumiUserTaskRecordListFragment fragment = (YoumiUserTaskRecordListFragment) target;
        fragment.getClass();
        // Without network, page is not advanced and the network error dialog is shown. Otherwise
        // page is incremented first, and its new value goes to presenter.loadTaskRecords with status.
        if (SdkHelper.networkType(YoumiOffersWallSdk.getInstance()) == NetworkTypeEnum.NO_NETWORK) {
            fragment.adapter.loadMoreFail();
            fragment.showNetErrDialog();
        } else {
            fragment.page++;
            fragment.presenter.loadTaskRecords(fragment.page, fragment.status);
        }
    }

    @Override
    public void accept(Object t) {
        InstalledPackagesPresenter ex = (InstalledPackagesPresenter) target;
        ApiResponse response = (ApiResponse) t;
        ex.getClass();
        // Code 0 copies the currency name and browser flag into OfferWallConfig and, if a view is
        // attached, the currency name and the two URLs. Any other code goes to showError.
        if (response.getCode() == 0) {
            LocalStepEntity entity = (LocalStepEntity) response.getData();
            OfferWallConfig config = OfferWallConfig.getInstance();
            config.coinName = entity.getCurrencyName();

            OfferWallConfig appConfig = OfferWallConfig.getInstance();
            entity.getCurrencyNameSingle();

            appConfig.getClass();

            // Only the value 1 turns isGoogle (open links outside the wall) on; any other value turns it off.
            OfferWallConfig.getInstance().isGoogle = entity.getOpenWithBrowser() == 1;

            if (ex.hasView()) {
                ((OfferWallView) ex.view).setCurrencyName(((LocalStepEntity) response.getData()).getCurrencyName());
                ((OfferWallView) ex.view).setCustomerServiceUrl(((LocalStepEntity) response.getData()).getCustomerServiceUrl());
                ((OfferWallView) ex.view).setUserAgreementUrl(((LocalStepEntity) response.getData()).getUserAgreementUrl());
            }

        } else if (ex.hasView()) {
            ((OfferWallView) ex.view).showError(response.getCode());
        }
    }
}
