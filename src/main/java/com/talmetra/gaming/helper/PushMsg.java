package com.talmetra.gaming.helper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.talmetra.gaming.R;

import java.util.Set;

import app.callbacks.NavigationClickListener;

/**
 * Shows the push messages stored under "push_msg" once, then forgets them; OK closes.
 */
public class PushMsg extends BaseAppCompat {
    public static int state;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_msg);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Set<String> messages = prefs.getStringSet("push_msg", null);
        if (messages != null)
            ((TextView) findViewById(R.id.msg)).setText(TextUtils.join("\n\n", messages));
        prefs.edit().remove("push_msg").apply();
        findViewById(R.id.okBtn).setOnClickListener(new NavigationClickListener(this, 3));
    }
}
