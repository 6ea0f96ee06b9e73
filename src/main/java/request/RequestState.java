package request;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.fyber.Fyber;
import com.fyber.utils.FyberBaseUrlProvider;
import util.StringUtils;

import java.util.HashMap;

import unnamed.StepRegistry;

/**
 * Class used to add parameters incrementally to HTTP requests.
 * The class uses the {@link StepRegistry} to obtain a {@link RequestStep} and apply each of these
 * RequestSteps in succession. RequestSteps are applied in the order they were set.
 */
public final class RequestState {

	/**
	 * request id variable
	 */
	public String requestId;

	/**
	 * key responsible to identify the endpoint of the request
	 */
	public String endpointKey;
	/**
	 * Http request object that will hold the information to generate a request
	 */
	public HttpRequest request;
	/**
	 * List of steps to be applied in the given order (apply is called on elements in an incremental order)
	 */
	public int[] stepIds;
	/**
	 * Hash to hold extra params that might be needed to pass across the request flow
	 */
	public HashMap extraParams;

	/**
	 * Method that retrieves the extraParams hashed by a given key
	 * @param key that will retrieve the desired value
	 * @param <T> to identify the type of the given object
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam(@NonNull String key) {
		// A key mapped to null counts as unset, so the defaults below apply to it.
		if (extraParams != null && extraParams.get(key) != null) {
			return (T) extraParams.get(key);
		}
		com.fyber.a_2 fyber = Fyber.a();
		/* defaults used when no value was set in the extra params */
		switch (key) {
			// Defaults: CLOSE_ON_REDIRECT is false and NOTIFY_USER_ON_REWARD is true; any other
			// unset key yields null.
			case "CLOSE_ON_REDIRECT":
				return (T) Boolean.FALSE;
			case "NOTIFY_USER_ON_REWARD":
				return (T) Boolean.TRUE;
		}
		return null;
	}

	/**
	 * Call this method to trigger the registry to apply each of the registered steps
	 */
	public void buildRequest() {

		final String baseUrl = StringUtils.isEmpty(null) ? FyberBaseUrlProvider.b.a.get(endpointKey) : null;
		final UrlBuilder urlBuilder = new UrlBuilder(baseUrl, Fyber.a().d);
		request = new HttpRequest(urlBuilder);
		// With default credentials no step runs, so the URL carries only what buildUrl adds by
		// itself.
		boolean isValidCredentials = Fyber.a().d != Credentials.DEFAULT;

		if (isValidCredentials) {
			StepRegistry stepRegistry = Fyber.a().f;
			if (stepIds != null) {
				// Steps run in stepIds order, and every id must be registered, because a missing
				// id yields null here.
				for (int stepId : stepIds) {
					((RequestStep) ((SparseArray) stepRegistry.steps).get(stepId)).apply(this, request);
				}
			}
		}

		// The URL is built after all steps so their flags and custom params take effect; changes
		// made after this point are not reflected in it.
		request.url = request.urlBuilder.buildUrl();
	}
}
