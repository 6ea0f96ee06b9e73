/*
 * Receives activity results and the AppLovin SDK start-up signal for the splash, login and
 * AppLovin offer screens. The type field picks how an activity result is read: type 1 treats it as
 * the Splash notification-permission answer, and any other type treats it as an ActivityResult on
 * Login. The activity must be the class the chosen branch casts to, or a ClassCastException
 * follows.
 */
package app.callbacks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.talmetra.gaming.Splash;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.sdkoffers.applovin;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

public final class ActivityResultHandler implements ActivityResultCallback, AppLovinSdk.SdkInitializationListener {

    public final int type;
    public final Activity activity;

    public ActivityResultHandler(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (type) {
            case 1: {
                Splash splash = (Splash) activity;
                Boolean granted = (Boolean) result;
                int state = Splash.state;
                // Below API 33 there is no runtime notification permission to ask for, so startup
                // just continues.
                if (Build.VERSION.SDK_INT >= 33) {
                    // When a rationale should be shown, startup pauses here and the rationale
                    // takes over, and the nfprm flag is not stored on this path.
                    if (splash.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        splash.showPermissionRationale();
                        return;
                    }
                    if (granted.booleanValue()) {
                        splash.prefs.edit().putBoolean("nfprm", true).apply();
                    }
                    splash.continueStartup();
                    return;
                }
                splash.continueStartup();
                return;
            }
            default: {
                Login login = (Login) activity;
                ActivityResult activityResult = (ActivityResult) result;
                SharedPreferences sharedPreferences = Login.prefs;
                login.getClass();
                // Only result code 8 closes Login, and any other code leaves it open.
                if (activityResult.getResultCode() == 8) {
                    login.finish();
                }
                return;
            }
        }
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        // When this object is used as the SDK listener, activity must be the applovin screen,
        // because it is cast without a check.
        applovin.onSdkReady((applovin) this.activity);
    }
}
