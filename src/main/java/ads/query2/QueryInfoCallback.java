/*
 * Hands the result of one asynchronous query-info generation, tagged with a request id, to a
 * shared QueryInfoHolder. On success the holder receives the request id, the query string and the
 * QueryInfo. On failure the error message is stored and the shared AdCounter is decremented.
 */
package ads.query2;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import adtasks.AdCounter;
import adsignals.QueryInfoHolder;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {

    public QueryInfoCallback(String str, QueryInfoHolder queryInfoHolder) {
        this.requestId = str;
        this.result = queryInfoHolder;
    }

    public String requestId;
    public QueryInfoHolder result;

    @Override
    public final void onFailure(String str) {
        result.status.errorMessage = str;
        AdCounter counter = result.counter;
        // The last pending request runs the completion callback
        synchronized (counter) {
            // The decrement and the test run under the counter's lock, so concurrent failures each
            // see the other's decrement. Because the test is <= 0, every failure that takes the
            // count to zero or below runs onComplete.
            if (--counter.pending <= 0) {
                Runnable onComplete = counter.onComplete;
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo queryInfo) {
        result.onQueryInfo(requestId ,queryInfo.getQuery(), queryInfo);
    }
}
