package com.talmetra.gaming;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** Set-up the screen tests share. */
final class Screens {
    private Screens() {
    }

    /** The manifest under test has no PicassoProvider (the merged APK's would), so tests give Picasso its instance. */
    static void usePicasso(Context context) {
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // one instance per process
        }
    }
}
