/*
 * Implements the ViewBinding interface with no bound view fields, and getRoot returns null.
 */
package com.veldavex.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OtMainActivityBinding implements ViewBinding {

    @NonNull
    @Override
    public View getRoot() {
        return null;
    }
}
