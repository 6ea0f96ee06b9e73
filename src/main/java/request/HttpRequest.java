package request;

import java.util.HashMap;

/**
 * Wrapper class used to store information about an HTTP request. The class keeps a HashMap for the request
 * headers, a reference to the UrlBuilder used to build the URL and a String for the actual URL to be
 * requested.
 * <p>
 * Instances of <b>{@link HttpRequest}</b> should be obtained from a <b>{@link RequestState}</b> object using the
 * buildRequest method. Once the object has been built, you should be able to
 * pass in the stored URL to your HTTP request.
 */
public final class HttpRequest {
	/**
	 * URL for the HTTP request
	 */
	public String url;
	/**
	 * List of Headers that this request contains
	 */
	public HashMap headers = new HashMap(3);
	/**
	 * Reference to the URL Builder instance used to build the URL for this HTTP Request
	 */
	public UrlBuilder urlBuilder;

	/**
	 * The url stays null until RequestState.buildRequest assigns it; headers start empty and are
	 * filled by steps such as UserDataStep.
	 */
	public HttpRequest(UrlBuilder urlBuilder) {
		this.urlBuilder = urlBuilder;
	}
}
