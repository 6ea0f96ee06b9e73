/*
 * Shows offerwall entries from the config reply as cards with a title and a network image, using
 * the h6_offerwall_card layout it shares with OfferwallWebAdapter. Unlike that adapter, it does
 * not fill the card's description. Its click listener is built from the adapter and the row's
 * holder rather than from the item.
 */
package com.talmetra.gaming.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import api.responses.ConfigResponse;
import com.talmetra.gaming.R;

public class OfferwallApiAdapter extends RecyclerView.Adapter {

    public final List<ConfigResponse.OfferWalls.OfferItem> items;
    public final Context context;

    /**
     * The fields are non-final but are filled once, in the constructor, from the inflated card.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView imageView;
        public CardView cardView;


        public ViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.h6_card_title);
            this.imageView = view.findViewById(R.id.h6_card_image);
            // h6_card must be a CardView in the layout, or this cast fails with
            // ClassCastException.
            this.cardView = (CardView) view.findViewById(R.id.h6_card);
        }
    }


    public OfferwallApiAdapter(FragmentActivity activity, ArrayList arrayList) {
        // The raw list is stored as passed, not copied; its elements must be OfferItem objects or
        // binding throws ClassCastException.
        this.items = arrayList;
        this.context = activity;
        String packageName = activity.getPackageName();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ConfigResponse.OfferWalls.OfferItem item = this.items.get(position);
        holder.titleText.setText(item.getTitle());

        // noFade makes Picasso set the image without its default fade-in, and the null callback
        // leaves load errors unreported.
        RequestCreator request = Picasso.get().load(item.getNetworkImage());
        request.noFade();
        request.into(holder.imageView, null);

        // The listener is set on each bind and is given the holder, whose contents change as
        // RecyclerView recycles it.
        holder.cardView.setOnClickListener(new OfferwallApiClickListener(this, holder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.h6_offerwall_card, parent, false);
        return new ViewHolder(view);
    }
}
