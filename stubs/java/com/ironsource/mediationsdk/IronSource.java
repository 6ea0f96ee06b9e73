// Stand-in for the ironSource mediation SDK's offer-wall API (com.ironsource.sdk:mediationsdk is not
// served here): init needs an app key, then the wall is available and opens as a plain wall screen;
// closing it reports onOfferwallClosed, showing it unavailable reports onOfferwallShowFailed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import adwalls.PlainWallActivity;

public final class IronSource {
    public enum AD_UNIT { OFFERWALL, REWARDED_VIDEO }

    static String userId;
    static OfferwallListener offerwallListener;
    static Activity activity;
    static boolean available;

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setOfferwallListener(OfferwallListener listener) {
        offerwallListener = listener;
    }

    public static boolean isOfferwallAvailable() {
        return available;
    }

    public static void init(Activity host, String appKey, InitializationListener listener, AD_UNIT... units) {
        activity = host;
        new Handler(Looper.getMainLooper()).post(() -> {
            available = appKey != null && !appKey.trim().isEmpty();
            if (available) {
                listener.onInitializationComplete();
            }
            if (offerwallListener != null) {
                offerwallListener.onOfferwallAvailable(available);
            }
        });
    }

    public static void showOfferwall(String placement) {
        OfferwallListener listener = offerwallListener;
        if (!available || activity == null) {
            listener.onOfferwallShowFailed(new IronSourceError(509, "Offerwall is not available"));
            return;
        }
        PlainWallActivity.open(activity, "ironSource", listener::onOfferwallClosed,
                "Placement: " + placement, "User: " + userId);
        listener.onOfferwallOpened();
    }
}
