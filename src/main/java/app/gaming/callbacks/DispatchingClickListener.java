/*
 * Chooses one of four click actions by the type passed at construction and casts the stored target
 * to the activity it needs. Type 0 finishes ItemListActivity, 1 drives LoginPhone's two-step phone
 * sign-in with Firebase, 2 returns a result from Confetti, and 3 returns result 8 from
 * PopupPreQuiz. Any other type does nothing. For type 1, LoginPhone's step field decides the work:
 * step 1 sends the phone number for verification and step 2 submits the SMS code.
 */
package app.gaming.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.talmetra.gaming.R;
import com.talmetra.gaming.account.ItemListActivity;
import com.talmetra.gaming.account.Login;
import com.talmetra.gaming.account.LoginPhone;
import com.talmetra.gaming.helper.Confetti;
import com.talmetra.gaming.helper.PopupPreQuiz;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public final class DispatchingClickListener implements View.OnClickListener
{
    public final Object target;

    public final int type;

    public DispatchingClickListener(Object target, int type)
    {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.type)
        {
            case 0:
                {
                    Activity target = (ItemListActivity) this.target;
                    int defaultValue = ItemListActivity.DEFAULT_VALUE;
                    target.finish();
                    return;
                }
            case 1:
                {
                    LoginPhone target = (LoginPhone) this.target;
                    // inputEnabled blocks repeat clicks while a request is in flight; both steps
                    // clear it before calling Firebase.
                    if (!target.inputEnabled) {
                        return;
                    }
                    int id = target.step;
                    if (id == 1) {
                        Dialog id_progress = target.progressDialog;
                        if (id_progress != null) {
                            id_progress.show();
                        }
                        // The full number is the dial code followed by the typed digits; for
                        // example, "+44" and "7700900123" give "+447700900123".
                        target.phoneNumber = target.dialCode + target.input.getText().toString();
                        // The country code is written with commit, so it is saved synchronously
                        // before verification starts.
                        Login.prefs.edit().putString("cc", target.countryCode).commit();
                        // Removes the text watcher so that further edits of the field no longer
                        // reach it.
                        target.input.removeTextChangedListener(target.textWatcher);
                        target.inputEnabled = false;
                        try {
                            FirebaseAuth fau = target.auth;
                            PhoneAuthOptions.Builder authBuilder = PhoneAuthOptions.newBuilder(fau);
                            authBuilder.setPhoneNumber(target.phoneNumber);
                            Long l = 60L;
                            TimeUnit unit = TimeUnit.SECONDS;
                            // The timeout is 60 seconds; converting seconds to seconds leaves the
                            // value at 60.
                            authBuilder.setTimeout(unit.convert(l, unit), unit);
                            authBuilder.setActivity(target);
                            // Verification outcomes are delivered to a PhoneVerificationCallback
                            // bound to this LoginPhone.
                            authBuilder.setCallbacks(new PhoneVerificationCallback(target));
                            PhoneAuthProvider.verifyPhoneNumber(authBuilder.build());
                        } catch (Exception e) {
                            Dialog id_progress_err = target.progressDialog;
                            if ((id_progress_err != null) && (id_progress_err.isShowing())) {
                                target.progressDialog.dismiss();
                            }
                            Toast.makeText(target, "Cannot verify the number at this time!", Toast.LENGTH_LONG).show();
                            target.finish();
                        }
                    } else if (id == 2) {
                        String code = target.input.getText().toString();
                        // Only a code of exactly six characters is sent; any other length shows a
                        // toast and keeps input enabled so the user can try again.
                        if (code.length() != 6) {
                            Toast.makeText(target, target.getString(R.string.invalid_code), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Dialog id_progress_code = target.progressDialog;
                            if (id_progress_code != null) {
                                id_progress_code.show();
                            }
                            target.inputEnabled = false;
                            // The credential pairs the stored verificationId with the typed code;
                            // LoginPhone serves both as the activity scope and as the completion
                            // listener.
                            target.auth.signInWithCredential(PhoneAuthProvider.getCredential(target.verificationId, code)).addOnCompleteListener(target, target);
                        }
                    }
                }
                return;
            case 2:
                {
                    Confetti target = (Confetti) this.target;
                    int defaultCode = Confetti.DEFAULT_CODE;

                    target.getClass();
                    // Returns resultCode with the extra btn=true, so the caller can tell that this
                    // finish came from the button.
                    Intent intent = new Intent();
                    intent.putExtra("btn", true);
                    target.setResult(target.resultCode, intent);
                    target.finish();
                    return;
                }
            case 3:
                {
                    Activity target = (PopupPreQuiz) this.target;
                    int resultCode = PopupPreQuiz.DEFAULT_CODE;
                    // Sets result code 8 before finishing, so the caller receives it.
                    target.setResult(8);
                    target.finish();
                }
                return;
        }
    }
}
