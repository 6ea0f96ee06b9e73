// Stands in for Firebase Auth's FirebaseAuth (firebase-auth, not served here): signs in when the typed code matches the
// one PhoneAuthProvider made for that verification.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String code = PhoneAuthProvider.codes.get(credential.verificationId);
        if (code == null || !code.equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseException("The verification code is invalid."));
        }
        PhoneAuthProvider.codes.remove(credential.verificationId);
        return Tasks.forResult(new AuthResult() { });
    }
}
