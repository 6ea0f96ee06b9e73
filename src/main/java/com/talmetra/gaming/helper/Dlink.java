/*
 * Reads the dynamic link that launched this screen, saves its "iby" parameter as "rfb" in the
 * default shared preferences, then opens Splash and closes itself. Failures go to
 * DlinkFailureHandler instead.
 */
package com.talmetra.gaming.helper;

import android.app.Activity;
import android.os.Bundle;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.talmetra.gaming.Splash;

import app.callbacks.DlinkFailureHandler;

public class Dlink extends Activity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The link that opened this screen; a referral link carries the referrer as "iby".
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, data -> {
                    // data is null when the intent carries no dynamic link; Splash still opens,
                    // and nothing is saved.
                    Uri link = data == null ? null : data.getLink();
                    String referrer = link == null ? null : link.getQueryParameter("iby");
                    if (referrer != null) {
                        // apply writes in the background, and a later referral link overwrites the
                        // stored value.
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("rfb", referrer).apply();
                    }
                    startActivity(new Intent(this, Splash.class));
                    finish();
                })
                .addOnFailureListener(new DlinkFailureHandler(this));
    }

    public interface DlinkListener {

    }
}
