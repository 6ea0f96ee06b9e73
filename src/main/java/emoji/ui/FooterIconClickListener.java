/*
 * Holds an adapter and an icon position for a footer icon click; onClick reads the adapter's class
 * and then executes throw null, which in Java throws a NullPointerException.
 */
package emoji.ui;

import android.view.View;

import com.sylavio.emojiview.adapters.AXFooterIconsAdapter;

public final class FooterIconClickListener implements View.OnClickListener {
    public final int position;
    public final AXFooterIconsAdapter adapter;

    public FooterIconClickListener(AXFooterIconsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.getClass();
        throw null;
    }
}
