// Stand-in for the ayeT-Studios publisher SDK (not served here): init needs an app key and a user
// id, then reports the user's balance; the offer wall opens as a plain wall screen.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

import adwalls.PlainWallActivity;

public final class AyetSdk {
    static String userId;

    public static void init(Application app, String user, UserBalanceCallback callback, String appKey) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appKey == null || appKey.trim().isEmpty() || user == null || user.isEmpty()) {
                callback.initializationFailed();
            } else {
                userId = user;
                callback.userBalanceInitialized(new SdkUserBalance());
            }
        });
    }

    public static void showOfferwall(Application app, String adSlotName) {
        PlainWallActivity.open(app, "ayeT-Studios", null, "Ad slot: " + adSlotName, "User: " + userId);
    }
}
