/*
 * Retrofit callback that fills the withdrawal-history screen from a MessageListResponse and
 * dismisses the fragment's loading dialog first on every outcome. A non-empty list, for a user id
 * that differs from the uid resource, is copied into the fragment's withdrawals list and shown in
 * the recycler view. Empty data, a matching user id or an exception show the empty view instead.
 * An unsuccessful response or a network failure also show the empty view, together with an error
 * dialog.
 */
package app.offers;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.adapters.WithdrawalAdapter;
import com.talmetra.gaming.fragments.WithdrawalHistory;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.responses.GameHistoryItem;
import api.responses.MessageListResponse;
import app.ui.DialogHelper;

public final class WithdrawalHistoryCallback implements Callback<MessageListResponse> {

  public final WithdrawalHistory history;

  public WithdrawalHistoryCallback(final WithdrawalHistory history) {
    this.history = history;
  }

  @Override
  public final void onResponse(final Call<MessageListResponse> call, final Response<MessageListResponse> response) {
    if (history.loadingDialog.isShowing()) {
      history.loadingDialog.dismiss();
    }
    // A 2xx response with a null body takes the error branch and also gets the dialog.
    if (response.isSuccessful() && response.body() != null) {
      final List<GameHistoryItem> data = response.body().getMessage();
      // getMessage() must be non-null, since isEmpty() is called before the try.
      if (!data.isEmpty() && !App.getInstance().userId.equals(history.requireContext().getString(R.string.uid))) {
        try {
          for (int i = 0; i < data.size(); i++) {
            // Each item is copied field by field into a new GameHistoryItem and appended to
            // history.withdrawals. This callback never clears that list.
            final GameHistoryItem item = new GameHistoryItem();
            item.setGName(data.get(i).getGName());
            item.setPoints(data.get(i).getPoints());
            item.setToAcc(data.get(i).getToAcc());
            item.setIsCompleted(data.get(i).getIsCompleted());
            item.setDate(data.get(i).getDate());
            history.withdrawals.add(item);
            // This view setup and a new WithdrawalAdapter run on every iteration. With three
            // items, the adapter is built three times, and the last one, over the full list, is
            // the one that stays.
            history.binding.recyclerView.setVisibility(View.VISIBLE);
            history.binding.emptyView.setVisibility(View.GONE);
            history.binding.recyclerView.setHasFixedSize(true);
            history.binding.recyclerView.setLayoutManager(new LinearLayoutManager(history.getActivity()));
            history.getActivity();
            history.adapter = new WithdrawalAdapter(history.withdrawals);
            history.binding.recyclerView.setAdapter(history.adapter);
          }
        } catch (final Exception e) {
          if (history.loadingDialog.isShowing()) {
            history.loadingDialog.dismiss();
          }
          history.binding.recyclerView.setVisibility(View.GONE);
          history.binding.emptyView.setVisibility(View.VISIBLE);
        }
      } else {
        if (history.loadingDialog.isShowing()) {
          history.loadingDialog.dismiss();
        }
        history.binding.recyclerView.setVisibility(View.GONE);
        history.binding.emptyView.setVisibility(View.VISIBLE);
      }
    } else {
      if (history.loadingDialog.isShowing()) {
        history.loadingDialog.dismiss();
      }
      history.binding.recyclerView.setVisibility(View.GONE);
      history.binding.emptyView.setVisibility(View.VISIBLE);
      DialogHelper.showConfirmDialog(history.requireContext(), "There is an error, please contact the programmer.", false);
    }
  }

  /**
   * Transport failures, such as no connection, are handled the same way as an unsuccessful
   * response.
   */
  @Override
  public final void onFailure(final Call<MessageListResponse> call, final Throwable t) {
    if (history.loadingDialog.isShowing()) {
      history.loadingDialog.dismiss();
    }
    history.binding.recyclerView.setVisibility(View.GONE);
    history.binding.emptyView.setVisibility(View.VISIBLE);
    DialogHelper.showConfirmDialog(history.requireContext(), "There is an error, please contact the programmer.", false);
  }
}
