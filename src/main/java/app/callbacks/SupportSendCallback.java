/*
 * Reports the result of sending the support text on the Support screen's status row. On failure it
 * sets pending, clears sending, passes the original text back to submit with false, marks the row
 * with an error icon and the word failed, and shows the exception message in grey italics. On
 * status 1 the check icon and the server's message replace the waiting state.
 */
package app.callbacks;

import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.talmetra.gaming.R;
import com.talmetra.gaming.Support;

import api.responses.TicketResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SupportSendCallback implements Callback<TicketResponse> {

    public final Support support;
    public final String text;

    public SupportSendCallback(Support support, String text) {
        this.support = support;
        this.text = text;
    }

    @Override
    public final void onFailure(@NonNull Call<TicketResponse> call, @NonNull Throwable t) {
        this.support.pending = true;
        this.support.sending = false;
        // text is held by the callback so the same message can be handed back to submit after a
        // failure.
        support.submit(text, false);
        this.support.iconView.setImageResource(R.drawable.baseline_error_outline_black_24dp);
        this.support.waitText.setText("failed");
        this.support.messageText.setText(t.getMessage());
        this.support.messageText.setTextColor(Color.GRAY);
        // Passing the current typeface keeps its family and only adds italic.
        this.support.messageText.setTypeface(this.support.messageText.getTypeface(), Typeface.ITALIC);

    }

    @Override
    public final void onResponse(Call<TicketResponse> call, Response<TicketResponse> response) {
        // Only status 1 clears pending and sending and shows the server message; other statuses,
        // and a reply without a body, leave both flags unchanged.
        if (response.body() == null) {
            return;
        }
        if (response.body().getStatus() == 1) {
            String msg = response.body().getMessage();
            this.support.pending = false;
            this.support.iconView.setImageResource(R.drawable.round_check_black_24dp);
            this.support.waitText.setText(msg);
            this.support.sending = false;

        } else {
            response.body().getMessage();
        }
    }
}
