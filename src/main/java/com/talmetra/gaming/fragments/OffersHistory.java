/*
 * Fetches the user's offer history when the view is created and shows it as a one-column list
 * through OffersHistoryAdapter. getLiveOffers first checks the network; when offline it shows a
 * dialog and stops. Otherwise it queues the request with the access token, user id and the "fid"
 * preference. The callback dismisses the loading dialog and returns if the fragment is no longer
 * added. It then shows either the list or the empty image, with the progress bar hidden.
 */
package com.talmetra.gaming.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.adapters.OffersHistoryAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.responses.ListDataResponse;
import api.responses.OfferHistoryItem;

import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class OffersHistory extends Fragment {
    public SharedPreferences prefs;
    
    public RecyclerView recyclerView;
    public OffersHistoryAdapter adapter;
    /**
     * dialog holds the offline dialog, which is passed back into showLoadingDialog on each offline
     * call and replaced by what it returns; loadingDialog is dismissed by the callback.
     */
    public Dialog dialog, loadingDialog;
    public ImageView emptyView;
    public ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offers_history_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowHelper.applyWindowFlags(requireContext());
        WindowHelper.applyStatusBarStyle(requireContext());

        prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        loadingDialog = DialogHelper.createAnimatedDialog(requireContext());
        recyclerView = view.findViewById(R.id.recycler);
         emptyView = view.findViewById(R.id.offers_history_empty);
         progressBar = view.findViewById(R.id.load);
         String fid = prefs.getString("fid", "none");
        // Runs after the views above are found, since the callback uses recyclerView, emptyView,
        // progressBar and loadingDialog.
        getLiveOffers();
    }

    public void getLiveOffers() {
     // When offline no request is made, and the progress bar and empty image keep their layout
     // states.
     if (!(ToastHelper.isNetworkConnected(requireActivity()))) {
            dialog = DialogHelper.showLoadingDialog(dialog, requireActivity());
            return;
        }
        
             ApiService apiService = RetrofitProvider.getClient(requireActivity()).create(ApiService.class);
        // An unset "fid" is sent as the literal string "none".
        Call<ListDataResponse> call = apiService.getOfferHistory(App.getInstance().accessToken, App.getInstance().userId, prefs.getString("fid", "none"));
        call.enqueue(new Callback<ListDataResponse>() {
            @Override
            public void onResponse(@NonNull Call<ListDataResponse> call, @NonNull Response<ListDataResponse> response) {
                // Dismissed before the isAdded check so the dialog closes even when the fragment
                // is gone.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // A fragment that was left before the reply has no activity to build the list in.
                if (!isAdded()) {
                    return;
                }
                // Continues only on a successful reply whose body has a non-null data list; the
                // status is judged next.
                if (response.isSuccessful() && Objects.requireNonNull(response.body()).getData() != null) {
                    ListDataResponse obj = response.body();
                    ArrayList<OfferHistoryItem> array = new ArrayList<>(response.body().getData());
                    Gson gson = new Gson();
                    // The data is written to JSON and read back with OffersHistoryTypeToken,
                    // giving a separate list of new OfferHistoryItem objects.
                    String json = gson.toJson(array);
                    List<OfferHistoryItem> offerHistoryList = gson.fromJson(json, new OffersHistoryTypeToken().getType());
                    // Only status 1 shows the list; any other status falls through to the empty
                    // image.
                    if (obj.getStatus() == 1) {
                        progressBar.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        ArrayList<OfferHistoryItem> items = new ArrayList<>();
                            try {
                                // Copies user id, network, offer id, points and creation time; if
                                // an exception stops the loop, the empty image is shown but the
                                // adapter below still gets the items copied so far.
                                for (int i = 0; i < offerHistoryList.size(); i++) {
                                    OfferHistoryItem item = new OfferHistoryItem();
                                    item.setUserId(offerHistoryList.get(i).getUserId());
                                item.setNetwork(offerHistoryList.get(i).getNetwork());
                                item.setOfferId(offerHistoryList.get(i).getOfferId());
                                item.setPoints(offerHistoryList.get(i).getPoints());
                                item.setCreatedAt(offerHistoryList.get(i).getCreatedAt());
                                items.add(item);
                                }
                            } catch (Exception e) {
                                if (loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                emptyView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                            }
                        // requireActivity cannot throw here, since isAdded returned true above.
                        adapter = new OffersHistoryAdapter(requireActivity(), items);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), 1);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                                                    
        } else {
                        // The reply arrived with a status other than 1, so there is nothing to
                        // list.
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

            } else {
                    // An unsuccessful HTTP status or null data gives the same empty state.
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    emptyView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
            }
            }

            @Override
            public void onFailure(@NonNull Call<ListDataResponse> call, @NonNull Throwable t) {
                // A network or conversion failure ends in the same empty state as a refused reply.
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                emptyView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
        
        }

}
