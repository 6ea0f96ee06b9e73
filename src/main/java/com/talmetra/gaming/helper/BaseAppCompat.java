package com.talmetra.gaming.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * AppCompat counterpart of BaseActivity, the base of the app's own screens. Each screen runs in
 * the language chosen in Settings.
 */
public abstract class BaseAppCompat extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(localized(base));
    }

    /** The language stored as "app_locale" (with its text direction); the device's when none is stored. */
    public static Context localized(Context base) {
        String language = PreferenceManager.getDefaultSharedPreferences(base).getString("app_locale", null);
        if (language == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(language));
        return base.createConfigurationContext(config);
    }
}
