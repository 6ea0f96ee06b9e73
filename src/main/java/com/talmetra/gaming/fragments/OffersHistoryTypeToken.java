package com.talmetra.gaming.fragments;

import java.util.List;

import app.typetoken.a_2;

import api.responses.OfferHistoryItem;

/**
 * Used by OffersHistory to read a List<OfferHistoryItem> back from JSON.
 */
public final class OffersHistoryTypeToken extends a_2<List<OfferHistoryItem>> {}
