package app.ads;

import android.os.Bundle;

import app.scar.ScarConfig;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory {
    public ScarConfig requestConfig;

    public AdRequestFactory(ScarConfig scarConfig) {
        this.requestConfig = scarConfig;
    }

    /**
     * Builds an ad request tagged with the configured request agent, plus an AdMob extras bundle
     * that sets the query info type.
     */
    public final AdRequest.Builder buildRequest() {
        ScarConfig scarConfig = this.requestConfig;
        AdRequest.Builder requestBuilder = new AdRequest.Builder().setRequestAgent(scarConfig.value);
        this.requestConfig.getClass();
        Bundle extra = new Bundle();
        extra.putString("query_info_type", "requester_type_5");
        return requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extra);
    }
}
