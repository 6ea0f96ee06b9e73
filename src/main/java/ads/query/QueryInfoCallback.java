/*
 * Receives the result of one query-info request. On success it passes the request id, the query
 * string and the QueryInfo to the holder's onSuccess. On failure it stores the message on the
 * holder's result and decrements the shared AdCounter, then runs onFinished once pending reaches
 * zero or below.
 */
package ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import dispatch.AdCounter;
import signals.QueryInfoHolder;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {

    public QueryInfoCallback(String state, QueryInfoHolder callback) {
        this.requestId = state;
        this.callback = callback;
    }

    public String requestId;
    public QueryInfoHolder callback;

    @Override
    public final void onFailure(String label) {
        callback.result.errorMessage = label;
        AdCounter adCounter = callback.counter;
        // Locking the counter keeps each decrement and its check together when several callbacks
        // share one counter.
        synchronized (adCounter) {
            adCounter.pending--;
            if (adCounter.pending <= 0) {
                if (adCounter.onFinished != null) {
                    adCounter.onFinished.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo signalBytes) {
        callback.onSuccess(requestId, signalBytes.getQuery(), signalBytes);
    }
}
