/*
 * Captures List<OfferHistoryItem> as a runtime type so Gson can decode JSON arrays into it.
 */
package com.talmetra.gaming.fragments;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import api.responses.OfferHistoryItem;

public final class OffersHistoryTypeToken extends TypeToken<List<OfferHistoryItem>> {}
