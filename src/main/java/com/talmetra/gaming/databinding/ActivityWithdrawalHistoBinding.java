package com.talmetra.gaming.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a root layout, an icon and a list; each reference is final and set only by the
 * constructor.
 */
public final class ActivityWithdrawalHistoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Arguments are stored in the order given, so callers must pass non-null views in that order.
   */
  public ActivityWithdrawalHistoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView icon, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the first constructor argument.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
