package com.talmetra.gaming.helper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Abstract base that adds nothing beyond Activity's own onCreate.
 */
public abstract class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
