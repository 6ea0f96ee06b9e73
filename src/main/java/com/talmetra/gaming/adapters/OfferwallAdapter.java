/*
 * RecyclerView adapter with an inner, non-static ViewHolder, so each holder instance is tied to an
 * enclosing adapter instance. getItemId returns 0 for every position.
 */
package com.talmetra.gaming.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class OfferwallAdapter extends RecyclerView.Adapter{

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder() {
            super(null);
        }
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ((ViewHolder) viewHolder).getClass();
        throw null;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        throw null;
    }
}
