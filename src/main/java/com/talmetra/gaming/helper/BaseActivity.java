package com.talmetra.gaming.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Abstract base of the launcher screens: runs them in the language chosen in Settings.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(BaseAppCompat.localized(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
