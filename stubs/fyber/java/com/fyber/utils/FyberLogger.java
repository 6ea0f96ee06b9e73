// Stand-in for the Fyber SDK's logger (com.fyber:fyber-sdk is not served here): d = debug,
// b = warning, c = error with its cause.
package com.fyber.utils;

import android.util.Log;

public final class FyberLogger {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static void c(Throwable cause, String tag, String message) {
        Log.e(tag, message, cause);
    }
}
