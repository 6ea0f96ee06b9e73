package listeners;

import android.content.Intent;
import android.view.View;

import com.talmetra.gaming.Responsemodel.Category;
import com.talmetra.gaming.account.ItemListActivity;
import com.talmetra.gaming.adapters.GiftCardAdapter;

/**
 * A tap on a reward category row (GiftCardAdapter) opens that category's items in
 * ItemListActivity.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final GiftCardAdapter adapter;
    public final Category category;
    public final int kind;

    public CategoryClickListener(GiftCardAdapter adapter, Category category, int kind) {
        this.adapter = adapter;
        this.category = category;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ItemListActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("name", category.getName());
        intent.putExtra("image", category.getImage());
        intent.putExtra("input_desc", category.getInput_desc());
        adapter.context.startActivity(intent);
    }
}
