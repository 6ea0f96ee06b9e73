/*
 * Receives attribution results from the AppsFlyer SDK and records them in Login.prefs; only the
 * conversion-data success callback does anything, the other three are empty.
 */
package app.gaming.callbacks;

import com.talmetra.gaming.account.Login;
import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;
import java.util.Objects;

public final class AppsFlyerListener implements AppsFlyerConversionListener {

    public final String key;

    public AppsFlyerListener(String key) {
        this.key = key;
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        // A missing af_status throws NullPointerException here; any value other than "Organic"
        // sets "apf" to true, nothing here clears it, and "d_key" is saved whatever the status.
        String status = Objects.requireNonNull(conversionData.get("af_status")).toString();
        if (!status.equals("Organic")) {
            Login.prefs.edit().putBoolean("apf", true).apply();
        }
        Login.prefs.edit().putString("d_key", key).apply();
    }

    @Override
    public void onConversionDataFail(String s) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
    }

    @Override
    public void onAttributionFailure(String s) {
    }
}
