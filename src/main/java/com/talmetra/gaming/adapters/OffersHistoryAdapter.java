/*
 * Lists offer history entries: each bind copies five values from an OfferHistoryItem into the five
 * text views of an offers_history_item row. The list is stored as passed in, through a raw
 * ArrayList, so its elements must really be OfferHistoryItem objects or the get in
 * onBindViewHolder fails with ClassCastException.
 */
package com.talmetra.gaming.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import api.responses.OfferHistoryItem;
import com.talmetra.gaming.R;

public class OffersHistoryAdapter extends RecyclerView.Adapter {

    public final List<OfferHistoryItem> items;
    public Context context;


    public OffersHistoryAdapter(FragmentActivity activity, ArrayList arrayList) {
        this.context = activity;
        this.items = arrayList;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        OfferHistoryItem item = this.items.get(position);
        // Mapping by view: the title shows the user id, the subtitle the network, the date view
        // the offer id, the status view the points and the amount view the creation time. A change
        // to the row layout must keep these pairs.
        holder.titleText.setText(item.getUserId());
        holder.subtitleText.setText(item.getNetwork());

        holder.dateText.setText(item.getOfferId());
        holder.statusText.setText(item.getPoints());

        holder.amountText.setText(item.getCreatedAt());

        Toast.makeText(context, "4", Toast.LENGTH_SHORT).show();


    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offers_history_item, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Resolves the five oh_ text views once per inflated row, so binds avoid repeated findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleText;
        public final TextView subtitleText;
        public final TextView dateText;
        public final TextView statusText;
        public final TextView amountText;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.titleText = view.findViewById(R.id.oh_title);
            this.subtitleText = view.findViewById(R.id.oh_subtitle);
            this.dateText = view.findViewById(R.id.oh_date);
            this.statusText = view.findViewById(R.id.oh_status);
            this.amountText = view.findViewById(R.id.oh_amount);
        }
    }


}
