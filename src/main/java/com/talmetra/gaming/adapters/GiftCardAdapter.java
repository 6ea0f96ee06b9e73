/*
 * Binds a list of Category objects to a RecyclerView of image tiles. onCreateViewHolder inflates
 * item_reward_cat, and onBindViewHolder loads the category's image with Picasso and attaches a
 * CategoryClickListener built from this adapter and that category. The list is kept as passed in,
 * so its size at each getItemCount call sets the row count.
 */
package com.talmetra.gaming.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.R;
import com.talmetra.gaming.Responsemodel.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

import listeners.CategoryClickListener;

public class GiftCardAdapter extends RecyclerView.Adapter {
    public final List<Category> categories;
    public final Context context;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setClickable(true);
            this.image = itemView.findViewById(R.id.gift_image);
        }
    }

    public GiftCardAdapter(List<Category> list, FragmentActivity giftcardFrag) {
        this.categories = list;
        this.context = giftcardFrag;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.categories.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint(value = "RecyclerView") int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Category category = this.categories.get(position);
        // No placeholder or error image is set here, unlike the history rows, and the null
        // callback means load results are not reported back.
        Picasso.get().load(category.getImage()).into(holder.image, null);
        // A new listener is attached on every bind, so a recycled holder always clicks through to
        // the category it currently shows.
        holder.itemView.setOnClickListener(new CategoryClickListener(this, category, 0));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_cat, parent, false));
    }
}
