/*
 * Handles two unrelated clicks chosen by type, reusing three loosely typed fields whose meaning
 * depends on that type. Type 0 reads the email and password fields, validates them through Login
 * and, on success, sends a Retrofit login request whose reply goes to LoginCallback. Any other
 * type stores English as the app locale, closes the locale dialog and calls the dialog's accept
 * callback.
 */
package app.gaming.callbacks;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.LoginCallback;

import app.ui.AppCache;
import app.ui.DialogHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public final class LoginOrLocaleClickListener
        implements View.OnClickListener
{
    /**
     * For type 0, the password EditText; for any other type, the LocaleDialogCallbacks.
     */
    public final Object extra;
    /**
     * For type 0, the email EditText; for any other type, the locale Dialog.
     */
    public final KeyEvent.Callback view;
    /**
     * For type 0, the Login activity; for any other type, the SharedPreferences.
     */
    public final Object target;
    public final int type;

    public LoginOrLocaleClickListener(Object target, KeyEvent.Callback view, Object extra, int type)
    {
        this.type = type;
        this.target = target;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v)
    {
        switch (this.type)
        {
            case 0:
                {
                    Login target = (Login) this.target;
                    EditText emailInput = (EditText) this.view;
                    EditText passwordInput = (EditText) this.extra;
                    SharedPreferences sp = Login.prefs;
                    target.getClass();
                    String email = emailInput.getText().toString();
                    String pass = passwordInput.getText().toString();
                    // validateCredentials returns null when both values pass; otherwise it returns
                    // the message that is shown in messageView.
                    String err = target.validateCredentials(email, pass);
                    if (err == null) {
                        // Marks Login as loading and makes forgotPasswordDialog non-cancelable
                        // while the request is pending.
                        target.loading = true;
                        target.forgotPasswordDialog.setCancelable(false);
                        target.messageView.setVisibility(View.GONE);
                        String did;
                        // The device value sent is Base64 of the stored did (or "xx" if unset)
                        // joined with the package name; Base64.DEFAULT adds a trailing newline to
                        // the result.
                        did = Base64.encodeToString((Login.prefs.getString("did", "xx") + target.getPackageName()).getBytes(), Base64.DEFAULT);
                        RetrofitProvider.getClient(target.self).create(ApiService.class).login(email, pass, did).enqueue(new LoginCallback(target));
                    } else {
                        target.messageView.setVisibility(View.VISIBLE);
                        target.messageView.setText(err);
                    }
                }
                return;
            default:
                {
                    SharedPreferences sp = (SharedPreferences) this.target;
                    Dialog dialog = (Dialog) this.view;
                    DialogHelper.LocaleDialogCallbacks callbacks = (DialogHelper.LocaleDialogCallbacks) this.extra;
                    // The locale is saved with apply and also set in AppCache, so the in-memory
                    // value matches without rereading preferences.
                    sp.edit().putString("app_locale", "en").apply();
                    AppCache.locale = "en";
                    dialog.dismiss();
                    // onAccept runs after dismiss, so its work happens with the dialog already
                    // closed.
                    callbacks.onAccept();
                }
        }
    }
}
