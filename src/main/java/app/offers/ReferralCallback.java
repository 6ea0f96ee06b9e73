package app.offers;

import com.talmetra.gaming.fragments.ProfileFragment;

import api.responses.PublicErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.DialogHelper;

/**
 * Handles the referral submission response.
 */
public final class ReferralCallback implements Callback<PublicErrorResponse> {
    public final ProfileFragment fragment;

    public ReferralCallback(ProfileFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onFailure(Call<PublicErrorResponse> call, Throwable t) {
        // A network failure only dismisses the loading dialog and shows no message.
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<PublicErrorResponse> call, Response<PublicErrorResponse> response) {
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        if (response.isSuccessful() && response.body() != null) {
            // Status 1 reloads the profile, shows the message, then stores that message under
            // "refby".
            if (response.body().status == 1) {
                String msg = response.body().message;
                this.fragment.loadProfile();
                DialogHelper.showConfirmDialog(this.fragment.requireActivity(), response.body().message.toString(), false);
                this.fragment.preferences.edit().putString("refby", response.body().message).apply();
            } else {
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                // Any other status shows the server message and stores nothing.
                DialogHelper.showConfirmDialog(this.fragment.requireActivity(), response.body().message.toString(), false);
                String msg2 = response.body().message;
            }
        } else {
            if (this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.dismiss();
            }
            DialogHelper.showConfirmDialog(this.fragment.requireActivity(), "There is an error, please contact the programmer.", false);
        }
    }
}
