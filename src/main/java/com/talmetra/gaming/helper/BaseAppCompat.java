package com.talmetra.gaming.helper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * AppCompat counterpart of BaseActivity, the base of the app's own screens.
 */
public abstract class BaseAppCompat extends AppCompatActivity {
}
