package com.talmetra.gaming.fragments;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talmetra.gaming.R;

import api.responses.AccountResponse;
import app.callbacks.ChatClickListener;
import app.callbacks.ReferralClickListener;
import app.ui.DialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile-load callback of ProfileFragment. The click listeners it builds (copy code, submit
 * referrer) receive it and reach the fragment through this$0.
 */
public class ProfileFragment$ProfileCallback implements Callback<AccountResponse> {
    public final ProfileFragment this$0;

    public ProfileFragment$ProfileCallback(ProfileFragment fragment) {
        this.this$0 = fragment;
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onResponse(@NonNull Call<AccountResponse> call, @NonNull Response<AccountResponse> response) {
        if (this$0.loadingDialog.isShowing()) {
            this$0.loadingDialog.dismiss();
        }
        // A fragment that was left before the reply has no view or activity to show it in.
        if (!this$0.isAdded()) {
            return;
        }

        // A status of 1 fills the screen. Any other status, an HTTP error or an empty
        // body shows an error dialog instead.
        if (response.isSuccessful() && response.body() != null) {

            if (response.body().getStatus() == 1) {
                RequestCreator req = Picasso.get().load(response.body().getAvatar());
                req.placeholder(R.drawable.ic_profile_details);
                req.error(R.drawable.ic_profile_details);
                req.into(this$0.avatarView, null);

                this$0.nameText.setText(response.body().getName());
                this$0.emailText.setText(response.body().getEmail());
                this$0.referralCodeText.setText(response.body().getUserId());
                this$0.phoneText.setText(response.body().getCc());
                this$0.balanceText.setText(response.body().getBalance());

                this$0.referralCodeText.setOnClickListener(new ReferralClickListener(this, 2));

                String ref = response.body().getInv();
                // A null value or the literal "-none-" keeps the referrer input row
                // visible and clickable. Any other value is shown as text and the
                // input row is hidden.
                if (ref == null || ref.equals("-none-")) {
                    View inputLayout = this$0.getView().findViewById(R.id.inputLayout);
                    inputLayout.setOnClickListener(new ChatClickListener(this, 2));
                 } else {
                    this$0.referrerText.setText(ref);
                    this$0.referrerText.setVisibility(View.VISIBLE);
                    this$0.referrerLayout.setVisibility(View.GONE);
                }
            } else {
                if (this$0.loadingDialog.isShowing()) {
                    this$0.loadingDialog.dismiss();
                }
                DialogHelper.showConfirmDialog(this$0.requireActivity(), "There is an error.", false);
            }
        } else {
            if (this$0.loadingDialog.isShowing()) {
                this$0.loadingDialog.dismiss();
            }
            DialogHelper.showConfirmDialog(this$0.requireActivity(), "There is an error, please contact the programmer.", false);

        }
    }

    @Override
    public void onFailure(@NonNull Call<AccountResponse> call, @NonNull Throwable t) {
        if (this$0.loadingDialog.isShowing()) {
            this$0.loadingDialog.dismiss();
        }
        String errorMessage = t.getMessage();
        if (this$0.isAdded())
            DialogHelper.showConfirmDialog(this$0.requireActivity(), "There is an error, please contact the programmer.", false);
    }
}
