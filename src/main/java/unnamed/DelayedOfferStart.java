package unnamed;

import com.talmetra.gaming.sdkoffers.youmi;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import ui.SdkRegistry;

/**
 * Delayed start of an offer wall; case 3: the Youmi SDK has had its time to initialise, so it is
 * recorded as ready and its wall opens for the user, then the launcher closes.
 */
public final class DelayedOfferStart implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedOfferStart(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                youmi launcher = (youmi) target;
                SdkRegistry.sdks.put("youmi", launcher.appId);
                if (launcher.progressDialog.isShowing()) {
                    launcher.progressDialog.dismiss();
                }
                YoumiOffersWallSdk.startOffersWall(launcher, launcher.userName);
                launcher.finish();
                break;
        }
    }
}
