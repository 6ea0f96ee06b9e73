package request;

import android.app.Activity;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Web client of a wall screen: shows errors to the user.
 */
public class BaseWebClient extends WebViewClient {
    public final Activity activity;

    public BaseWebClient(Activity activity) {
        this.activity = activity;
    }

    public void showError(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
