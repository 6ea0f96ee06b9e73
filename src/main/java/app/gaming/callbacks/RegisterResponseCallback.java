/*
 * Handles the registration reply. It first calls App.clearPreferences and sets result 8. For a
 * successful reply with code 201 and status 1, it splits the token and saves account, version and
 * profile data to the App singleton. It then records installed version and debuggable flag in
 * Constants and either shows the update dialog or opens MainActivity or Tos. Other outcomes close
 * the loading dialog and show an error, using the server's message when only the status differs.
 */
package app.gaming.callbacks;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import api.responses.AuthResponse;

import app.ui.Constants;
import app.ui.DialogHelper;
import app.ui.ToastHelper;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Tos;
import com.talmetra.gaming.account.Register;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterResponseCallback implements Callback<AuthResponse> {

    public final Register register;

    public RegisterResponseCallback(Register registerActivity) {
        this.register = registerActivity;
    }

    @Override
    public void onFailure(@NonNull Call<AuthResponse> call, @NonNull Throwable t) {
        if (register.loadingDialog.isShowing())
            register.loadingDialog.dismiss();
        DialogHelper.showConfirmDialog(register, "There is an error, please contact the programmer.", false);
    }

    @Override
    public void onResponse(@NonNull Call<AuthResponse> call, @NonNull Response<AuthResponse> response) {
        App.getInstance().getClass();
        // Runs on every response, unsuccessful ones included, before the reply is inspected.
        App.clearPreferences();
        register.setResult(8);
        if (response.isSuccessful() && response.body().getCode() == 201) {
            if (register.loadingDialog.isShowing())
                register.loadingDialog.dismiss();
            if (response.body().getStatus() == 1) {
                String token = response.body().getToken();
                // For "42|abc" the id part "42" gives accountId 42, a non-numeric id such as
                // "x|abc" gives 0, and a token without "|" throws ArrayIndexOutOfBoundsException
                // on t[1].
                String[] t = token.split("\\|");
                String uId = t[0];
                String accessToken = t[1];
                long accountId;
                try {
                    accountId = Long.parseLong(uId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    accountId = 0L;
                }
                App.getInstance().accountId = accountId;
                // the whole "id|secret" token is stored, not only the part after the separator
                App.getInstance().accessToken = token;
                App.getInstance().saveAccount();
                // These are the server's latest version code and force flag; both are saved, then
                // compared with the installed package below.
                int versionCode = response.body().getVersionCode();
                int forceUpdate = response.body().getUpdateForce();
                App.getInstance().versionCode = versionCode;
                App.getInstance().updateForce = forceUpdate;
                App.getInstance().saveVersionInfo();
                App.getInstance().userName = response.body().getName();
                App.getInstance().avatarUrl = response.body().getAvatar();
                App.getInstance().email = response.body().getEmail();
                App.getInstance().userId = response.body().getUserId();
                App.getInstance().countryCode = response.body().getCountryCode();
                App.getInstance().saveProfile();

                // Without network the flow stops with the dialog kept in errorDialog, while
                // everything saved above stays saved.
                if (!ToastHelper.isNetworkConnected(register.self)) {
                    register.errorDialog = DialogHelper.showLoadingDialog(register.errorDialog, register);
                } else {
                    Constants.initialized = true;
                    try {
                        PackageManager manager = register.getPackageManager();
                        PackageInfo info = manager.getPackageInfo(register.getPackageName(), 0);
                        String versionName = info.versionName;
                        int versionCodeInstalled = info.versionCode;
                        // Version name and code are stored as strings, and "debug" is "1" only
                        // when FLAG_DEBUGGABLE is set in the application flags.
                        Constants.saveValue("ver_n", versionName);
                        Constants.saveValue("ver_c", String.valueOf(versionCodeInstalled));
                        Constants.saveValue("debug", (register.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0");
                        // An older install shows the update dialog with true unless forceUpdate is
                        // exactly 1; installed 5, server 7 and forceUpdate 1 pass false. Equal or
                        // newer installs go to MainActivity when "tos" is true, otherwise to Tos.
                        if (versionCodeInstalled < versionCode) {
                            register.showErrorDialog(forceUpdate != 1);
                        } else {
                            if (register.prefs.getBoolean("tos", false)) {
                                register.startActivity(new Intent(register, MainActivity.class));
                            } else {
                                register.startActivity(new Intent(register, Tos.class));
                            }
                            register.finish();
                            register.finish();
                        }
                    } catch (Exception e) {
                        Constants.saveValue("ver_n", "1.0");
                        Constants.saveValue("ver_c", String.valueOf(1));
                        Constants.saveValue("debug", (register.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "1" : "0");
                        if (register.prefs.getBoolean("tos", false)) {
                            register.startActivity(new Intent(register, MainActivity.class));
                        } else {
                            register.startActivity(new Intent(register, Tos.class));
                        }
                        register.finish();
                        register.finish();
                    }
                }
                register.setResult(8);
            } else {
                if (register.loadingDialog.isShowing())
                    register.loadingDialog.dismiss();
                response.body().getClass();
                // A reply with code 201 but another status shows the server's own message instead
                // of the generic text.
                DialogHelper.showConfirmDialog(register, response.body().getMessage(), false);
            }
        } else {
            if (register.loadingDialog.isShowing())
                register.loadingDialog.dismiss();
            DialogHelper.showConfirmDialog(register, "There is an error, please contact the programmer.", false);
        }
    }
}
