/*
 * Handles the account reply for Splash and reports the outcome through onLoginChecked, which each
 * path calls once. A successful reply with status 1 copies the profile fields into the App
 * singleton and saves them before reporting true. A failed HTTP status, a missing body or any
 * other status shows a confirm dialog and reports false, and a network failure shows a toast with
 * the exception message.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.talmetra.gaming.App;
import com.talmetra.gaming.Splash;

import api.responses.AccountResponse;
import app.ui.DialogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SplashLoginCallback implements Callback<AccountResponse> {

    public final Splash splash;

    public SplashLoginCallback(Splash splash) {
        this.splash = splash;
    }


    @SuppressLint("SuspiciousIndentation")
    @Override
    public final void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {

        if (!(response.isSuccessful() && response.body() != null)) {

            DialogHelper.showConfirmDialog(splash, "There is an error, please contact the programmer.", false);
            splash.onLoginChecked(false);
            return;
        }

        if (response.body().getStatus() == 1) {

            // All fields are set before saveProfile so the saved profile holds them all, and both
            // steps finish before Splash is told the login succeeded.
            App.getInstance().userId = response.body().getUserId();
            App.getInstance().userName = response.body().getName();
            App.getInstance().avatarUrl = response.body().getAvatar();
            App.getInstance().email = response.body().getEmail();
            App.getInstance().countryCode = response.body().getCc();
            App.getInstance().saveProfile();
            splash.onLoginChecked(true);

        } else {

            DialogHelper.showConfirmDialog(splash, "There is an error, please contact the programmer.", false);
            splash.onLoginChecked(false);

        }
    }

    @Override
    public final void onFailure(Call<AccountResponse> call, Throwable t) {
        Toast.makeText(splash, "eroor : " + t.getMessage(), Toast.LENGTH_SHORT).show();
        splash.onLoginChecked(false);
    }

}
