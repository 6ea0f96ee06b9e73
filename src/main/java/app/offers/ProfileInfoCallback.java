package app.offers;

import com.talmetra.gaming.fragments.ProfileFragment;

import responses.ProfileNameResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.DialogHelper;

/**
 * Handles the name update reply from ClickHandler.
 */
public final class ProfileInfoCallback implements Callback<ProfileNameResponse> {

    public final ProfileFragment fragment;

    public ProfileInfoCallback(ProfileFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onFailure(Call<ProfileNameResponse> call, Throwable t) {
        // A network failure only dismisses the loading dialog and shows no message.
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onResponse(Call<ProfileNameResponse> call, Response<ProfileNameResponse> response) {
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        if (response.isSuccessful() && response.body() != null) {
            // Status 1 puts the returned name into nameText. Any status shows the server message.
            if (response.body().getStatus() == 1) {
                String msg = response.body().getMessage();
                this.fragment.nameText.setText(response.body().getName());
                DialogHelper.showConfirmDialog(this.fragment.requireActivity(), response.body().getMessage().toString(), false);
            } else {
                if (this.fragment.loadingDialog.isShowing()) {
                    this.fragment.loadingDialog.dismiss();
                }
                DialogHelper.showConfirmDialog(this.fragment.requireActivity(), response.body().getMessage().toString(), false);
                String msg2 = response.body().getMessage();
            }
        } else {
            if (this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.dismiss();
            }
            DialogHelper.showConfirmDialog(this.fragment.requireActivity(), "There is an error, please contact the programmer.", false);
        }
    }
}
