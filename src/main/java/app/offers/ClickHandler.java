package app.offers;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talmetra.gaming.App;
import com.talmetra.gaming.fragments.ProfileFragment;
import com.talmetra.gaming.R;

import responses.ProfileNameResponse;

import retrofit2.Call;

import app.ui.DialogHelper;
import app.ui.AppCache;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

/**
 * One click listener whose behavior depends on mode. owner, view and input are cast to different
 * types in each mode.
 */
public final class ClickHandler implements View.OnClickListener {

    public final Object owner;
    public final KeyEvent.Callback view;
    public final Object input;
    public final int mode;

    public ClickHandler(Object owner, KeyEvent.Callback view, Object input, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.view = view;
        this.input = input;
    }

    @Override
    public final void onClick(View view2) {
        // Mode 0 updates the profile name. Every other value takes the default branch.
        switch (mode) {
            // Profile name update
            case 0 -> {
                ProfileFragment profileFragment = (ProfileFragment) owner;
                TextView btnSubmit = (Button) view;
                EditText editText = (EditText) input;
                String name = editText.getText().toString();
                // The label changes before validation. It is only reset inside the mode 2 branch,
                // so another fragment mode leaves the updating text.
                btnSubmit.setText(profileFragment.getString(R.string.updating));
                if (profileFragment.mode == 2) {
                    if (name.isEmpty()) {
                        btnSubmit.setText(profileFragment.getString(R.string.update));
                        Toast.makeText(profileFragment.requireActivity(), "Enter your name", Toast.LENGTH_LONG).show();
                    } else {
                        profileFragment.progressDialog.dismiss();
                        btnSubmit.setText(profileFragment.getString(R.string.update));
                        if (!profileFragment.loadingDialog.isShowing())
                            profileFragment.loadingDialog.show();
                        String load_token_res = App.getInstance().accessToken;
                        // Sends the access token, user id and new name. ProfileInfoCallback
                        // handles the reply.
                        Call<ProfileNameResponse> load_po_resCall = RetrofitProvider.getRetrofit(profileFragment.requireActivity()).create(ApiService.class).updateName(load_token_res, App.getInstance().userId, name);
                        load_po_resCall.enqueue(new ProfileInfoCallback(profileFragment));
                    }
                }
            }
            // Hindi chosen in the language dialog
            default -> {
                SharedPreferences preferences = (SharedPreferences) owner;
                Dialog d = (Dialog) view;
                DialogHelper.LocaleDialogCallbacks callback = (DialogHelper.LocaleDialogCallbacks) input;
                // apply writes asynchronously. AppCache.locale is set directly so the in-memory
                // locale is "hi" before onAccept runs.
                preferences.edit().putString("app_locale", "hi").apply();
                AppCache.locale = "hi";
                d.dismiss();
                callback.onAccept();
                }
        }
    }
}
