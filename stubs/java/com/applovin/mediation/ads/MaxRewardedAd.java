// Stand-in for AppLovin MAX rewarded ads (AppLovin SDK not served): an ad loads for a non-empty
// ad unit id and shows as a plain wall screen; watching it to the close rewards the user and
// reports onAdHidden; an empty unit id fails to load.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import adwalls.PlainWallActivity;

public class MaxRewardedAd implements MaxAd {
    final String adUnitId;
    final Activity activity;
    MaxRewardedAdListener listener;
    boolean ready;

    MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            ready = adUnitId != null && !adUnitId.isEmpty();
            if (ready) {
                listener.onAdLoaded(this);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError("No ad unit id"));
            }
        });
    }

    /** A destroyed ad reports nothing more. */
    public void destroy() {
        listener = null;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            listener.onAdDisplayFailed(this, new MaxError("The ad is not ready"));
            return;
        }
        ready = false;
        PlainWallActivity.open(activity, "AppLovin", () -> {
            listener.onUserRewarded(this, new MaxReward());
            listener.onAdHidden(this);
        }, "Ad unit: " + adUnitId);
        listener.onAdDisplayed(this);
    }
}
