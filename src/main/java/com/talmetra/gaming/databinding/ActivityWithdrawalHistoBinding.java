/*
 * Binds the activity_withdrawal_histo layout to typed fields. inflate builds the view tree and
 * hands it to bind, which looks up the icon, recycler and empty-state views by id and wraps them
 * together with the root. If any child is absent, construction stops with a NullPointerException,
 * so every field of a returned binding is non-null.
 */
package com.talmetra.gaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmetra.gaming.R;

public final class ActivityWithdrawalHistoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  public ActivityWithdrawalHistoBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView icon, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @NonNull
  public static ActivityWithdrawalHistoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root is added at most once, below; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_withdrawal_histo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawalHistoBinding bind(@NonNull View rootView) {
    ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
    TextView emptyView = ViewBindings.findChildViewById(rootView, R.id.emptyView);
    // A single absent id aborts the whole bind instead of leaving one field null.
    if (icon == null || recyclerView == null || emptyView == null) {
      throw new NullPointerException("Missing required view in activity_withdrawal_histo");
    }
    // The cast requires the layout's root element to be a RelativeLayout; any other root type
    // throws ClassCastException.
    return new ActivityWithdrawalHistoBinding((RelativeLayout) rootView, icon, recyclerView, emptyView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
