package request;

import base.BaseRequester;

/**
 * Adds no members to BaseRequester; all behaviour is inherited.
 */
public final class DefaultOfferRequester extends BaseRequester {
}
