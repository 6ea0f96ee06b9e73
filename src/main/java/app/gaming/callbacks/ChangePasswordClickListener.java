/*
 * Checks the text typed in a dialog's input field and, when it has at least four characters,
 * closes that dialog, shows a progress dialog on ItemListActivity and sends a change request
 * through the Retrofit ApiService. ResponseToastCallback later dismisses the progress dialog and
 * shows the server's reply.
 */
package app.gaming.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.talmetra.gaming.App;
import com.talmetra.gaming.account.ItemListActivity;

import app.ui.DialogHelper;
import app.ui.ToastHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public final class ChangePasswordClickListener
        implements View.OnClickListener
{
    public final ItemListActivity activity;
    public final EditText input;
    public final Activity context;
    public final Dialog dialog;
    public final String value;

    public ChangePasswordClickListener(ItemListActivity activity, EditText input, ItemListActivity context, Dialog dialog, String value)
    {
        this.activity = activity;
        this.input = input;
        this.context = context;
        this.dialog = dialog;
        this.value = value;
    }

    @Override
    public final void onClick(View v)
    {
        String current = input.getText().toString();
        // Empty input and input shorter than four characters each get their own error toast and
        // leave the dialog open; for example, "abc" (3) fails and "abcd" (4) passes.
        if (!current.isEmpty()) {
            if (current.length() < 4) {
                ToastHelper.showErrorToast(context, "there error ...please try agine ");
            } else {
                dialog.dismiss();
                // A new progress dialog is created and stored on the activity on every submit, so
                // ResponseToastCallback dismisses this one.
                if (!(activity.loadingDialog = DialogHelper.createProgressDialog(activity)).isShowing()) {
                    activity.loadingDialog.show();
                }
                String countryCode = activity.prefs.getString("cc", "xx");
                String accessToken = App.getInstance().accessToken;
                // Sends the access token, the user id, the value given at construction, the typed
                // text and the stored country code, which defaults to "xx" when none is saved.
                RetrofitProvider.getClient(activity.self).create(ApiService.class).submitChange(accessToken, App.getInstance().userId, value, current, countryCode).enqueue(new ResponseToastCallback(activity));
            }
        } else {
            ToastHelper.showErrorToast(context, "Please try agine .....");
        }
    }
}
