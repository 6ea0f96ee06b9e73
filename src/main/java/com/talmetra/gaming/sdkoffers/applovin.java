package com.talmetra.gaming.sdkoffers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.talmetra.gaming.helper.BaseActivity;

import java.util.HashMap;

import app.callbacks.ActivityResultHandler;
import app.ui.DialogHelper;

/**
 * CPV launcher for AppLovin MAX rewarded videos (extras "user" and "info" with the ad unit id).
 * Shows the video once the SDK is ready and closes when it is hidden or fails.
 */
public class applovin extends BaseActivity {
    public static final int GPS_REQUEST = 0;
    public Dialog dialog;
    public boolean stopped;
    public MaxRewardedAd ad;
    public HashMap<String, String> info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        info = DialogHelper.getIntentInfo(intent);
        String userId = intent.getStringExtra("user");
        if (info != null && userId != null) {
            dialog = DialogHelper.createProgressDialog(this);
            dialog.show();
            AppLovinSdk sdk = AppLovinSdk.getInstance(this);
            sdk.setUserIdentifier(userId);
            sdk.initializeSdk(new ActivityResultHandler(this, 0));
        } else {
            finish();
        }
    }

    /**
     * Called once the SDK has initialised: loads the rewarded video of the offer's ad unit.
     */
    public static void onSdkReady(applovin activity) {
        if (activity.stopped) {
            return;
        }
        activity.ad = MaxRewardedAd.getInstance(activity.info.get("ad_unit_id"), activity);
        activity.ad.setListener(new AdLoadHolder(activity));
        activity.ad.loadAd();
    }

    @Override
    public void onDestroy() {
        stopped = true;
        if (ad != null) {
            ad.setListener(null);
            ad.destroy();
            ad = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
