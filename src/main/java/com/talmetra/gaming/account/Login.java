/*
 * Sign-in screen that logs the user in with a Google ID token and then sends them on to the next
 * screen. onCreate fills the static prefs, removes any cached 'rwlink' referral link, creates the
 * shared progress dialog and registers signInLauncher. The Google sign-in result arrives in
 * onActivityResult under request code 235, which passes the ID token to loginWithGoogle. A
 * status-1 reply is split into an account id and a token, saved into App and reported as result
 * code 8. checkAccount then either verifies the account remotely through LoginResponseCallback or
 * calls openNextScreen, which opens MainActivity or Tos. LoginCallback repeats the same
 * save-and-check steps for the responses it receives.
 */
package com.talmetra.gaming.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.Tos;
import com.talmetra.gaming.helper.BaseAppCompat;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import app.ui.click.NavClickListener;
import app.ui.click.TaskClickListener;

import app.callbacks.ActivityResultHandler;
import app.callbacks.ButtonClickListener;
import app.callbacks.ChatClickListener;
import app.callbacks.NavigationClickListener;

import api.responses.AccountResponse;
import api.responses.EncryptedResponse;

import app.gaming.callbacks.ActionClickListener;
import app.gaming.callbacks.LoginOrLocaleClickListener;
import app.gaming.callbacks.LoginResponseCallback;
import app.gaming.callbacks.LoginSubmitClickListener;
import app.gaming.callbacks.MultiClickListener;
import app.gaming.callbacks.OptionClickListener;

import app.ui.DialogHelper;
import app.ui.ToastHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

public class Login extends BaseAppCompat {
    /**
     * Static, so checkAccount and LoginCallback use whatever onCreate last assigned. It is null
     * until some Login has been created.
     */
    public static SharedPreferences prefs;
    public Button resetButton;
    /**
     * LoginCallback sets this to false when its request either succeeds or fails.
     */
    public boolean loading;
    public Dialog progressDialog, connectionDialog, forgotPasswordDialog, resetDialog;
    public ActivityResultLauncher<Intent> signInLauncher;
    public Login self;
    public TextView messageView, statusText;

    /**
     * Static and driven by the passed instance so that callbacks can reuse it. Offline, it only
     * shows the connection dialog and stores whatever DialogHelper returns back into the field.
     * Online, it branches on the saved 'account_id' preference, not on App's in-memory id. A
     * non-zero id calls verifyAccount with App's token and user id, and LoginResponseCallback
     * handles the reply. An id of 0, or a missing key, dismisses the progress dialog and moves on
     * through openNextScreen.
     */
    public static void checkAccount(Login instance) {
        if (!ToastHelper.isNetworkConnected(instance.self)) {
            instance.connectionDialog = DialogHelper.showLoadingDialog(instance.connectionDialog, instance);
        } else {
            // The progress dialog may already be showing from loginWithGoogle or onCreate paths,
            // so it is shown only when hidden.
            if (!instance.progressDialog.isShowing()) {
                instance.progressDialog.show();
            }
            if (prefs.getLong("account_id", 0L) != 0L) {
                ApiService instance1 = RetrofitProvider.getRetrofit(instance.self).create(ApiService.class);
                Call<AccountResponse> call1 = instance1.verifyAccount(App.getInstance().accessToken, App.getInstance().userId);
                call1.enqueue(new LoginResponseCallback(instance));
            } else {
                if (instance.progressDialog.isShowing()) {
                    instance.progressDialog.dismiss();
                }
                instance.openNextScreen();
            }
        }
    }

    public final void loginWithGoogle(String idToken) {
        if (!ToastHelper.isNetworkConnected(self)) {
            connectionDialog = DialogHelper.showLoadingDialog(connectionDialog, this);
        } else {
            progressDialog.show();
            // Takes the SIM country code and upper-cases it with the default locale, so 'us'
            // becomes 'US'.
            String simCountry = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase(Locale.getDefault());
            // The device key is the saved 'did' preference, or 'xx' when none is stored, followed
            // by the package name. It is Base64-encoded below, and with Base64.DEFAULT the encoded
            // text ends with a newline.
            String deviceKey = prefs.getString("did", "xx") + getPackageName();
            String key = Base64.encodeToString(deviceKey.getBytes(), Base64.DEFAULT);
            ApiService apiService = RetrofitProvider.getRetrofit(self).create(ApiService.class);
            Call<EncryptedResponse> call = apiService.googleLogin(idToken, simCountry, "none", key);
            call.enqueue(new Callback<EncryptedResponse>() {
                @Override
                public void onResponse(Call<EncryptedResponse> call, retrofit2.Response<EncryptedResponse> response) {
                    // The reply needs both a 2xx HTTP code and a non-null body. Anything else
                    // falls through to the generic error dialog.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().parseResponse().getStatus() == 1) {
                            String result = response.body().parseResponse().getRef();
                            // the first part of the reference is the account id
                            String[] arr = result.split("\\|");
                            String accountId = arr[0];
                            String token = arr[1];
                            String id = response.body().parseResponse().getUser();
                            App.getInstance().accountId = Long.parseLong(accountId);
                            App.getInstance().accessToken = result;
                            App.getInstance().userId = id;
                            App.getInstance().saveAccount();
                            // Result code 8 goes back to the activity that started Login, before
                            // checkAccount decides where to go next.
                            Login.this.setResult(8);
                            // The progress dialog is still showing here, and checkAccount keeps it
                            // up while it verifies the account.
                            checkAccount(Login.this);
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // For any status other than 1, the ref field is shown as the dialog
                            // message instead of being parsed.
                            DialogHelper.showConfirmDialog(Login.this, response.body().parseResponse().getRef(), false);
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        DialogHelper.showConfirmDialog(Login.this, "There is an error, please contact the programmer.", false);
                    }
                }

                @Override
                public void onFailure(Call<EncryptedResponse> call, Throwable t) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DialogHelper.showConfirmDialog(Login.this, "There is an error, please contact the programmer.", false);
                }
            });
        }
    }

    /**
     * Dismisses the progress dialog, then picks the next screen from the 'tos' preference. When it
     * is true, MainActivity opens and Login finishes. When it is false, Tos opens without
     * finishing Login, so Login stays on the back stack.
     */
    public final void openNextScreen() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (prefs.getBoolean("tos", false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this.self, Tos.class));
        }
    }

    /**
     * Works only online. It builds the forgot-password dialog on the first call and just shows it
     * again on later calls, so its listeners are attached once.
     */
    public final void showForgotPasswordDialog() {
        if (!ToastHelper.isNetworkConnected(self)) {
            connectionDialog = DialogHelper.showLoadingDialog(connectionDialog, this);
        } else {
            if (forgotPasswordDialog == null) {
                forgotPasswordDialog = DialogHelper.createStyledDialog(this, R.layout.dialog_forgot_password, 0.5f);
                // Clearing these two flags lets the email and phone fields take focus and bring up
                // the soft keyboard.
                forgotPasswordDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                EditText emailEditText = forgotPasswordDialog.findViewById(R.id.email_edittext);
                EditText phoneEditText = forgotPasswordDialog.findViewById(R.id.phone_edittext);
                // Stored in a field rather than a local, so it stays reachable after this method
                // returns.
                messageView = forgotPasswordDialog.findViewById(R.id.message_textview);
                Button sendButton = forgotPasswordDialog.findViewById(R.id.send_button);

                sendButton.setOnClickListener(new LoginOrLocaleClickListener(this, emailEditText, phoneEditText, 0));

                forgotPasswordDialog.findViewById(R.id.forgot_login_now_button).setOnClickListener(new TaskClickListener(this, 1));

                forgotPasswordDialog.findViewById(R.id.forgot_close_button).setOnClickListener(new NavClickListener(this, 3));
            }
            forgotPasswordDialog.show();
        }
    }

    /**
     * Uses the same build-once, reuse-later pattern as the forgot-password dialog, here for
     * entering a reset code. statusText and resetButton are fields so that code outside this
     * method can update them.
     */
    public final void showVerifyDialog() {
        if (!ToastHelper.isNetworkConnected(self)) {
            connectionDialog = DialogHelper.showLoadingDialog(connectionDialog, this);
        } else {
            if (resetDialog == null) {
                resetDialog = DialogHelper.createStyledDialog(this, R.layout.dialog_reset, 0.5f);
                resetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                EditText codeEditText = resetDialog.findViewById(R.id.reset_code);
                statusText = resetDialog.findViewById(R.id.code_status);
                resetButton = resetDialog.findViewById(R.id.reset);
                resetButton.setOnClickListener(new LoginSubmitClickListener(this, codeEditText));
                resetDialog.findViewById(R.id.close_button).setOnClickListener(new ChatClickListener(this, 1));
            }
            resetDialog.show();
        }
    }

    /**
     * Returns null when both values pass. Otherwise it returns the message for the first failing
     * check, in this order: email empty or not matching Patterns.EMAIL_ADDRESS, password empty,
     * password shorter than 8, password longer than 20. A password of 8 to 20 characters passes,
     * so 'abcd1234' is accepted and a 21-character password gives password_long_error. Both
     * arguments must be non-null.
     */
    public final String validateCredentials(String email, String password) {
        if (email.isEmpty() || !android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return getString(R.string.email_invalid_error);
        } else if (password.isEmpty()) {
            return getString(R.string.password_empty_error);
        } else if (password.length() < 8) {
            return getString(R.string.password_short_error);
        } else if (password.length() > 20) {
            return getString(R.string.password_long_error);
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 235 is handled here. A null account does nothing further. An
        // ApiException dismisses the progress dialog and shows its status code in a long toast.
        // super is called for every request code.
        if (requestCode == 235) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    String idToken = account.getIdToken();
                    loginWithGoogle(idToken);
                }
            } catch (ApiException e) {
                progressDialog.dismiss();
                Toast.makeText(this, getString(R.string.sign_in_error) + ": " + e.getStatusCode(), Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Click listeners are attached once the window is attached, after onCreate has set the
        // layout. Each integer passed in is a code that the listener receives.
        findViewById(R.id.privacy_policy).setOnClickListener(new MultiClickListener(this, 0));
        findViewById(R.id.terms_of_service).setOnClickListener(new NavigationClickListener(this, 1));
        findViewById(R.id.forgot_password).setOnClickListener(new OptionClickListener(this, 0));
        findViewById(R.id.login_now_button).setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        self = Login.this;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Removing the cached link means Refs, which reads 'rwlink', will build a new link instead
        // of reusing the previous one.
        prefs.edit().remove("rwlink").apply();
        progressDialog = DialogHelper.createAnimatedDialog(this);
        // AndroidX requires registerForActivityResult to be called before the activity is started,
        // which is why it runs in onCreate.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 2)
        );
        findViewById(R.id.login_with_google).setOnClickListener(new ActionClickListener(this, 0));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
