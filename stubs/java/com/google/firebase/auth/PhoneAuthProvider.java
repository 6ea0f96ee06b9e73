// Stands in for Firebase Auth's PhoneAuthProvider (firebase-auth, not served here). No SMS leaves this machine: each
// verification makes a random 6-digit code, writes it to the log (tag "PhoneAuth") and reports it as sent.
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    static final Map<String, String> codes = new HashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        options.activity.runOnUiThread(() -> {
            if (options.phoneNumber == null || !options.phoneNumber.matches("\\+[0-9]{6,15}")) {
                options.callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + options.phoneNumber));
                return;
            }
            String id = UUID.randomUUID().toString();
            String code = String.format("%06d", new SecureRandom().nextInt(1000000));
            codes.put(id, code);
            Log.i("PhoneAuth", "code for " + options.phoneNumber + ": " + code);
            options.callbacks.onCodeSent(id, new ForceResendingToken());
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }
}
