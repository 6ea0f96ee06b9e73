// Stand-in for AdColony's interstitial (AdColony SDK not served): shows as a plain wall screen and
// reports onClosed when it goes away.
package com.adcolony.sdk;

import android.app.Activity;

import adwalls.PlainWallActivity;

public class AdColonyInterstitial {
    final Activity activity;
    final String zoneId;
    final AdColonyInterstitialListener listener;

    AdColonyInterstitial(Activity activity, String zoneId, AdColonyInterstitialListener listener) {
        this.activity = activity;
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public boolean show() {
        PlainWallActivity.open(activity, "AdColony", () -> listener.onClosed(this),
                "Zone: " + zoneId, "User: " + AdColony.options.userId);
        return true;
    }
}
