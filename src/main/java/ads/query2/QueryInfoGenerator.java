/*
 * Starts query-info generation for an interstitial or a rewarded ad, since any false flag selects
 * REWARDED. Each call builds a default AdRequest and a new QueryInfoHolder that shares the given
 * AdCounter, the stored result callback and the l_2 argument. It then passes a QueryInfoCallback
 * keyed by the request string to QueryInfo.generate, which reports back later.
 */
package ads.query2;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.onesignal.l_2;

import adtasks.AdCounter;
import adsignals.QueryInfoHolder;
import adsignals.QueryInfoProvider;
import adsignals.ResultCallback;

public final class QueryInfoGenerator extends QueryInfoProvider {

    public QueryInfoGenerator(ResultCallback<QueryInfo> callback) {
        this.callback = callback;
    }

    public ResultCallback<QueryInfo> callback;

    @Override
    public final void generateQueryInfo(Context context, String str, boolean mInterstitial, AdCounter adCounter, l_2 tappAd) {
        AdFormat format;
        if (mInterstitial) {
            format = AdFormat.INTERSTITIAL;
        } else {
            format = AdFormat.REWARDED;
        }
        AdRequest build = new AdRequest.Builder().build();
        QueryInfoCallback queryInfoCallback = new QueryInfoCallback(str,
                new QueryInfoHolder<>(adCounter, callback, tappAd));
        QueryInfo.generate(context, format, build, queryInfoCallback);
    }
}
