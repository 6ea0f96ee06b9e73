package com.talmetra.gaming.apioffers;

import android.view.View;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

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

   /**
    * fields[2] names the offer array in the response; fields[3] to fields[7] name each offer's
    * title, description, amount, image and link.
    */
   @Override
   public final void onResponse(JSONObject response) {
      offers.progressBar.setVisibility(View.GONE);
      JSONArray array = response.optJSONArray(fields[2]);
      for (int i = 0; array != null && i < array.length(); i++) {
         JSONObject item = array.optJSONObject(i);
         if (item == null) {
            continue;
         }
         HashMap<String, String> row = new HashMap<>();
         row.put("title", item.optString(fields[3]));
         row.put("desc", item.optString(fields[4]));
         row.put("amount", item.optString(fields[5]));
         // an offer without an image keeps the placeholder
         row.put("image", item.optString(fields[6], null));
         row.put("url", item.optString(fields[7]));
         offers.offerList.add(row);
      }
      offers.recyclerView.setAdapter(new APIOffers.OffersAdapter(offers, offers.offerList));
   }
}
