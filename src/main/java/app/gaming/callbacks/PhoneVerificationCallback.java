/*
 * Reacts to phone-number verification events for LoginPhone. A failure closes the progress dialog,
 * shows the error text in a long toast and re-enables input. When the code is sent, the
 * verification id is kept and step becomes 2. The single input field then switches from phone
 * entry to code entry, with new title, icon and texts that include the number. Automatic
 * completion does nothing.
 */
package app.gaming.callbacks;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ui.DialogHelper;

import com.talmetra.gaming.R;
import com.talmetra.gaming.account.LoginPhone;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

public final class PhoneVerificationCallback extends PhoneAuthProvider.OnVerificationStateChangedCallbacks {

    public final LoginPhone phone;

    public PhoneVerificationCallback(LoginPhone phoneActivity) {
        this.phone = phoneActivity;
    }

    @Override
    public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
    }

    @Override
    public void onVerificationFailed(@NonNull FirebaseException e) {
        if (phone.progressDialog != null)
            phone.progressDialog.dismiss();
        // Concatenating with "" turns a null message into the text "null".
        Toast.makeText(phone, "" + e.getMessage(), Toast.LENGTH_LONG).show();
        phone.inputEnabled = true;
    }

    @Override
    public void onCodeSent(@NonNull String verificationId, @NonNull PhoneAuthProvider.ForceResendingToken token) {
        // Input is re-enabled in both outcomes, so the user can type again whether the code
        // arrived or sending failed.
        phone.inputEnabled = true;
        phone.step = 2;
        phone.verificationId = verificationId;

        // Switch UI to code-entry mode
        phone.input.removeTextChangedListener(phone.textWatcher);
        phone.countryCodeView.setVisibility(View.GONE);
        // The watcher was removed first, so clearing the field does not reach textWatcher.
        phone.input.setText("");
        phone.input.setGravity(Gravity.CENTER);
        phone.titleView.setText(phone.getString(R.string.h4_code_title));
        phone.iconView.setImageResource(R.drawable.phone_bg_2);
        phone.subtitleView.setText(phone.getString(R.string.h4_code_subtitle));
        phone.descriptionView.setText(DialogHelper.fromHtmlCompat(
                phone.getString(R.string.h4_code_desc) + " <font color='#1cc587'>" + phone.phoneNumber + "</font>"));

        if (phone.progressDialog != null)
            phone.progressDialog.dismiss();
    }
}
