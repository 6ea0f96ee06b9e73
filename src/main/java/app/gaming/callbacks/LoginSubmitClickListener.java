/*
 * Submits Login's password-reset form. It validates the entered address, marks Login as loading,
 * and either sends a reset request whose reply goes to VerifyResponseCallback or, when offline,
 * shows the connection dialog. A validation error appears in statusText, and nothing else changes.
 */
package app.gaming.callbacks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.talmetra.gaming.App;
import com.talmetra.gaming.account.Login;
import com.tapjoy.sdk.R;

import app.ui.DialogHelper;
import app.ui.ToastHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public final class LoginSubmitClickListener implements View.OnClickListener {
    public final Login login;
    public final EditText input;

    @Override
    public final void onClick(View v) {
        Login target = this.login;
        EditText resetInput = this.input;
        SharedPreferences sp = Login.prefs;
        target.getClass();
        String inputValue = resetInput.getText().toString();
        // A fixed placeholder password lets validateCredentials check only the entered address
        // here.
        String pass = "--------";
        String err = target.validateCredentials(inputValue, pass);
        if (err == null) {
            target.loading = true;
            target.resetDialog.setCancelable(false);
            target.statusText.setVisibility(View.GONE);
            target.resetButton.setText(target.getString(R.string.please_wait));
            // Connectivity is checked first; when offline, no request is sent, and loading, the
            // non-cancelable dialog and the wait label stay as they were set above.
            if (ToastHelper.isNetworkConnected(target.self)) {
                RetrofitProvider.getClient(target).create(ApiService.class).resetPassword(App.getInstance().accessToken, App.getInstance().userId, inputValue).enqueue(new VerifyResponseCallback(target));
            } else {
                target.connectionDialog = DialogHelper.showLoadingDialog(target.connectionDialog, target);
            }
        } else {
            target.statusText.setText(err);
            target.statusText.setVisibility(View.VISIBLE);
        }
    }

    public LoginSubmitClickListener(Login login, EditText input) {
        this.login = login;
        this.input = input;
    }
}
