/*
 * Shows one Category's items in a two-column grid. onCreate reads the Category from the 'category'
 * Serializable extra, keeps the name, image and input_desc string extras in fields, titles the
 * screen with the category name, and gives the item list and this activity to an ItemAdapter. The
 * back button gets a DispatchingClickListener with code 0.
 */
package com.talmetra.gaming.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gaming.callbacks.DispatchingClickListener;

import com.talmetra.gaming.R;
import com.talmetra.gaming.Responsemodel.Category;
import com.talmetra.gaming.adapters.ItemAdapter;

public class ItemListActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public Category category;
    public RecyclerView recyclerView;
    public SharedPreferences prefs;
    public ItemListActivity self;
    public String name, image, inputDesc;
    public Dialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        // Sizes the window to its content instead of the full screen and lays it out in screen
        // coordinates. The translucent pixel format lets transparent areas show what lies behind.
        getWindow().setAttributes(new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT));
        findViewById(R.id.back_button).setOnClickListener(new DispatchingClickListener(this, 0));
        self = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Get the category from the intent
        Intent intent = getIntent();
        // The caller must put a Category under this key. Without it, category is null and setTitle
        // below throws a NullPointerException.
        category = (Category) intent.getSerializableExtra("category");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");
        inputDesc = intent.getStringExtra("input_desc");

        // Display category name as the title
        setTitle(category.getName());

        // Populate RecyclerView with items in the category
        recyclerView = findViewById(R.id.item_list);

        // Set the layout manager for the RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // With a span count of 2, items are placed two per row and fill the grid row by row.
        recyclerView.setLayoutManager(layoutManager);

        // Set up the adapter for the RecyclerView
        ItemAdapter adapter = new ItemAdapter(category.getItems(), this);
        recyclerView.setAdapter(adapter);
    }
}
