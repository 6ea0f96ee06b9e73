// Stands in for com.google.firebase.FirebaseException (firebase-common, not served here): the error type of Firebase calls.
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
