package app.offers;

import java.util.List;

import api.responses.ConfigResponse;

import com.google.gson.reflect.TypeToken;

/**
 * Type token for parsing a JSON list of OfferItem.
 */
public final class RewardItemListTypeToken extends TypeToken<List<ConfigResponse.OfferWalls.OfferItem>> {
}
