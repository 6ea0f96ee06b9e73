/*
 * Starts query-info generation for interstitial or rewarded ads. Each generate call builds a
 * default ad request and wraps the caller's counter, this provider's result callback and the
 * listener in a new QueryInfoHolder. A QueryInfoCallback then delivers the outcome, tagged with
 * the source label.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.onesignal.l_2;

import signals.QueryInfoHolder;
import signals.QueryInfoProvider;
import signals.ResultCallback;
import sync.AdCounter;

public final class QueryInfoSignalProvider extends QueryInfoProvider {
	public ResultCallback<QueryInfo> resultHolder;

	public QueryInfoSignalProvider( ResultCallback<QueryInfo> resultHolder) {
		this.resultHolder = resultHolder;
	}

	@Override
	public final void generate(Context context, String source, boolean interstitial, AdCounter counter, l_2 listener) {
		AdRequest request = (new AdRequest.Builder()).build();
		// A false flag selects the rewarded format.
		AdFormat format = interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED;
		ResultCallback<QueryInfo> callback = this.resultHolder;
		 // Only the holder is new per call, so calls that pass the same counter report into it
		 // together.
		 QueryInfoCallback queryInfoCallback = new QueryInfoCallback(source, new QueryInfoHolder<>(counter, callback, listener));
		QueryInfo.generate(context, format, request, queryInfoCallback);
	}
}
