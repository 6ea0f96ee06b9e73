/*
 * Receives the ranking reply for the Leaderboard screen: a body with status 1 stores the rank list
 * as both cachedList and entries, draws it with showEntries and closes the progress dialog. A
 * network failure closes the progress dialog and stores in noInternetDialog whatever
 * DialogHelper.showLoadingDialog returns.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.talmetra.gaming.Leaderboard;

import api.responses.RankResponse;
import app.ui.DialogHelper;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LeaderboardCallback implements Callback<RankResponse> {
    public final Leaderboard leaderboard;

    public LeaderboardCallback(Leaderboard leaderboard) {
        this.leaderboard = leaderboard;
    }

    @Override
    public final void onFailure(@NonNull Call<RankResponse> call, @NonNull Throwable t) {
        leaderboard.progressDialog.dismiss();
        leaderboard.noInternetDialog = DialogHelper.showLoadingDialog(leaderboard.noInternetDialog, leaderboard);

    }

    @Override
    public final void onResponse(@NonNull Call<RankResponse> call, Response<RankResponse> response) {
        // A reply without a body or with any other status leaves the progress dialog showing.
        if (response.body() != null && response.body().getStatus() == 1) {
            this.leaderboard.cachedList = response.body().getRank();
            Arrays.toString(this.leaderboard.cachedList.toArray());
            leaderboard.entries = leaderboard.cachedList;

            leaderboard.showEntries();

            leaderboard.progressDialog.dismiss();

        }
    }
}
