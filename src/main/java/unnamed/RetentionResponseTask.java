/*
 * Posts a payload to a fixed offers path on a background thread and notifies a listener when done.
 * The listener is passed as the single execute argument and stored in doInBackground, which also
 * parses the reply into the response field. onPostExecute or onCancelled then reads these fields.
 * Every path that has a stored listener ends in exactly one onComplete call.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.ayetstudios.publishersdk.messages.SimpleResponseMessage;

public final class RetentionResponseTask extends AsyncTask
{
    public Context context;
    public RetentionListener listener;
    public String path;
    public String payload;
    public SimpleResponseMessage response;
    
    public RetentionResponseTask(final Context context, final String payload) {
        super();
        // The listener stays null until doInBackground runs, so a task cancelled before that point
        // notifies no one.
        this.listener = null;
        this.context = context;
        this.path = "Offers/sdk_retention_response";
        this.payload = payload;
    }
    
    @Override
    public final Object doInBackground(final Object[] params) {
        final RetentionListener[] listeners = (RetentionListener[])params;
        Boolean valueOf = Boolean.FALSE;
        // Any argument count other than one skips the request and returns FALSE. The listener then
        // stays null, so no callback follows.
        if (listeners.length == 1) {
            this.listener = listeners[0];
            // Any exception from the request or from parsing is swallowed, and the result stays
            // FALSE.
            try {
                String payload;
                // A null or empty payload is sent as an empty string.
                if (this.payload != null && this.payload.length() > 0) {
                    payload = this.payload;
                }
                else {
                    payload = "";
                }
                final String responseText = network.ApiClient.request(this.context, this.path, payload);
                this.response = (SimpleResponseMessage)new JsonConverter().fromJson(SimpleResponseMessage.class, responseText);
                // Success needs a non-null response whose status is exactly "success", with
                // matching case.
                valueOf = (this.response != null && this.response.getStatus() != null && this.response.getStatus().length() >= 1 && this.response.getStatus().equals("success"));
                return valueOf;
            }
            catch (Exception ex) {
            }
        }
        return valueOf;
    }
    
    @Override
    public final void onCancelled() {
        final RetentionListener listener = this.listener;
        if (listener != null) {
            listener.onComplete();
        }
    }
    
    @Override
    public final void onPostExecute(final Object o) {
        final Boolean success = (Boolean)o;
        if (this.listener != null) {
            if (success) {
                // This case-insensitive check passes whenever the exact check in doInBackground
                // passed.
                if (this.response != null && this.response.getStatus() != null && this.response.getStatus().equalsIgnoreCase("success")) {
                    final RetentionListener listener = this.listener;
                    if (this.response.getData() != null && this.response.getData().length() > 0) {
                        this.response.getData();
                    }
                    listener.onComplete();
                    return;
                }
            }
            // Failed and non-success replies reach the same argument-free onComplete, so the
            // listener cannot tell the outcomes apart.
            final RetentionListener listener = this.listener;
            if (this.response != null && this.response.getData() != null && this.response.getData().length() > 0) {
                this.response.getData();
            }
            listener.onComplete();
        }
    }
}
