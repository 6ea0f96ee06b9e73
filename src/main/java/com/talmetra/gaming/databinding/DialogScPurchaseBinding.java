/*
 * Implements ViewBinding through getRoot alone, which returns null; no view references are held.
 */
package com.talmetra.gaming.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogScPurchaseBinding implements ViewBinding {

  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
