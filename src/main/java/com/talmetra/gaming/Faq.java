/*
 * Activity that fetches FAQ question and answer pairs from the server and shows them in a
 * searchable expandable list, one group per question with its answer as the single child. onCreate
 * binds the views and calls loadFaq, which shows a no-internet dialog or enqueues a Retrofit
 * request using the token and user id held in App. On a status of 1 the reply builds a FaqAdapter
 * and wires the SearchView to this activity. Search callbacks then filter by question text and
 * expand every match, or collapse everything when the query is empty.
 */
package com.talmetra.gaming;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import api.responses.FaqResponse;

import app.callbacks.NavigationClickListener;

import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

import com.talmetra.gaming.helper.BaseAppCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class Faq
        extends BaseAppCompat
        implements SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {
    public static final int initialIndex = 0;

    public SearchView searchView;

    public FaqAdapter adapter;
    public ExpandableListView listView;
    public ArrayList<HashMap<String, String>> faqItems;

    public Dialog progressDialog;
    public Dialog noInternetDialog;

    /**
     * Loops over the currently visible groups only, so it needs the adapter to exist and to have
     * been filtered first.
     */
    public final void collapseAllGroups() {
        for (int i = 0; i < this.adapter.getGroupCount(); ++i) {
            this.listView.collapseGroup(i);
        }
    }

    /**
     * Nothing retries after the no-internet dialog, so the list stays empty until the activity is
     * opened again.
     */
    public final void loadFaq() {
        if (!ToastHelper.isNetworkConnected(this)) {
            this.noInternetDialog = DialogHelper.showLoadingDialog(this.noInternetDialog, this);
            return;
        }
        this.progressDialog.show();
        Retrofit retrofit = RetrofitProvider.getRetrofit(this);
        ApiService apiService = retrofit.create(ApiService.class);
        Call<FaqResponse> call = apiService.fetchFaq(App.getInstance().accessToken, App.getInstance().userId);
        call.enqueue(new Callback<FaqResponse>(){

            @Override
            public final void onFailure(@NonNull Call<FaqResponse> call, @NonNull Throwable throwable) {
                // The dialog may already be gone, so it is dismissed only while showing.
                if (Faq.this.progressDialog.isShowing()) {
                    Faq.this.progressDialog.dismiss();
                }
                DialogHelper.showConfirmDialog(Faq.this, "There is an error, please contact the programmer.", false);
            }

            @Override
            public final void onResponse(Call<FaqResponse> call, Response<FaqResponse> response) {
                // A successful reply with status other than 1 only dismisses the progress dialog
                // and leaves the list without an adapter.
                if (response.isSuccessful() && response.body() != null) {
                    if (Faq.this.progressDialog.isShowing()) {
                        Faq.this.progressDialog.dismiss();
                    }
                    if (response.body().getStatus() == 1) {
                        Faq.this.faqItems = response.body().getFaq();
                        Faq.this.faqItems.toString();
                        Faq faq = Faq.this;
                        // The adapter keeps faqItems itself as its visible list, so later
                        // filtering clears and refills that same list, while its own copy keeps
                        // the full set.
                        FaqAdapter faqAdapter = new FaqAdapter(faq, faq.faqItems);
                        faq.adapter = faqAdapter;
                        faq.listView.setAdapter(faqAdapter);
                        SearchManager searchManager = (SearchManager)faq.getSystemService(Context.SEARCH_SERVICE);
                        faq.searchView.setSearchableInfo(searchManager.getSearchableInfo(faq.getComponentName()));
                        faq.searchView.setIconifiedByDefault(false);
                        // The search listeners are attached only after the adapter exists, which
                        // keeps adapter non-null inside onClose and the query callbacks.
                        faq.searchView.setOnQueryTextListener(faq);
                        faq.searchView.setOnCloseListener(faq);
                        faq.progressDialog.dismiss();
                    }
                } else {
                    if (Faq.this.progressDialog.isShowing()) {
                        Faq.this.progressDialog.dismiss();
                    }
                    // The HTTP status is appended, so a 500 reply shows the message ending in
                    // "ErrCode: 500".
                    DialogHelper.showConfirmDialog(Faq.this, new StringBuilder("There is an error, please contact the programmer.ErrCode: ").append(response.code()).toString(), false);
                }
            }

        });
    }

    @Override
    public final boolean onClose() {
        // An empty query restores every item, after which all groups are collapsed; returning
        // false lets SearchView run its default close handling.
        this.adapter.filter("");
        this.collapseAllGroups();
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_faq);
        WindowHelper.configureWindow(this);
        WindowHelper.configureBars(this);

        this.progressDialog = DialogHelper.createAnimatedDialog(this);
        this.listView = (ExpandableListView)this.findViewById(R.id.expandableListView);
        this.searchView = (SearchView)this.findViewById(R.id.search);
        this.findViewById(R.id.navHome).setOnClickListener(new NavigationClickListener(this, 0));
        this.loadFaq();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        this.adapter.filter(query);
        if (query.isEmpty()) {
            this.collapseAllGroups();
        } else {
            for (int i = 0; i < this.adapter.getGroupCount(); ++i) {
                this.listView.expandGroup(i);
            }
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.adapter.filter(query);
        if (query.isEmpty()) {
            this.collapseAllGroups();
        } else {
            for (int i = 0; i < this.adapter.getGroupCount(); ++i) {
                this.listView.expandGroup(i);
            }
        }
        return false;
    }

    /**
     * Expandable-list adapter where each map is one group with the "question" as header and the
     * "answer" as its only child.
     */
    public static final class FaqAdapter
            extends BaseExpandableListAdapter {
        public final LayoutInflater inflater;
        public final ArrayList<HashMap<String, String>> visibleItems;
        public final ArrayList<HashMap<String, String>> allItems;

        /**
         * visibleItems is the very list passed in, while allItems is a separate snapshot, so
         * filtering can empty visibleItems without losing entries.
         */
        public FaqAdapter(Faq faq, ArrayList<HashMap<String, String>> items) {
            this.inflater = LayoutInflater.from(faq);
            this.visibleItems = items;
            this.allItems = new ArrayList<HashMap<String, String>>();
            this.allItems.addAll(items);
        }

        public final void filter(String query) {
            query = query.toLowerCase();
            this.visibleItems.clear();
            if (query.isEmpty()) {
                this.visibleItems.addAll(this.allItems);
            } else {
                for (HashMap<String, String> item : this.allItems) {
                    String question = item.get("question");
                    Objects.requireNonNull(question);
                    if (!question.toLowerCase().contains(query)) continue;
                    this.visibleItems.add(item);
                }
            }
            // Without this notification the list view would keep drawing the old groups and
            // counts.
            this.notifyDataSetChanged();
        }

        @Override
        public final boolean hasStableIds() {
            return true;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.question_expanded, null);
            }

            TextView textView = view.findViewById(R.id.lblListItem);
            textView.setText(this.visibleItems.get(groupPosition).get("answer"));
            return view;
        }

        @Override
        public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = this.inflater.inflate(R.layout.question_preview, null);
            }

            TextView textView = view.findViewById(R.id.lblListHeader);
            textView.setText(this.visibleItems.get(groupPosition).get("question"));
            return view;
        }

        @Override
        public final boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public final int getGroupCount() {
            return this.visibleItems.size();
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            // Fixed at one so every question expands to a single answer row.
            return 1;
        }

        @Override
        public final Object getGroup(int groupPosition) {
            return this.visibleItems.get(groupPosition).get("question");
        }

        @Override
        public final Object getChild(int groupPosition, int childPosition) {
            return this.visibleItems.get(groupPosition).get("answer");
        }

        @Override
        public final long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public final long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }
    }

}
