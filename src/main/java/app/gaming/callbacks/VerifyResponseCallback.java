/*
 * Receives the reply to Login's reset request, which LoginSubmitClickListener sends, and undoes
 * the loading state that listener set up. Transport failures close both dialogs, open the verify
 * dialog and show the exception text.
 */
package app.gaming.callbacks;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.responses.MessageStatusResponse;

public final class VerifyResponseCallback implements Callback<MessageStatusResponse> {
    public final Login login;

    public VerifyResponseCallback(Login login) {
        this.login = login;
    }

    @Override
    public final void onFailure(@NonNull Call<MessageStatusResponse> call, @NonNull Throwable t) {
        // setCancelable(true) runs before dismiss, so the reset dialog is back in its normal state
        // if it is shown again.
        login.resetDialog.setCancelable(true);
        login.resetDialog.dismiss();
        login.connectionDialog.dismiss();
        login.loading = false;
        login.resetButton.setText(login.getString(R.string.h4_reset_button));
        login.statusText.setVisibility(View.GONE);
        // showVerifyDialog runs after the reset dialog is closed, and statusText is then filled
        // with the error.
        login.showVerifyDialog();
        login.loading = false;
        login.resetButton.setText(login.getString(R.string.h4_reset_button));
        // The exception's message is preferred; when it is null, toString still gives at least the
        // exception's class name.
        login.statusText.setText(t.getMessage() != null ? t.getMessage() : t.toString());
        login.statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResponse(Call<MessageStatusResponse> call, Response<MessageStatusResponse> response) {
        MessageStatusResponse body = response.body();
        // Only status 1 counts as success: the message appears in a non-cancelable dialog whose
        // button finishes Login. Any other status shows the server's message in the reset dialog.
        if (body != null && body.getStatus() == 1) {
            String message = body.getMessage();
            login.resetDialog.setCancelable(true);
            login.resetDialog.dismiss();
            new AlertDialog.Builder(login)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(login.getString(com.tapjoy.sdk.R.string.ok), new FinishDialogClickListener(this))
                    .show();
        } else {
            login.loading = false;
            login.resetDialog.setCancelable(true);
            login.resetButton.setText(login.getString(R.string.h4_reset_button));
            // With a body, the server's message is shown; without one, the HTTP status message is
            // shown.
            login.statusText.setText(body != null ? body.getMessage() : response.message());
            login.statusText.setVisibility(View.VISIBLE);
        }
    }
}
