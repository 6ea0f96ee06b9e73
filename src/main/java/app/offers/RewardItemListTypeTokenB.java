package app.offers;

import java.util.List;

import api.responses.ConfigResponse;

import typetoken.JsonTypeToken;

/**
 * Same captured type as RewardItemListTypeToken.
 */
public final class RewardItemListTypeTokenB extends JsonTypeToken<List<ConfigResponse.OfferWalls.OfferItem>> {
}
