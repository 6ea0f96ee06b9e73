/*
 * Starts signal collection by asking the ads SDK to generate a QueryInfo for a default AdRequest.
 * It wraps the caller's request id, counter and l_2 value, plus the stored ResultCallback, in a
 * QueryInfoHolder that QueryInfoCallback reports to.
 */
package ads.query;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.onesignal.l_2;

import dispatch.AdCounter;
import signals.QueryInfoHolder;
import signals.QueryInfoProvider;
import signals.ResultCallback;

public final class QueryInfoGenerator extends QueryInfoProvider {

    public QueryInfoGenerator(ResultCallback<QueryInfo> welcome) {
        this.resultCallback = welcome;
    }

    public ResultCallback<QueryInfo> resultCallback;
    @Override
    public final void collectSignal(Context context, String api, boolean type, AdCounter x, l_2 f) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // A true type asks for the interstitial format and false asks for rewarded; the result
        // arrives later through the callback.
        QueryInfo.generate(
                context,
                type ? AdFormat.INTERSTITIAL : AdFormat.REWARDED,
                adRequest,
                new QueryInfoCallback(api, new QueryInfoHolder<>(x, resultCallback, f))
        );
    }
}
