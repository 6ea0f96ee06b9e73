package request;

import util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Class responsible for adding a request id (UID) parameter to the URL of a {@link HttpRequest}
 * instance managed by a {@link RequestState} instance.
 * <p>
 * The request ID can either be obtained from a {@link RequestState} instance or be randomly generated.
 * <p>
 *     The request ID will be associated with the end point to its URL, while the custom ad data will be added, if present.
 * </p>
 */
public final class RequestIdStep implements RequestStep {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void apply(RequestState requestState, HttpRequest request) {
		@SuppressWarnings("unchecked")
		Map<String, String> customAdData = null;
		String requestId = requestState.requestId;
		// An existing request id is reused; otherwise a random UUID is stored back so later reads
		// of the state return the same id.
		if (StringUtils.isEmpty(requestId)) {
			requestId = UUID.randomUUID().toString();
			requestState.requestId = requestId;
		}

		UrlBuilder urlBuilder = request.urlBuilder;
		// Turns the uid param on even if an earlier step turned it off.
		urlBuilder.includeUid = true;
		urlBuilder.requestId = requestId;

		if (requestState.extraParams != null) {
			if (requestState.extraParams == null) {
				requestState.extraParams = new HashMap<String, Object>();
			}
			// Custom ad data is read only from an existing extras map, and its values are assumed
			// to be Strings.
			customAdData = (Map<String, String>) requestState.extraParams.get("CUSTOM_PARAMS_KEY");
		}

		boolean isCustomAdDataEmpty = customAdData == null || customAdData.isEmpty();
		boolean addCustomAdData = !isCustomAdDataEmpty;

		// Null or empty custom data adds nothing; otherwise its entries replace custom params with
		// the same keys.
		if (addCustomAdData) {
			if (urlBuilder.customParams == null) {
				urlBuilder.customParams = new HashMap<String, String>();
			}
			urlBuilder.customParams.putAll(customAdData);
		}
	}
}
