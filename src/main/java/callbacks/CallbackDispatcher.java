package callbacks;

import android.content.Intent;

import com.fyber.requesters.RequestError;

import request.ErrorDispatchTask;
import request.IntentDispatchTask;
import request.RequestDispatcher;

/**
 * A requester that hands its result to its listener on the main thread.
 */
public abstract class CallbackDispatcher extends RequestDispatcher<Intent, RequestError> {

    public CallbackDispatcher(RequestCallback listener) {
        super(IntentCallback.class);
        this.listener = listener;
    }

    public final void dispatchIntent(Intent intent) {
        runOnMainThread(new IntentDispatchTask(this, intent));
    }

    public final void dispatchError(RequestError error) {
        runOnMainThread(new ErrorDispatchTask(this, error));
    }
}
