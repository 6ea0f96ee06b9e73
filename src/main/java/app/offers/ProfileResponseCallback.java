package app.offers;

import com.talmetra.gaming.fragments.ProfileFragment;

import api.responses.SimpleResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.DialogHelper;

/**
 * Shows the result of a profile request in a confirm dialog.
 */
public final class ProfileResponseCallback implements Callback<SimpleResponse> {

    public final ProfileFragment fragment;

    public ProfileResponseCallback(ProfileFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onFailure(Call<SimpleResponse> call, Throwable t) {
        // The loading dialog is dismissed before any message dialog is shown.
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        DialogHelper.showConfirmDialog(this.fragment.requireActivity(), "There is an error, please contact the programmer.", false);
    }

    @Override
    public final void onResponse(Call<SimpleResponse> call, Response<SimpleResponse> response) {
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        // Status 1 and other statuses both show the server message. Only an HTTP failure or an
        // empty body shows the generic text.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().status == 1) {
                String msg = response.body().message;
                DialogHelper.showConfirmDialog(this.fragment.requireActivity(), response.body().message.toString(), false);
            } else {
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
