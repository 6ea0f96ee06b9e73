package com.talmetra.gaming.account;

import android.app.Dialog;
import android.os.Bundle;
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
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseAppCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.callbacks.ClickHandler;
import app.callbacks.ConsentClickListener;
import app.gaming.callbacks.CountryPickerItemListener;
import app.gaming.callbacks.DispatchingClickListener;
import app.gaming.callbacks.MultiClickListener;
import app.gaming.callbacks.PhoneVerificationCallback;
import app.ui.DialogHelper;

/**
 * Phone sign-in through Firebase: step 1 sends a code to the number (dial code + digits), step 2
 * signs in with the 6-digit code. A finished sign-in returns result 8.
 */
public class LoginPhone extends BaseAppCompat implements OnCompleteListener<AuthResult> {
    public FirebaseAuth auth;
    public Task<AuthResult> activeRequest;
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

    /** Sends the code again to the number entered in step 1. */
    public void sendRequest() {
        if (step != 2) {
            return;
        }
        progressDialog.show();
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(auth).setPhoneNumber(phoneNumber)
                .setTimeout(60L, TimeUnit.SECONDS).setActivity(this).setCallbacks(new PhoneVerificationCallback(this)).build());
    }

    /** Result of the code sign-in started in step 2. */
    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        activeRequest = null;
        progressDialog.dismiss();
        if (task.isSuccessful()) {
            setResult(8);
            finish();
            return;
        }
        inputEnabled = true;
        dialog = DialogHelper.createStyledDialog(this, R.layout.dialog_notice, 0.6f);
        ((TextView) dialog.findViewById(R.id.notice_text)).setText(getString(R.string.invalid_code));
        dialog.findViewById(R.id.notice_ok).setOnClickListener(new MultiClickListener(this, 1));
        dialog.show();
    }
}
