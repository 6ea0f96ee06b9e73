package com.talmetra.gaming.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseAppCompat;

import app.callbacks.ButtonClickListener;
import app.callbacks.ConsentClickListener;
import app.callbacks.NavigationClickListener;
import app.gaming.callbacks.ClickDispatcher;
import app.gaming.callbacks.GlobalMsgToggleListener;
import app.gaming.callbacks.LocalMsgToggleListener;
import app.gaming.callbacks.MultiClickListener;
import app.gaming.callbacks.OptionClickListener;
import app.gaming.callbacks.PushToggleListener;

/**
 * App settings: push topic, global/local message toggles, hardware acceleration, language, cache,
 * logout. Results for the opener: 9 = log out, 7 = restart (after a language change).
 */
public class Settings extends BaseAppCompat {
    public static int state;
    public static final int DEFAULT_VALUE = 0;

    public SharedPreferences prefs, preferences;
    public boolean busy;
    public CompoundButton pushSwitch;
    public View hwOnButton, hwOffButton, hardwareOption, softwareOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        prefs = preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        pushSwitch = findViewById(R.id.push_switch);
        pushSwitch.setChecked(prefs.getInt("p_msgs", 1) == 1);
        pushSwitch.setOnCheckedChangeListener(new PushToggleListener(this));
        CompoundButton globalSwitch = findViewById(R.id.g_msg_switch);
        globalSwitch.setChecked(prefs.getBoolean("g_msg", true));
        globalSwitch.setOnCheckedChangeListener(new GlobalMsgToggleListener(this));
        CompoundButton localSwitch = findViewById(R.id.l_msg_switch);
        localSwitch.setChecked(prefs.getBoolean("l_msg", true));
        localSwitch.setOnCheckedChangeListener(new LocalMsgToggleListener(this));

        hwOnButton = hardwareOption = findViewById(R.id.hw_on);
        hwOffButton = softwareOption = findViewById(R.id.hw_off);
        if (prefs.getBoolean("is_hw", true)) {
            hardwareOption.setBackgroundResource(R.drawable.ic_auto_color);
            softwareOption.setBackgroundResource(R.drawable.ic_adm_color_none);
        } else {
            hwOffButton.setBackgroundResource(R.drawable.rc_blue);
            hwOnButton.setBackgroundResource(R.drawable.settings_btn_bg);
        }
        hardwareOption.setOnClickListener(new MultiClickListener(this, 2));
        hwOffButton.setOnClickListener(new NavigationClickListener(this, 2));

        findViewById(R.id.language).setOnClickListener(new ClickDispatcher(this, 1));
        findViewById(R.id.clear_cache).setOnClickListener(new OptionClickListener(this, 1));
        findViewById(R.id.logout).setOnClickListener(new ButtonClickListener(this, 3));
        findViewById(R.id.close).setOnClickListener(new ConsentClickListener(this, 2));
    }
}
