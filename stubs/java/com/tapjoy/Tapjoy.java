// Stand-in for the Tapjoy SDK entry point (com.tapjoy:tapjoy-android-sdk is not served here):
// connect needs an SDK key, setUserID needs a connection; results come back on the main thread.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public final class Tapjoy {
    static boolean connected;
    static String userId;

    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            connected = sdkKey != null && !sdkKey.trim().isEmpty();
            if (connected) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure();
            }
        });
    }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!connected || id == null || id.isEmpty()) {
                listener.onSetUserIDFailure("Tapjoy is not connected or the user id is empty");
            } else {
                userId = id;
                listener.onSetUserIDSuccess();
            }
        });
    }
}
