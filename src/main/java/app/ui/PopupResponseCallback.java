/*
 * Handles the balance request for a PopupAr. On failure it marks the popup finished, shows the
 * error in a long toast, removes the popup's transition listener from boundsTransition and calls
 * onBackPressed. On success, status 1 sets phase to 1 and shows the amount in the title. A null
 * body, as Retrofit gives for error responses, or any other status changes nothing.
 */
package app.ui;

import android.widget.Toast;

import api.responses.BalanceResponse;

import com.talmetra.gaming.helper.PopupAr;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PopupResponseCallback implements Callback<BalanceResponse> {
        public final PopupAr popup;
        public PopupResponseCallback(PopupAr popup) {
            this.popup = popup;
        }

        @Override
        public final void onFailure(Call<BalanceResponse> call, Throwable e) {
            popup.finished = 1;
            Toast.makeText(popup, e.getMessage(), Toast.LENGTH_LONG).show();
            popup.boundsTransition.removeListener(popup.transitionListener);
            popup.onBackPressed();
        }
        @Override
        public final void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
            BalanceResponse body = response.body();
            if (body == null) {
                return;
            }

            if (body.getStatus() == 1) {
                String amount = body.getAmount();
                popup.phase = 1;
                popup.titleView.setText(amount);
            }
        }

}
