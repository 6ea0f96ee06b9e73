package app.offers;

import java.util.List;

import api.responses.ConfigResponse;

import com.google.gson.reflect.TypeToken;

/**
 * Same captured type as RewardItemListTypeToken.
 */
public final class RewardItemListTypeTokenB extends TypeToken<List<ConfigResponse.OfferWalls.OfferItem>> {
}
