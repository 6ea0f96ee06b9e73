/*
 * Shows a loading dialog and requests the user's history with the stored access token and user id,
 * handing the reply to HistoryFragmentCallback together with this fragment. HistoryAdapter turns a
 * list of string maps into rows, each with a title, a "Since" date and an image. onDestroyView
 * dismisses the dialog if it is still showing.
 */
package com.talmetra.gaming.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import app.gaming.callbacks.MultiClickListener;
import app.ui.DialogHelper;
import app.ui.WindowHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class HistoryFragment extends Fragment {
	public static final int DEFAULT_POSITION = 0;
    
    public ListView historyList;
    public ImageView emptyView;
    public Dialog loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.available_history, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowHelper.applyWindowFlags(requireContext());
        WindowHelper.applyStatusBarStyle(requireContext());

        loadingDialog = DialogHelper.createAnimatedDialog(requireContext());
        emptyView = view.findViewById(R.id.history_empty);
        // Shown before the request is queued; onDestroyView closes it if the view goes away while
        // it is still up.
        loadingDialog.show();

        view.findViewById(R.id.card_1).setOnClickListener(new MultiClickListener(this, 3));
        historyList = view.findViewById(R.id.available_history_list);

        String authorization = App.getInstance().accessToken;

        ApiService service = RetrofitProvider.getClient(requireActivity()).create(ApiService.class);
        // historyList, emptyView and loadingDialog are all assigned before this call, so they are
        // set by the time the callback runs.
        service.getHistory(authorization, App.getInstance().userId).enqueue(new HistoryFragmentCallback(this));
    }

    @Override
    public void onDestroyView() {
        // Dismissing before super keeps the dialog from outliving the view; the null check covers
        // a view destroyed before onViewCreated assigned the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Static, so it holds no fragment reference; the activity is used only to get an inflater.
     */
    public static final class HistoryAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public final ArrayList<HashMap<String, String>> items;

        public HistoryAdapter(FragmentActivity activity, ArrayList<HashMap<String, String>> items) {
            this.inflater = LayoutInflater.from(activity);
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        /**
         * Rows are read by index straight from items, so getItem and getItemId carry no per-row
         * data.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused, and only a null one is inflated.
            if (view == null) {
                view = this.inflater.inflate(R.layout.available_history_item, viewGroup, false);
            }

            ImageView gameImage = view.findViewById(R.id.game_image2);
            TextView gameTitle = view.findViewById(R.id.game_title2);
            TextView gameDate = view.findViewById(R.id.game_date2);

            gameTitle.setText(this.items.get(i).get("name"));
            // Each map needs "name", "date" and "image" keys; a date value d appears as "Since d",
            // and a missing date shows as "Since null".
            gameDate.setText("Since " + this.items.get(i).get("date"));

            // Picasso shows the placeholder while loading and no_box if the load fails.
            Picasso.get()
                    .load(this.items.get(i).get("image"))
                    .placeholder(R.drawable.placeholder)
                   .error(R.drawable.no_box)
                   
                    .into(gameImage, null);

            return view;
        }
    }
}
