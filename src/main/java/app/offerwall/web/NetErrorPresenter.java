/*
 * Checks the SDK's network type and asks the attached view, if one is set, to show its no-network
 * dialog.
 */
package app.offerwall.web;

import net.youmi.overseas.android.utils.SdkHelper;

import net.youmi.overseas.android.YoumiOffersWallSdk;
import net.youmi.overseas.android.utils.NetworkTypeEnum;

public class NetErrorPresenter<V extends NetErrorView> {

    /**
     * Null until assigned; hasView guards its only use, so a presenter with no view does nothing.
     */
    public V view;

    /**
     * Displays the network error dialog when there is no connection.
     */
    public final void showNetErrorIfOffline() {
        NetworkTypeEnum networkTypeEnum = SdkHelper.networkType(
                YoumiOffersWallSdk.getInstance());
        if (networkTypeEnum == NetworkTypeEnum.NO_NETWORK && hasView()) {
            view.showNetErrDialog();
        }
    }

    public final boolean hasView() {
        return view != null;
    }
}
