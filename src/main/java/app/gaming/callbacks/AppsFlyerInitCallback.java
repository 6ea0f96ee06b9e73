/*
 * Handles the server reply that decides whether the AppsFlyer attribution SDK is started before
 * the login screen moves on. A failed request only dismisses the progress dialog. A successful
 * reply with status 1 treats the message field as the SDK key. A null, empty or "none" key skips
 * the SDK. Any other key initialises and starts the SDK with an AppsFlyerListener holding that
 * key. Either way login.openNextScreen follows.
 */
package app.gaming.callbacks;

import androidx.annotation.NonNull;

import api.responses.ResultResponse;

import com.talmetra.gaming.account.Login;
import com.appsflyer.AppsFlyerLib;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppsFlyerInitCallback implements Callback<ResultResponse> {

    public final Login login;

    public AppsFlyerInitCallback(Login loginActivity) {
        this.login = loginActivity;
    }

    @Override
    public void onFailure(@NonNull Call<ResultResponse> call, @NonNull Throwable t) {
        if (login.progressDialog.isShowing())
            login.progressDialog.dismiss();
    }

    @Override
    public void onResponse(@NonNull Call<ResultResponse> call, @NonNull Response<ResultResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            if (login.progressDialog.isShowing())
                login.progressDialog.dismiss();
            ResultResponse result = response.body();
            if (result != null) {
                int status = result.getStatus();
                String key = result.getMessage();
                // Any status other than 1 leaves the user on the login screen with the dialog
                // closed and no message.
                if (status == 1) {
                    if (key == null || key.isEmpty() || key.equals("none")) {
                        login.openNextScreen();
                    } else {
                        AppsFlyerLib.getInstance().init(key, new AppsFlyerListener(key), login);
                        AppsFlyerLib.getInstance().start(login);
                        login.openNextScreen();
                    }
                }
            }
        }
    }
}
