// Stand-in for AppLovin MAX's error value (AppLovin SDK not served).
package com.applovin.mediation;

public class MaxError {
    final String message;

    public MaxError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
