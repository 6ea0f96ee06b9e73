/*
 * Shows a history list for the current user. onCreate inflates the screen, shows a progress dialog
 * and, if the device has a network connection, requests the history with the access token and user
 * id stored on the App singleton. HistoryCallback receives the reply and either fills listView
 * through HistoryListAdapter or reveals the empty view, closing the progress dialog in both cases.
 * Without a connection no request is made, and a different dialog is shown instead.
 */
package com.talmetra.gaming.account;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseAppCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.ui.click.ActionClickListener;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.RetrofitProvider;
import unnamed.ApiService;

import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

public class rHistory extends BaseAppCompat {

    public static final int defaultType;

    /**
     * Holds the dialog returned by DialogHelper.showLoadingDialog in the offline case; its current
     * value is passed back into that call.
     */
    public Dialog dialog;
    /**
     * Public so HistoryCallback can attach the adapter or hide the list.
     */
    public ListView listView;
    /**
     * Shown in onCreate, then dismissed either there when offline or by HistoryCallback.
     */
    public Dialog progressDialog;

    static {
        defaultType = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.history_ref);
        WindowHelper.setupWindow(this);
        WindowHelper.setupStatusBar(this);
        // Stored in the field before the request is sent, because HistoryCallback dismisses it
        // through that field.
        Dialog progress = DialogHelper.createProgressDialog(this);
        this.progressDialog = progress;
        progress.show();
        findViewById(R.id.history_back).setOnClickListener(new ActionClickListener(this, 3));
        // Assigned before the request is enqueued, so the callback finds the list view already
        // set.
        this.listView = findViewById(R.id.history_list);
        // Offline: close the spinner, show the connection dialog and skip the request entirely.
        if (!ToastHelper.isNetworkConnected(this)) {
            progress.dismiss();
            this.dialog = DialogHelper.showLoadingDialog(this.dialog, this);
            return;
        }
        // The callback is bound to this activity and updates its views when the reply arrives.
        String accessToken = App.getInstance().accessToken;
        RetrofitProvider.getClient(this)
                .create(ApiService.class)
                .getHistory(accessToken, App.getInstance().userId)
                .enqueue(new HistoryCallback(this));
    }

    /**
     * ListView adapter over the maps from the history reply. It keeps the list it was given rather
     * than copying it, and inflates history_ref_item for each new row.
     */
    public static final class HistoryListAdapter extends BaseAdapter {

        public final ArrayList<HashMap<String, String>> items;
        public final LayoutInflater inflater;

        public HistoryListAdapter(rHistory history, ArrayList arrayList) {
            this.inflater = LayoutInflater.from(history);
            this.items = arrayList;
        }

        @Override // android.widget.Adapter
        public final int getCount() {
            return this.items.size();
        }

        @Override // android.widget.Adapter
        public final Object getItem(int position) {
            return null;
        }

        @Override // android.widget.Adapter
        public final long getItemId(int position) {
            return 0L;
        }

        @Override // android.widget.Adapter
        public final View getView(int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when ListView supplies one and inflates history_ref_item
            // only for new rows.
            if (view == null) {
                view = this.inflater.inflate(R.layout.history_ref_item, viewGroup, false);
            }
            ImageView imageView = view.findViewById(R.id.history_image);
            TextView textView = view.findViewById(R.id.history_name);
            TextView textView2 = view.findViewById(R.id.history_date);
            HashMap<String, String> map = this.items.get(position);
            String name = "name";
            String nameText = map.get(name);
            String sincePrefix = "Since ";
            // The date gets a fixed prefix: a date value X shows as "Since X". A missing date key
            // concatenates as the text null, giving "Since null".
            String dateText = sincePrefix + this.items.get(position).get("date");
            textView.setText(nameText);
            textView2.setText(dateText);
            // Loads each row's image with Picasso, showing the loading animation until it arrives
            // and the avatar drawable if it fails.
            RequestCreator request = Picasso.get().load(this.items.get(position).get("image"));
            request.placeholder(R.drawable.anim_loading);
            request.error(R.drawable.avatar);
            request.into(imageView, null);
            return view;
        }
    }
}
