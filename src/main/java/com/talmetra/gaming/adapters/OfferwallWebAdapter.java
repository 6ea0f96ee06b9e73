/*
 * Shows offerwall entries from the config reply as h6_offerwall_card cards with a title, a
 * description and a network image. A click on a card is handled by an OfferwallWebClickListener
 * built from this adapter and the bound OfferItem. The app's package name is read once in the
 * constructor and kept in a public field.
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

public class OfferwallWebAdapter extends RecyclerView.Adapter {

    /**
     * Read from the activity once at construction and fixed for the life of the adapter.
     */
    public final String packageName;
    public final List<ConfigResponse.OfferWalls.OfferItem> items;
    public final Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView descriptionText;
        public ImageView imageView;
        public CardView cardView;

        /**
         * Looks up the same ids as the holder in OfferwallApiAdapter, plus h6_card_desc for the
         * description.
         */
        public ViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.h6_card_title);
            this.descriptionText = view.findViewById(R.id.h6_card_desc);
            this.imageView = view.findViewById(R.id.h6_card_image);
            this.cardView = (CardView) view.findViewById(R.id.h6_card);
        }
    }

    public OfferwallWebAdapter(FragmentActivity activity, ArrayList arrayList) {
        this.items = arrayList;
        this.context = activity;
        this.packageName = activity.getPackageName();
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
        // The description is set on every bind, so a recycled card never keeps another item's
        // text.
        holder.descriptionText.setText(item.getDescription());

        RequestCreator request = Picasso.get().load(item.getNetworkImage());
        request.noFade();
        request.into(holder.imageView, null);

        // The item itself is captured, so a click acts on the entry that was bound when the
        // listener was set; the next bind replaces the listener.
        holder.cardView.setOnClickListener(new OfferwallWebClickListener(this, item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.h6_offerwall_card, parent, false);
        return new ViewHolder(view);
    }
}
