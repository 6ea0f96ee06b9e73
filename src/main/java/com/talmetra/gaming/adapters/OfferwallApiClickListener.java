/*
 * Opens APIOffers for the tapped row and passes that item's title and data as the "title" and
 * "data" extras.
 */
package com.talmetra.gaming.adapters;

import android.content.Intent;
import android.view.View;

import com.talmetra.gaming.apioffers.APIOffers;

public final class OfferwallApiClickListener
        implements View.OnClickListener {
    public final OfferwallApiAdapter adapter;
    public final OfferwallApiAdapter.ViewHolder holder;

    public OfferwallApiClickListener(
            OfferwallApiAdapter adapter,
            OfferwallApiAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {

        // The position is read when the click happens rather than stored at bind time, so it
        // follows the item if rows have moved since binding.
        int pos = holder.getAbsoluteAdapterPosition();

        String loadedParams = adapter.items.get(pos).getData();

        Intent intent = new Intent(adapter.context, APIOffers.class);
        intent.putExtra("title", adapter.items.get(pos).getTitle());
        intent.putExtra("data", adapter.items.get(pos).getData());
        adapter.context.startActivity(intent);
    }
}
