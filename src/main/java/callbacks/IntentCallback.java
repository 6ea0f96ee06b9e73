package callbacks;

import android.content.Intent;

/**
 * Listener of a requester whose result is an Intent to start (the offer wall).
 */
public interface IntentCallback extends RequestCallback {

    void onIntentReady(Intent intent);
}
