// Stand-in for AdColony's app options (AdColony SDK not served).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    String userId;
    String consent;
    boolean keepScreenOn;
    boolean gdprRequired;

    public AdColonyAppOptions setUserID(String id) {
        userId = id;
        return this;
    }

    public AdColonyAppOptions setGDPRConsentString(String value) {
        consent = value;
        return this;
    }

    public AdColonyAppOptions setKeepScreenOn(boolean value) {
        keepScreenOn = value;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean value) {
        gdprRequired = value;
        return this;
    }
}
