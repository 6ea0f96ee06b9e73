/*
 * Handles the reply to the history request that rHistory starts, either filling that activity's
 * list or showing its empty view. The callback reads and writes the activity's public fields
 * directly, so the activity must set progressDialog and listView before it enqueues the request.
 * Each outcome handled here, whether failure, rejected status, empty list or filled list, ends by
 * dismissing the progress dialog.
 */
package com.talmetra.gaming.account;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.responses.PublicStatusMessage;
import com.talmetra.gaming.R;

public final class HistoryCallback implements Callback<PublicStatusMessage> {

    /**
     * The activity whose dialog, list and views these callbacks update; it also serves as the
     * Context for the toast and for the list adapter.
     */
    public final rHistory history;

    public HistoryCallback(rHistory history) {
        this.history = history;
    }

    @Override // retrofit2.Callback
    public final void onFailure(@NonNull Call<PublicStatusMessage> call, @NonNull Throwable throwable) {
        // Called when the request could not complete; it closes the spinner, then shows the
        // exception's message as a short toast.
        this.history.progressDialog.dismiss();
        Toast.makeText(this.history, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<PublicStatusMessage> call, Response<PublicStatusMessage> response) {
        // Only status 1 counts as success; any other status, or a reply without a body, returns
        // without touching the list.
        if (response.body() == null || response.body().status != 1) {
            this.history.progressDialog.dismiss();
            return;
        }
        ArrayList<HashMap<String, String>> message = response.body().message;
        // An empty list swaps the list for the empty-state view instead of attaching an adapter
        // with no rows.
        if (message.size() == 0) {
            this.history.findViewById(R.id.history_empty_view).setVisibility(View.VISIBLE);
            this.history.listView.setVisibility(View.GONE);
        } else {
            // Each map in the reply becomes one row; HistoryListAdapter reads its name, date and
            // image keys.
            this.history.listView.setAdapter(new rHistory.HistoryListAdapter(this.history, message));
        }
        this.history.progressDialog.dismiss();
    }
}
