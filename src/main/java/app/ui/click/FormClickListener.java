/*
 * Handles form and navigation clicks for several screens; the action number picks the branch and
 * the target's type. The main path is registration. Field texts are copied onto the Register
 * screen and checked in order, with only the first failure marked on its field. When online, the
 * data is sent through the Retrofit ApiService, with the result passed to
 * RegisterResponseCallback. Other branches queue the Refs screen from the drawer, submit support
 * messages of at least 20 characters, or dismiss dialogs; actions outside 1 to 6 do nothing.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GravityCompat;

import app.gaming.callbacks.RegisterResponseCallback;

import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.Support;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.Register;
import com.talmetra.gaming.adapters.OfferwallAdapter;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.helper.Surf;
import com.tapjoy.sdk.R;

import java.util.Locale;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

import app.ui.DialogHelper;
import app.ui.ToastHelper;

public final class FormClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public FormClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        boolean invalid = true;
        switch (i) {
            case 1:
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.launchMode = 0;
                // The Refs intent is only stored and the drawer closed; nothing in this method
                // starts it.
                mainActivity.pendingIntent = new Intent(mainActivity, Refs.class);
                mainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                return;
            case 2:
                Support support = (Support) obj;
                String message = support.inputField.getText().toString();
                // An empty message is ignored silently. A message of 19 characters gets a toast,
                // and one of 20 or more is submitted.
                if (!message.isEmpty()) {
                    if (message.length() >= 20) {
                        support.submit(message, true);
                        return;
                    } else {
                        Toast.makeText(support, support.getString(R.string.minimum_characters), Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    return;
                }
            case 3:
                Register register = (Register) obj;
                register.phone = register.nameField.getText().toString();
                register.firstName = register.emailField.getText().toString();
                register.lastName = register.passwordField.getText().toString();
                register.address = register.confirmPasswordField.getText().toString();
                // The confirmation is compared first, so a mismatch is reported even when other
                // fields are empty.
                if (!register.lastName.equals(register.address)) {
                    register.confirmPasswordField.setError(register.getString(R.string.passwords_is_not_match));
                    return;
                }
                // A referral code that is already set is kept. Otherwise an empty entry is
                // allowed, exactly 13 characters is accepted, and any other length, say 12, is
                // rejected.
                if (register.referralCode == null) {
                    String referralInput = register.referralField.getText().toString();
                    if (referralInput.length() > 0 && referralInput.length() != 13) {
                        register.referralField.setError(register.getString(R.string.referral_code_not_valid));
                        return;
                    }
                    if (referralInput.length() == 13) {
                        register.referralCode = referralInput;
                    }
                }
                // invalid starts true and is cleared only when the name, email and password checks
                // all pass; the password must be 8 to 20 characters inclusive.
                String email = register.firstName;
                String password = register.lastName;
                if (register.phone.isEmpty()) {
                    register.nameField.setError(register.getString(R.string.please_enter_name));
                } else if (!email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    if (password.isEmpty()) {
                        register.passwordField.setError(register.getString(R.string.please_enter_password));
                    } else if (password.length() < 8) {
                        register.passwordField.setError(register.getString(R.string.password_length_not_less_than_6));
                    } else if (password.length() > 20) {
                        register.passwordField.setError(register.getString(R.string.password_length_not_more_than_20));
                    } else {
                        invalid = false;
                    }
                } else {
                    register.emailField.setError(register.getString(R.string.please_enter_email));
                }
                if (invalid) {
                    return;
                }
                // The request sends "none" when no referral code was given.
                String referralCode = register.referralCode;
                if (referralCode == null) {
                    referralCode = "none";
                }
                // When offline, the helper's dialog is stored in errorDialog and the request is
                // skipped.
                if (!ToastHelper.isNetworkConnected(register.self)) {
                    register.errorDialog = DialogHelper.showLoadingDialog(register.errorDialog, register);
                    return;
                }
                if (!register.loadingDialog.isShowing()) {
                    register.loadingDialog.show();
                }
                // The country is the SIM's ISO code upper-cased in the default locale. The last
                // argument is the stored "did" preference, or "xx" when absent, joined with the
                // package name and Base64-encoded with flag 0 (DEFAULT).
                RetrofitProvider.getRetrofit(register.self).create(ApiService.class).register(((TelephonyManager) register.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase(Locale.getDefault()), referralCode, register.lastName, register.address, register.phone, register.firstName, Base64.encodeToString((register.prefs.getString("did", "xx") + register.getPackageName()).getBytes(), 0)).enqueue(new RegisterResponseCallback(register));
                return;
            case 4:
                ((OfferwallAdapter.ViewHolder) obj).getClass();
                throw null;
            case 5:
                ((ProfileFragment) obj).alertDialog.dismiss();
                return;
            case 6:
                ((Surf) obj).dialog.dismiss();
                return;
        }
    }
}
