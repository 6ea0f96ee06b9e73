// Stand-in for the AdColony SDK entry point (com.adcolony:sdk is not served here): configure needs
// an app id; an interstitial fills for a non-empty zone once configured and opens as a plain wall
// screen; otherwise the request is not filled. Results come back on the main thread.
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class AdColony {
    static Activity activity;
    static AdColonyAppOptions options;
    static String appId;

    public static boolean configure(Activity host, AdColonyAppOptions appOptions, String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        activity = host;
        options = appOptions;
        appId = id;
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener, AdColonyAdOptions adOptions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || zoneId == null || zoneId.isEmpty()) {
                listener.onRequestNotFilled(new AdColonyZone(zoneId));
            } else {
                listener.onRequestFilled(new AdColonyInterstitial(activity, zoneId, listener));
            }
        });
        return appId != null;
    }
}
