/*
 * Shows redeemable items as rows of amount and points, each with the same icon taken from the
 * image field of the hosting ItemListActivity. The context passed to the constructor must be that
 * activity, because onBindViewHolder casts it on every bind. Each row's container gets an
 * ItemRedeemClickListener built from this adapter and the row's item.
 */
package com.talmetra.gaming.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.R;
import com.talmetra.gaming.Responsemodel.Item;
import com.talmetra.gaming.account.ItemListActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<Item> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView amount;
        public final ConstraintLayout container;
        public final ImageView icon;
        public final TextView points;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.amount = view.findViewById(R.id.item_amount);
            this.points = view.findViewById(R.id.item_points);
            // item_container must be a ConstraintLayout in item_item, or this cast throws
            // ClassCastException.
            this.container = (ConstraintLayout) view.findViewById(R.id.item_container);
            this.icon = view.findViewById(R.id.item_icon);
        }
    }

    public ItemAdapter(List<Item> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Item item = this.items.get(position);
        // Every row loads the same image, taken from the activity and not from the item; any other
        // Context type here throws ClassCastException.
        Picasso.get().load(((ItemListActivity) this.context).image).into(holder.icon, null);
        holder.amount.setText(item.getAmount());
        holder.points.setText(item.getPoints());
        // A fresh listener on each bind keeps clicks tied to the item a recycled holder currently
        // shows.
        holder.container.setOnClickListener(new ItemRedeemClickListener(this, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_item, viewGroup, false));
    }
}
