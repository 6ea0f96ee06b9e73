package com.talmetra.gaming;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.talmetra.gaming.helper.BaseAppCompat;

import app.callbacks.ClickHandler;
import app.callbacks.ConsentClickListener;

/**
 * Terms screen. Accepting stores "tos" and opens MainActivity; declining closes it, except on the
 * first run, when the terms have never been accepted.
 */
public class Tos extends BaseAppCompat {
    public TextView statusText;
    public boolean started;
    public boolean firstRun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);
        firstRun = !PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("tos", false);
        statusText = findViewById(R.id.tos_status);
        findViewById(R.id.tos_accept).setOnClickListener(new ConsentClickListener(this, 0));
        findViewById(R.id.tos_decline).setOnClickListener(new ClickHandler(this, 0));
    }
}
