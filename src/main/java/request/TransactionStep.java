/*
 * Request step that copies the transaction and currency ids from the request state's params into
 * the URL builder's custom params, creating that map on first use.
 */
package request;

import util.StringUtils;

import java.util.HashMap;

/**
 * Class responsible for modifying a {@link HttpRequest} to add the LTID and currency ID;
 */
public final class TransactionStep implements RequestStep {
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void apply(RequestState requestState, HttpRequest request) {
		String ltid = requestState.getParam("TRANSACTION_ID");
		String currencyId = requestState.getParam("CURRENCY_ID");
		UrlBuilder urlBuilder = request.urlBuilder;
		if (StringUtils.isNotEmpty("ltid")) {
			if (urlBuilder.customParams == null) {
				urlBuilder.customParams = new HashMap<>();
			}
			urlBuilder.customParams.put("ltid", ltid);
		}
		// The currency id is added only when non-empty; getParam returns null for a key that has
		// no value set.
		if (StringUtils.isNotEmpty(currencyId)) {
			UrlBuilder currencyUrlBuilder = request.urlBuilder;
			if (StringUtils.isNotEmpty("currency_id")) {
				if (currencyUrlBuilder.customParams == null) {
					currencyUrlBuilder.customParams = new HashMap<>();
				}
				currencyUrlBuilder.customParams.put("currency_id", currencyId);
			}
		}
	}
}
