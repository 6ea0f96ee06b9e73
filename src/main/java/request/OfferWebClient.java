/*
 * Web view client for the offer wall that logs each page load error with its code, description and
 * URL, then passes a resolved UI message to the inherited showError.
 */
package request;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fyber.Fyber;
import com.fyber.utils.FyberLogger;

import java.util.Locale;

public final class OfferWebClient extends BaseWebClient {
	public boolean dismissOnError;

	public OfferWebClient(Activity activity, boolean dismissOnError) {
		super(activity);
		this.dismissOnError = dismissOnError;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String errorDescription, String failingUrl) {
		FyberLogger.d("ActivityOfferWebClient", String
				.format(Locale.ENGLISH,
						"OfferWall WebView triggered an error. Error code: %d, error description: %s. Failing URL: %s",
						errorCode, errorDescription, failingUrl));
		// Host lookup and I/O failures pick the no-internet message; any other error code picks
		// the generic offer wall loading message.
		String errorMsg = UiStringResolver
				.getUiString((errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_IO) ? Fyber.Settings.UIStringIdentifier.ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION :
						Fyber.Settings.UIStringIdentifier.ERROR_LOADING_OFFERWALL);
		showError(errorMsg);
	}

}
