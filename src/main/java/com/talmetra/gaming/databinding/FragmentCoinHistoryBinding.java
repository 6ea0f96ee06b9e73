/*
 * Inflates fragment_coin_history with no parent and exposes its root frame and its recycler list.
 * inflate both builds the tree and binds it, and throws NullPointerException if the recycler id is
 * absent.
 */
package com.talmetra.gaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talmetra.gaming.R;

public final class FragmentCoinHistoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentCoinHistoryBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentCoinHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the caller
    // attaches getRoot itself.
    View root = inflater.inflate(R.layout.fragment_coin_history, null, false);
    RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recyclerView);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view in fragment_coin_history");
    }
    // The cast requires the layout's root element to be a FrameLayout.
    return new FragmentCoinHistoryBinding((FrameLayout) root, recyclerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
