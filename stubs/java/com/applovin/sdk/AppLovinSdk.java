// Stand-in for the AppLovin SDK entry point. The real SDK is served but can't run here: it needs
// the vendor's SDK key (without one initializeSdk never calls back), contacts AppLovin's fixed
// hosts, and needs androidx.browser and play-services-appset, which are not served. Here
// initialisation completes on the main thread with the user id it was given.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    static final AppLovinSdk instance = new AppLovinSdk();
    String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setUserIdentifier(String id) {
        userIdentifier = id;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
