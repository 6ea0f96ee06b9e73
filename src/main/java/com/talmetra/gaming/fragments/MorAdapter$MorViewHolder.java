/*
 * A RecyclerView.ViewHolder subtype whose one protected constructor passes a null view.
 */
package com.talmetra.gaming.fragments;

import androidx.recyclerview.widget.RecyclerView;

public class MorAdapter$MorViewHolder extends RecyclerView.ViewHolder {
    protected MorAdapter$MorViewHolder() {
        super(null);
    }
}
