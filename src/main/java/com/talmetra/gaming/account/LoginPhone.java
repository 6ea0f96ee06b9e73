package com.talmetra.gaming.account;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.talmetra.gaming.App;
import com.talmetra.gaming.MainActivity;
import com.talmetra.gaming.R;
import com.talmetra.gaming.Tos;
import com.talmetra.gaming.helper.BaseAppCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.responses.AccountResponse;
import api.responses.EncryptedResponse;
import app.callbacks.ClickHandler;
import app.callbacks.ConsentClickListener;
import app.gaming.callbacks.CountryPickerItemListener;
import app.gaming.callbacks.DispatchingClickListener;
import app.gaming.callbacks.MultiClickListener;
import app.ui.DialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiService;
import unnamed.RetrofitProvider;

/**
 * Phone sign-in through Firebase: step 1 sends a code to the number (dial code + digits), step 2
 * signs in with the 6-digit code, step 3 (number verified) signs in with the app's server. A
 * finished sign-in stores the account and profile, opens the terms or home and returns result 8.
 */
public class LoginPhone extends BaseAppCompat implements OnCompleteListener<AuthResult> {
    public FirebaseAuth auth;
    /** The server request in flight, null when none. */
    public Call<?> activeRequest;
    public Dialog dialog, progressDialog, pickerDialog;
    public boolean inputEnabled;
    public int step;
    public String phoneNumber, dialCode, countryCode, verificationId;
    public EditText input;
    public TextWatcher textWatcher;
    public CountryAdapter countryAdapter;
    public TextView countryCodeView, titleView, subtitleView, descriptionView;
    public ImageView iconView;

    /** Country rows from R.array.countries ("cc|ct": country code, dial code). */
    public static final class CountryAdapter extends ArrayAdapter<String> {
        public final List<HashMap<String, String>> countries = new ArrayList<>();

        public CountryAdapter(LoginPhone context) {
            super(context, android.R.layout.simple_list_item_1);
            for (String row : context.getResources().getStringArray(R.array.countries)) {
                HashMap<String, String> country = new HashMap<>();
                country.put("cc", row.split("\\|")[0]);
                country.put("ct", row.split("\\|")[1]);
                countries.add(country);
                add(row.split("\\|")[0] + "  +" + row.split("\\|")[1]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        auth = FirebaseAuth.getInstance();
        step = 1;
        titleView = findViewById(R.id.phone_title);
        iconView = findViewById(R.id.phone_icon);
        subtitleView = findViewById(R.id.phone_subtitle);
        descriptionView = findViewById(R.id.phone_description);
        countryCodeView = findViewById(R.id.phone_country);
        input = findViewById(R.id.phone_input);
        progressDialog = DialogHelper.createAnimatedDialog(this);
        countryAdapter = new CountryAdapter(this);
        dialCode = "+" + countryAdapter.countries.get(0).get("ct");
        countryCode = "+" + countryAdapter.countries.get(0).get("cc");
        countryCodeView.setText(dialCode);
        // The number can be sent once it has at least 6 digits.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputEnabled = s.length() >= 6;
            }
        };
        input.addTextChangedListener(textWatcher);
        countryCodeView.setOnClickListener(v -> {
            pickerDialog = new Dialog(this);
            ListView list = new ListView(this);
            list.setAdapter(countryAdapter);
            list.setOnItemClickListener(new CountryPickerItemListener(this));
            pickerDialog.setContentView(list);
            pickerDialog.show();
        });
        findViewById(R.id.phone_submit).setOnClickListener(new DispatchingClickListener(this, 1));
        findViewById(R.id.phone_resend).setOnClickListener(new ConsentClickListener(this, 1));
        findViewById(R.id.phone_close).setOnClickListener(new ClickHandler(this, 1));
    }

    /**
     * Signs the verified number in with the app's server, as Login does for Google: the account
     * (ref "accountId|secret", user id), then the profile from verify, then the terms or home.
     * After a failure the retry button calls it again.
     */
    public void sendRequest() {
        if (step != 3) {
            return;
        }
        progressDialog.show();
        String device = Base64.encodeToString((App.prefs.getString("did", "xx") + getPackageName()).getBytes(), Base64.DEFAULT);
        ApiService api = RetrofitProvider.getRetrofit(this).create(ApiService.class);
        Call<EncryptedResponse> login = api.phoneLogin(phoneNumber, countryCode, device);
        activeRequest = login;
        login.enqueue(new Callback<EncryptedResponse>() {
            @Override
            public void onResponse(@NonNull Call<EncryptedResponse> call, @NonNull Response<EncryptedResponse> response) {
                EncryptedResponse.ParsedResponse reply = response.body() == null ? null : response.body().parseResponse();
                if (reply == null || reply.getStatus() != 1) {
                    failed(reply == null ? null : reply.getRef());
                    return;
                }
                App app = App.getInstance();
                app.accountId = Long.parseLong(reply.getRef().split("\\|")[0]);
                app.accessToken = reply.getRef();
                app.userId = reply.getUser();
                app.saveAccount();
                Call<AccountResponse> verify = api.verifyAccount(app.accessToken, app.userId);
                activeRequest = verify;
                verify.enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<AccountResponse> call, @NonNull Response<AccountResponse> response) {
                        AccountResponse profile = response.body();
                        if (profile == null || profile.getStatus() != 1) {
                            failed(null);
                            return;
                        }
                        activeRequest = null;
                        progressDialog.dismiss();
                        app.userId = profile.getUserId();
                        app.userName = profile.getName();
                        app.avatarUrl = profile.getAvatar();
                        app.email = profile.getEmail();
                        app.countryCode = profile.getCc();
                        app.saveProfile();
                        setResult(8);
                        startActivity(new Intent(LoginPhone.this, App.prefs.getBoolean("tos", false) ? MainActivity.class : Tos.class));
                        finish();
                    }

                    @Override
                    public void onFailure(@NonNull Call<AccountResponse> call, @NonNull Throwable t) {
                        failed(null);
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<EncryptedResponse> call, @NonNull Throwable t) {
                failed(null);
            }
        });
    }

    /** A refused or failed server sign-in: the server's reason, or the generic error. */
    void failed(String why) {
        activeRequest = null;
        progressDialog.dismiss();
        showNotice(why != null ? why : "There is an error, please contact the programmer.");
    }

    /** Result of the code sign-in started in step 2: a verified number goes on to the server. */
    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        progressDialog.dismiss();
        if (task.isSuccessful()) {
            step = 3;
            sendRequest();
            return;
        }
        inputEnabled = true;
        showNotice(getString(R.string.invalid_code));
    }

    void showNotice(String text) {
        dialog = DialogHelper.createStyledDialog(this, R.layout.dialog_notice, 0.6f);
        ((TextView) dialog.findViewById(R.id.notice_text)).setText(text);
        dialog.findViewById(R.id.notice_ok).setOnClickListener(new MultiClickListener(this, 1));
        dialog.show();
    }
}
