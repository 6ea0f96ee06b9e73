/*
 * Reports the result of one query-info generation into a QueryInfoHolder. Success forwards the
 * source label, the query string and the QueryInfo to the holder's onSuccess; failure writes the
 * error text into the holder's result, then counts down the holder's AdCounter.
 */
package ads;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryInfoHolder;
import sync.AdCounter;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
	public String source;
	public QueryInfoHolder target;

	public QueryInfoCallback( String source, QueryInfoHolder target) {
		this.source = source;
		this.target = target;
	}

	@Override
	public final void onFailure(String error) {
		QueryInfoHolder holder = this.target;
		holder.result.errorMessage = error;
		AdCounter counter = holder.counter;
		// One counter can be shared by several callbacks, so the decrement and the zero check run
		// under its lock, where two failures finishing together cannot lose a decrement.
		synchronized (counter) {
			// Runs the completion callback once no request is pending any more
			if (--counter.count <= 0) {
				Runnable onComplete = counter.onComplete;
				if (onComplete != null) {
					onComplete.run();
				}
			}
		}
	}

	@Override
	public final void onSuccess(QueryInfo info) {
		this.target.onSuccess(source, info.getQuery(), info);
	}
}
