/*
 * Groups a ScrollView root with six CardView references that arrive only through the constructor,
 * so the caller must find and pass every view itself. getRoot returns the scroll view, and the
 * annotations mark all seven references as non-null.
 */
package com.talmetra.gaming.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootScroll;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final CardView fourthCard;

  @NonNull
  public final CardView fifthCard;

  @NonNull
  public final CardView sixthCard;

  /**
   * Arguments map in order to the first through sixth card fields; swapping two changes which card
   * each field names.
   */
  public FragmentSettingsBinding(@NonNull ScrollView rootScroll, @NonNull CardView firstCard,
      @NonNull CardView secondCard, @NonNull CardView thirdCard, @NonNull CardView fourthCard,
      @NonNull CardView fifthCard, @NonNull CardView sixthCard) {
    this.rootScroll = rootScroll;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.fifthCard = fifthCard;
    this.sixthCard = sixthCard;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScroll;
  }
}
