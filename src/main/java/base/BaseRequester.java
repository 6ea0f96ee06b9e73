package base;

import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.requesters.RequestError;

import callbacks.CallbackDispatcher;
import callbacks.IntentCallback;

import request.Credentials;
import request.RequestState;

import unnamed.StepRegistry;

/**
 * Builds the signed offer-wall URL through the request steps and hands the listener an Intent
 * for the wall screen, or a RequestError when the SDK has not been started.
 */
public abstract class BaseRequester extends CallbackDispatcher {

    public BaseRequester(IntentCallback listener) {
        super(listener);
    }

    public void request(Context context) {
        if (Fyber.a().d == Credentials.DEFAULT) {
            dispatchError(RequestError.SDK_NOT_STARTED);
            return;
        }
        RequestState state = new RequestState();
        state.endpointKey = "ofw";
        state.stepIds = new int[] {StepRegistry.AD_FORMAT, StepRegistry.REQUEST_ID,
                StepRegistry.TRANSACTION, StepRegistry.USER_DATA, StepRegistry.SIGNATURE};
        state.buildRequest();
        Intent intent = new Intent(context, OfferWallActivity.class)
                .putExtra(OfferWallActivity.EXTRA_URL, state.request.url)
                .putExtra(OfferWallActivity.EXTRA_USER_DATA, (String) state.request.headers.get("X-User-Data"));
        dispatchIntent(intent);
    }
}
