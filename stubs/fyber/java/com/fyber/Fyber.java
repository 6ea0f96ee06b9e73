// Stand-in for the Fyber Offer Wall SDK entry point (com.fyber:fyber-sdk is not served here).
// Holds the members the app calls, under the names it calls them: c(activity, appId) gives the
// instance, b.e its credentials builder, c whether it started, b() starts it, a() the settings.
package com.fyber;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import request.AdvertisingIdRetriever;
import request.AdvertisingIdThread;
import request.Credentials;

public final class Fyber {
    private static Fyber instance;

    public final Starter b;
    public final AtomicBoolean c = new AtomicBoolean(false);
    private final Activity activity;

    private Fyber(Activity activity, String appId) {
        this.activity = activity;
        this.b = new Starter(new Credentials.Builder(appId));
    }

    public static synchronized Fyber c(Activity activity, String appId) {
        if (instance == null || !instance.c.get()) {
            instance = new Fyber(activity, appId);
        }
        return instance;
    }

    /** Starts the SDK once: the credentials become the ones every request uses. */
    public void b() {
        if (c.compareAndSet(false, true)) {
            a_2.b.d = new Credentials(b.e);
            new AdvertisingIdThread(new AdvertisingIdRetriever(), activity.getApplicationContext()).start();
        }
    }

    public static a_2 a() {
        return a_2.b;
    }

    /** Settings of the started SDK. */
    public static final class Starter {
        public final Credentials.Builder e;

        Starter(Credentials.Builder e) {
            this.e = e;
        }
    }

    public static final class Settings {
        public enum UIStringIdentifier {
            ERROR_LOADING_OFFERWALL,
            ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION
        }

        public final Map<UIStringIdentifier, String> a = new HashMap<>();

        Settings() {
            a.put(UIStringIdentifier.ERROR_LOADING_OFFERWALL, "Error loading the offer wall");
            a.put(UIStringIdentifier.ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION,
                    "Error loading the offer wall: no internet connection");
        }
    }
}
