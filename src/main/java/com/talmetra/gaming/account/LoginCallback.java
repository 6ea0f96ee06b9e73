/*
 * Retrofit callback for an EncryptedResponse, tied to one Login screen. Both paths first clear
 * login.loading. A successful status-1 body is split into an account id and a token, stored in App
 * and saved, the result is set to 8, and Login.checkAccount takes over. Any other outcome
 * dismisses the progress dialog and shows an error dialog.
 */
package com.talmetra.gaming.account;

import com.talmetra.gaming.App;

import api.responses.EncryptedResponse;

import app.ui.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<EncryptedResponse> {
    public final Login login;

    public LoginCallback(Login login) {
        this.login = login;
    }

    @Override
    public void onResponse(Call<EncryptedResponse> call, Response<EncryptedResponse> response) {
        this.login.loading = false;
        if (response.isSuccessful() && response.body() != null) {
            // Dismissed here before checkAccount, which shows it again while it verifies the
            // account.
            if (this.login.progressDialog.isShowing()) {
                this.login.progressDialog.dismiss();
            }
            if (response.body().parseResponse().getStatus() == 1) {
                String result = response.body().parseResponse().getRef();
                // the first part of the reference is the account id
                String[] arr = result.split("\\|");
                String acc = arr[0];
                String token = arr[1];
                String id = response.body().parseResponse().getUser();
                App.getInstance().accountId = Long.parseLong(acc);
                App.getInstance().accessToken = result;
                App.getInstance().userId = id;
                App.getInstance().saveAccount();
                this.login.setResult(8);
                Login.checkAccount(this.login);
            } else {
                if (this.login.progressDialog.isShowing()) {
                    this.login.progressDialog.dismiss();
                }
                DialogHelper.showConfirmDialog(this.login, response.body().parseResponse().getRef(), false);
                response.body().parseResponse().getRef();
            }
        } else {
            if (this.login.progressDialog.isShowing()) {
                this.login.progressDialog.dismiss();
            }
            // Appends the HTTP status, so a 500 reply ends with 'Code Err: 500'.
            DialogHelper.showConfirmDialog(this.login, "There is an error, please contact the programmer.Code Err: " + response.code(), false);
        }
    }

    @Override
    public void onFailure(Call<EncryptedResponse> call, Throwable t) {
        this.login.loading = false;
        if (this.login.progressDialog.isShowing()) {
            this.login.progressDialog.dismiss();
        }
        DialogHelper.showConfirmDialog(this.login, "There is an error, please contact the programmer.", false);
    }
}
