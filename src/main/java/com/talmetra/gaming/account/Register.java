/*
 * Registration form screen. onCreate sets result code 9 up front and binds the name, email,
 * password, confirm-password and referral fields. When a referral code is stored under 'rfb', it
 * fills the referral field with that code and locks it. showErrorDialog builds a non-cancelable
 * error dialog from the logout layout, and onDestroy dismisses any error or loading dialog that is
 * still showing.
 */
package com.talmetra.gaming.account;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseAppCompat;

import app.ui.click.FormClickListener;

import app.callbacks.ActionClickListener;
import app.callbacks.ClickHandler;
import app.callbacks.ReferralClickListener;

import app.gaming.callbacks.RegisterDialogClickListener;

import app.ui.DialogHelper;

public class Register extends BaseAppCompat {
    public Dialog errorDialog, loadingDialog;
    public Register self;
    public String referralCode, firstName, lastName, address, phone;
    public EditText nameField, emailField, passwordField, confirmPasswordField;
    public static final int DEFAULT_CODE = 0;
    public EditText referralField;
    public SharedPreferences prefs;

    public final void showErrorDialog(boolean isReferralError) {
        // Builds a new full-screen translucent dialog on each call. The isReferralError flag is
        // used only by the re-enter button's listener.
        Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null);
        dialog.setContentView(dialogView);

        // Because it is not cancelable, back presses and outside touches do not dismiss it.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the status and navigation bar colours
        // set next to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));


        // Reuses the logout layout; its views keep their logout ids but receive the error image
        // and texts here.
        ImageView image = dialogView.findViewById(R.id.logout_image);
        image.setImageResource(R.drawable.error_def);

        TextView logoutNowTextView = dialogView.findViewById(R.id.logout_now_text);
        logoutNowTextView.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_light));
        logoutNowTextView.setText(getString(R.string.register_error_title));

        TextView areYouSureTextView = dialogView.findViewById(R.id.are_you_sure_text);
        areYouSureTextView.setText(getString(R.string.register_error_desc));

        Button logoutButton = dialogView.findViewById(R.id.logout_button);
        Button cancelButton = dialogView.findViewById(R.id.cancel_button);
        cancelButton.setText(getString(R.string.form_re_enter));
        logoutButton.setText(getString(R.string.invalid_referral));

        cancelButton.setOnClickListener(new RegisterDialogClickListener(this, dialog, isReferralError));

        logoutButton.setOnClickListener(new ClickHandler(this, 2));

        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        self = this;
        // Set before anything else, so the caller receives 9 unless a later setResult replaces it.
        this.setResult(9);
        nameField = findViewById(R.id.name_field);
        emailField = findViewById(R.id.email_field);
        passwordField = findViewById(R.id.password_field);
        confirmPasswordField = findViewById(R.id.confirm_password_field);
        referralField = findViewById(R.id.referral_field);
        loadingDialog = DialogHelper.createAnimatedDialog(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This local shadows the field and is copied into it on the next line.
        String referralCode = prefs.getString("rfb", null);
        this.referralCode = referralCode;
        if (referralCode != null) {
            referralField.setText(referralCode);
            referralField.setEnabled(false);
            referralField.setFocusable(false);
            // With the referral field locked, the Done action on the confirm-password field ends
            // keyboard input there instead of moving to the next field.
            confirmPasswordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        findViewById(R.id.button_register).setOnClickListener(new FormClickListener(this, 3));
        findViewById(R.id.login_text).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.whoAmI).setOnClickListener(new ReferralClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing any showing dialogs here keeps them from outliving the activity's window.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
