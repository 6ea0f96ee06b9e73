/*
 * Activity that shows a ranked player list, reusing a list held in AppCache under
 * "leaderboard_list" and otherwise fetching it with the stored access token and user id through
 * LeaderboardCallback. showEntries either reveals the no-data view or installs a
 * LeaderboardAdapter that reads entries straight from the activity. onDestroy writes entries back
 * to the cache, so a later visit with a cached list skips the network.
 */
package com.talmetra.gaming;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.callbacks.ButtonClickListener;
import app.callbacks.LeaderboardCallback;

import app.ui.DialogHelper;
import app.ui.AppCache;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

import com.talmetra.gaming.helper.BaseAppCompat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Retrofit;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class Leaderboard
        extends BaseAppCompat {
    public static final int initialIndex = 0;
    public ListView listView;

    public Dialog progressDialog;
    public ArrayList<HashMap<String, String>> cachedList;

    public ArrayList<HashMap<String, String>> entries;
    public Dialog noInternetDialog;

    /**
     * Requires entries to be non-null; an empty list hides the ListView and shows the nodata view
     * instead of installing an adapter.
     */
    public final void showEntries() {
        if (this.entries.size() == 0) {
            this.listView.setVisibility(View.GONE);
            this.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
        } else {
            this.listView.setAdapter(new LeaderboardAdapter(this));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_leaderboard);
        WindowHelper.configureWindow(this);
        WindowHelper.configureBars(this);

        this.listView = (ListView)this.findViewById(R.id.myListView);
        this.findViewById(R.id.navHome).setOnClickListener(new ButtonClickListener(this, 0));
        this.progressDialog = DialogHelper.createAnimatedDialog(this);
        // A key mapped to null, as stored after an offline visit, still yields null here and so
        // triggers a fresh fetch.
        this.entries = AppCache.listCache.containsKey("leaderboard_list") ? AppCache.listCache.get("leaderboard_list") : null;
        if (this.entries == null) {
            if (!ToastHelper.isNetworkConnected(this)) {
                this.noInternetDialog = DialogHelper.showLoadingDialog(this.noInternetDialog, this);
                // Returning here leaves entries null, which onDestroy then caches as null.
                return;
            }
            this.progressDialog.show();
            String accessToken = App.getInstance().accessToken;
            Retrofit retrofit = RetrofitProvider.getRetrofit(this);
            ApiService apiService = retrofit.create(ApiService.class);
            apiService.fetchLeaderboard(accessToken, App.getInstance().userId).enqueue(new LeaderboardCallback(this));
        } else {
            this.showEntries();
        }
    }

    @Override
    public final void onDestroy() {
        // Stores the list even when it is null or empty; an empty list is reused on the next visit
        // without refetching.
        AppCache.listCache.put("leaderboard_list", this.entries);
        super.onDestroy();
    }


    /**
     * Inner class, so every call reads the activity's current entries list rather than a copy.
     */
    public final class LeaderboardAdapter
            extends BaseAdapter {
        public final LayoutInflater inflater;

        @Override
        public final int getCount() {
            return Leaderboard.this.entries.size();
        }

        @Override
        public final Object getItem(int position) {
            // Rows read entries directly by position, so no item object is exposed.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.list_item_leaderboard, viewGroup, false);
            }
            TextView textView = view.findViewById(R.id.rankText);
            TextView textView2 = view.findViewById(R.id.nameText);
            TextView textView3 = view.findViewById(R.id.calorieText);
            TextView textView4 = view.findViewById(R.id.will_rate);
            // Rank comes from list order, so the first entry shows "1" and the tenth shows "10".
            textView.setText(String.valueOf(position + 1));
            // The name, score and rating texts come from the "n", "s" and "r" values of the entry,
            // shown unchanged.
            textView2.setText(Leaderboard.this.entries.get(position).get("n"));
            textView3.setText(Leaderboard.this.entries.get(position).get("s"));
            textView4.setText(Leaderboard.this.entries.get(position).get("r"));
            ImageView imageView = view.findViewById(R.id.userImage);
            // The image URL is taken from the "a" value; the loading drawable shows until it
            // arrives and default_user replaces it on failure.
            RequestCreator requestCreator = Picasso.get().load(Leaderboard.this.entries.get(position).get("a"));
            requestCreator.error(R.drawable.default_user);
            requestCreator.placeholder(R.drawable.loading);
            requestCreator.into(imageView, null);
            // Every entry needs a "y" value, since a missing one makes equals throw; both branches
            // set a background so a recycled row never keeps the previous row's highlight.
            if (Leaderboard.this.entries.get(position).get("y").equals("y")) {
                view.setBackgroundResource(R.drawable.player_rank_me);
            } else {
                view.setBackgroundResource(R.drawable.player_rank);
            }
            return view;
        }

        public LeaderboardAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }
    }

}
