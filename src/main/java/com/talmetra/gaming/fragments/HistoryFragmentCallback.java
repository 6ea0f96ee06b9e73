/*
 * Loads a user's history over Retrofit and fills a HistoryFragment from the reply. It writes
 * straight into the fragment's public emptyView, historyList and loadingDialog, so the fragment
 * must create these before it enqueues the request. Success, an empty result, a non-1 status and a
 * network failure each end by dismissing the loading dialog.
 */
package com.talmetra.gaming.fragments;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.responses.PublicStatusMessage;

public final class HistoryFragmentCallback implements Callback<PublicStatusMessage> {

    public final HistoryFragment fragment;

    public HistoryFragmentCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<PublicStatusMessage> request, Response<PublicStatusMessage> response) {
        // Once the fragment is detached, requireActivity() would throw IllegalStateException, so a
        // late reply is dropped here.
        if (!fragment.isAdded()) {
            return;
        }

        // Only status 1 updates the views; any other result dismisses the loading dialog and shows a toast.
        if (response.body() != null && response.body().status == 1) {
            ArrayList<HashMap<String, String>> data = response.body().message;

            // An empty list shows the empty view and hides the list, and the list gets no adapter.
            if (data.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.historyList.setVisibility(View.GONE);
            } else {
                fragment.historyList.setAdapter(new HistoryFragment.HistoryAdapter(fragment.requireActivity(), data));
            }
            fragment.loadingDialog.dismiss();
        } else {
            fragment.loadingDialog.dismiss();
            Toast.makeText(fragment.requireActivity(), "Unable to load history", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<PublicStatusMessage> request, @NonNull Throwable t) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.loadingDialog.dismiss();
        // The throwable's own message is shown to the user as the toast text.
        Toast.makeText(fragment.requireActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
