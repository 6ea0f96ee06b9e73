package request;

import base.BaseRequester;

import callbacks.IntentCallback;

/**
 * Adds only a constructor to BaseRequester; all behaviour is inherited.
 */
public final class DefaultOfferRequester extends BaseRequester {
	public DefaultOfferRequester(IntentCallback listener) {
		super(listener);
	}
}
