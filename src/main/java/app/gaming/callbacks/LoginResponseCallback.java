/*
 * Handles the account reply after login. A reply with status 1 copies user id, name, avatar, email
 * and country code into the App singleton and saves them. Then, if the network is up, it requests
 * the account key with the stored access token and user id and hands that reply to
 * AppsFlyerInitCallback, which moves to the next screen. A failed request, an unsuccessful reply
 * or any other status closes the progress dialog and shows the same error dialog.
 */
package app.gaming.callbacks;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import api.responses.AccountResponse;
import api.responses.ResultResponse;

import app.ui.DialogHelper;
import app.ui.ToastHelper;

import com.talmetra.gaming.App;
import com.talmetra.gaming.account.Login;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public final class LoginResponseCallback implements Callback<AccountResponse> {

    public final Login login;

    public LoginResponseCallback(Login loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public void onFailure(@NonNull Call<AccountResponse> call, @NonNull Throwable t) {
        if (login.progressDialog.isShowing())
            login.progressDialog.dismiss();
        DialogHelper.showConfirmDialog(login, "There is an error, please contact the programmer.", false);
    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public void onResponse(@NonNull Call<AccountResponse> call, @NonNull Response<AccountResponse> response) {
        // The dialog is closed before any branch runs, so the isShowing checks further down only
        // guard against dismissing it twice.
        if (login.progressDialog.isShowing())
            login.progressDialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getStatus() == 1) {
                App.getInstance().userId = response.body().getUserId();
                App.getInstance().userName = response.body().getName();
                App.getInstance().avatarUrl = response.body().getAvatar();
                App.getInstance().email = response.body().getEmail();
                App.getInstance().countryCode = response.body().getCc();
                // The profile is saved before the network check, so it persists even when the
                // follow-up request is never sent.
                App.getInstance().saveProfile();
                if (!ToastHelper.isNetworkConnected(login)) {
                    // Without a network the flow stops here; the dialog is kept in
                    // connectionDialog and that same field is passed back in on the next call.
                    login.connectionDialog = DialogHelper.showLoadingDialog(login.connectionDialog, login);
                } else {
                    ApiService service = RetrofitProvider.getRetrofit(login).create(ApiService.class);
                    Call<ResultResponse> call1 = service.getAccount(App.getInstance().accessToken, App.getInstance().userId);
                    call1.enqueue(new AppsFlyerInitCallback(login));
                }
            } else {
                if (login.progressDialog.isShowing())
                    login.progressDialog.dismiss();
                DialogHelper.showConfirmDialog(login, "There is an error, please contact the programmer.", false);
            }
        } else {
            if (login.progressDialog.isShowing())
                login.progressDialog.dismiss();
            DialogHelper.showConfirmDialog(login, "There is an error, please contact the programmer.", false);
        }
    }
}
