package network;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talmetra.gaming.apioffers.APIOffers;

import app.ui.ToastHelper;

/**
 * A failed offer-list request stops the spinner and tells the user why.
 */
public final class ErrorListener implements Response.ErrorListener {
    public final APIOffers offers;

    public ErrorListener(APIOffers offers) {
        this.offers = offers;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        offers.progressBar.setVisibility(View.GONE);
        ToastHelper.showErrorToast(offers, String.valueOf(error));
    }
}
