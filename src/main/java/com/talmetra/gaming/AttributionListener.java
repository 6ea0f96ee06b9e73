/*
 * Conversion listener passed to AppsFlyer at app start; all four callbacks have empty bodies, so
 * attribution data and failure messages are received and dropped.
 */
package com.talmetra.gaming;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AttributionListener
        implements AppsFlyerConversionListener {
    @Override
    public final void onAttributionFailure(String error) {
    }

    @Override
    public final void onConversionDataFail(String error) {
    }

    @Override
    public final void onConversionDataSuccess(Map<String, Object> map) {
    }

    @Override
    public final void onAppOpenAttribution(Map<String, String> map) {
    }
}
