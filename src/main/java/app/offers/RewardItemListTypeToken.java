package app.offers;

import java.util.List;

import api.responses.ConfigResponse;

import typetoken.JsonTypeToken;

/**
 * Type token for parsing a JSON list of OfferItem.
 */
public final class RewardItemListTypeToken extends JsonTypeToken<List<ConfigResponse.OfferWalls.OfferItem>> {
}
