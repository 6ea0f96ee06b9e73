/*
 * Renders withdrawal history rows from GameHistoryItem objects. Each bind writes labelled gift,
 * points and recipient texts, a colored status word, and the item's timestamp formatted as
 * day/month/year with 24-hour time. The list passed to the constructor is kept as is, so its
 * current size drives getItemCount.
 */
package com.talmetra.gaming.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import api.responses.GameHistoryItem;
import com.talmetra.gaming.R;

public class WithdrawalAdapter extends RecyclerView.Adapter {
    public final List<GameHistoryItem> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView dateText;
        public final TextView giftText;
        public final TextView pointsText;
        public final TextView recipientText;
        public final TextView statusText;

        /**
         * Binds the five wd_ views of item_withdrawal once per inflated row.
         */
        public ViewHolder(@NonNull View view) {
            super(view);
            this.giftText = view.findViewById(R.id.wd_gift);
            this.pointsText = view.findViewById(R.id.wd_points);
            this.recipientText = view.findViewById(R.id.wd_to);
            this.dateText = view.findViewById(R.id.wd_date);
            this.statusText = view.findViewById(R.id.wd_status);
        }
    }

    public WithdrawalAdapter(ArrayList<GameHistoryItem> arrayList) {
        this.items = arrayList;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        GameHistoryItem gameHistoryItem = this.items.get(position);
        // Each label is built fresh on every bind: for example, a gift name of Card gives "Gift:
        // Card", and a null value appends the text null.
        StringBuilder stringBuilderGift = new StringBuilder("Gift: ");
        stringBuilderGift.append(gameHistoryItem.getGName());
        holder.giftText.setText(stringBuilderGift.toString());

        StringBuilder stringBuilderPoints = new StringBuilder("Points: ");
        stringBuilderPoints.append(gameHistoryItem.getPoints());
        holder.pointsText.setText(stringBuilderPoints.toString());

        StringBuilder stringBuilderRecipient = new StringBuilder("to: ");
        stringBuilderRecipient.append(gameHistoryItem.getToAcc());
        holder.recipientText.setText(stringBuilderRecipient.toString());

        // Status codes: 1 is Completed, 0 is Pending and 2 is Rejected, each wrapped in a font tag
        // and parsed with Html.fromHtml to color it. A null code throws NullPointerException from
        // the string switch, and any other value leaves the status view's current text in place.
        String isCompleted = gameHistoryItem.getIsCompleted();
        switch (isCompleted) {
            case "1":
                holder.statusText.setText(Html.fromHtml("<font color='#4CAF50'>Completed</font>"));
                break;
            case "0":
                holder.statusText.setText(Html.fromHtml("<font color='#FFC107'>Pending</font>"));
                break;
            case "2":
                holder.statusText.setText(Html.fromHtml("<font color='#FF5722'>Rejected</font>"));
                break;
        }
        // The value is treated as seconds; multiplying by 1000 gives the milliseconds that Date
        // expects, so 90 becomes 90000, ninety seconds past the epoch. The product is computed as
        // a long, so large second counts do not overflow an int.
        Date date = new Date(gameHistoryItem.getDate().longValue() * 1000);
        // A new SimpleDateFormat is built on each bind with the device's default locale and time
        // zone; the pattern prints the 24-hour clock with seconds.
        String strFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date);
        holder.dateText.setText(strFormat);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_withdrawal, viewGroup, false));
    }
}
