package com.talmetra.gaming.apioffers;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Keeps the activity and the same positional field values that built the request URL.
 */
public final class OffersResponseListener implements Response.Listener<JSONObject> {
   public final APIOffers offers;
   public final String[] fields;

   public OffersResponseListener(APIOffers offers, String[] fields) {
      this.offers = offers;
      this.fields = fields;
   }
}
