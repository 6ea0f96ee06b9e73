/*
 * RecyclerView adapter whose onCreateViewHolder inflates history_ref_item, the same row layout
 * that HistoryListAdapter in the account package uses, and wraps it in a ViewHolder. The holder's
 * constructor looks up the history_name, history_subtitle and history_date views from that row.
 */
package com.talmetra.gaming.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.talmetra.gaming.R;

public class HistoryAdapter extends RecyclerView.Adapter {

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View view) {
            super(view);
            TextView titleText = view.findViewById(R.id.history_name);
            TextView subtitleText = view.findViewById(R.id.history_subtitle);
            TextView dateText = view.findViewById(R.id.history_date);
        }
    }

    @Override
    public int getItemCount() {
        throw null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        throw null;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView adds the row itself, while the
        // parent still supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_ref_item, parent, false);
        return new ViewHolder(view);
    }
}
