/*
 * Shows a message built from intent extras, with "title" and "info" rendered as HTML, a "don't
 * show again" checkbox and an OK button whose clicks go to ClickDispatcher with code 4. The back
 * key is ignored, so the OK button is the way out.
 */
package com.talmetra.gaming.helper;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import app.gaming.callbacks.ClickDispatcher;

import com.talmetra.gaming.R;

import app.ui.DialogHelper;

public class GlobalMsg extends BaseAppCompat {

    public CheckBox dontShowAgain;
    public SharedPreferences prefs;
    public String notificationId;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Bundle extras = getIntent().getExtras();
            String msg = extras.getString("title");
            setContentView(R.layout.global_msg);
            // The title is optional; without it the msg view keeps the text from its layout.
            if(msg != null)
                ((TextView)findViewById(R.id.msg)).setText(DialogHelper.fromHtmlCompat(msg));
            String info = extras.getString("info");
            ((TextView)findViewById(R.id.info)).setText(DialogHelper.fromHtmlCompat(info));
            notificationId = extras.getString("id");
            dontShowAgain = findViewById(R.id.msgChk);
            // The preferences, the checkbox and notificationId are kept in fields so they outlive onCreate.
            prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            findViewById(R.id.okBtn)
                    .setOnClickListener(new ClickDispatcher(this, 4));

        }catch (Exception e){
            // Missing extras make getExtras return null, which throws above and ends the screen
            // here.
            finish();
        }
    }

    /**
     * Not calling super means back neither finishes the activity nor sets a result.
     */
    @Override
    public final void onBackPressed() {

        // Don't allow this msg to be skipped
    }
}
