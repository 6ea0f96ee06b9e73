/*
 * Application subclass that keeps the user's profile, account and version values in public fields
 * mirrored to the default SharedPreferences. onCreate sets the static instance and prefs, starts
 * AppsFlyer only when a key is stored under "d_key", then loads every field from prefs with
 * defaults. The save methods write the fields back key by key. getInstance and prefs stay null
 * until onCreate has run, so callers must not use them earlier.
 */
package com.talmetra.gaming;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.widget.a_2;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;

public class App
        extends MultiDexApplication {
    public static App instance;

    public String userId;
    public String userName;
    public String avatarUrl;
    public String email;
    public String countryCode;
    public int versionCode;
    public int updateForce;

    public long accountId;
    public String accessToken;

    public static SharedPreferences prefs;

    public static synchronized App getInstance() {
        return instance;
    }

    /**
     * Passes eleven keys to a_2.d, including "code" and "p_msgs", which no save method here
     * writes; the in-memory fields are not reset by this call.
     */
    public static void clearPreferences() {
        a_2.d(prefs, "account_id");
        a_2.d(prefs, "access_token");
        a_2.d(prefs, "userid");
        a_2.d(prefs, "name");
        a_2.d(prefs, "avatar");
        a_2.d(prefs, "email");
        a_2.d(prefs, "code");
        a_2.d(prefs, "cc");
        a_2.d(prefs, "p_msgs");
        a_2.d(prefs, "version_code");
        a_2.d(prefs, "update_force");
    }

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed right after the base context is attached so secondary dex classes can be
        // loaded before any other app code runs.
        MultiDex.install(this);
    }

    /**
     * Each key gets its own editor and asynchronous apply, so the two writes are queued
     * independently rather than committed together.
     */
    public final void saveAccount() {
        App.prefs.edit().putLong("account_id", accountId).apply();
        App.prefs.edit().putString("access_token", accessToken).apply();
    }

    public final void saveProfile() {
        App.prefs.edit().putString("userid", userId).apply();
        App.prefs.edit().putString("name", userName).apply();
        App.prefs.edit().putString("avatar", avatarUrl).apply();
        App.prefs.edit().putString("email", email).apply();
        App.prefs.edit().putString("cc", countryCode).apply();
    }

    public final void saveVersionInfo() {
        App.prefs.edit().putInt("version_code", versionCode).apply();
        App.prefs.edit().putInt("update_force", updateForce).apply();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // With no stored key, AppsFlyer is neither initialised nor started.
        String devKey = prefs.getString("d_key", null);
        if (devKey != null) {
            AppsFlyerLib.getInstance().init(devKey, new AttributionListener(), this);
            AppsFlyerLib.getInstance().start(this);
        }
        userId = prefs.getString("userid", "");
        userName = prefs.getString("name", "");
        avatarUrl = prefs.getString("avatar", "");
        email = prefs.getString("email", "");
        prefs.getString("code", "");
        // Country defaults to "us"; other strings default to empty and the numeric values to 0.
        countryCode = prefs.getString("cc", "us");
        versionCode = prefs.getInt("version_code", 0);
        updateForce = prefs.getInt("update_force", 0);
        accountId = prefs.getLong("account_id", 0L);
        accessToken = prefs.getString("access_token", "");
    }
}
