package callbacks;

import com.fyber.requesters.RequestError;

/**
 * Listener of a requester: told when the request could not be made.
 */
public interface RequestCallback {

    void onRequestError(RequestError requestError);
}
