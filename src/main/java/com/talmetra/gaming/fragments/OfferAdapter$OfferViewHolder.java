/*
 * A RecyclerView.ViewHolder subtype whose one protected constructor passes a null view.
 */
package com.talmetra.gaming.fragments;

import androidx.recyclerview.widget.RecyclerView;

public class OfferAdapter$OfferViewHolder extends RecyclerView.ViewHolder {
    protected OfferAdapter$OfferViewHolder() {
        super(null);
    }
}
