package app.offers;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.Responsemodel.Category;
import com.talmetra.gaming.adapters.GiftCardAdapter;
import com.talmetra.gaming.fragments.RewardCategory;

import java.util.List;

import api.responses.BalanceCategoriesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.ui.DialogHelper;

/**
 * Fills the reward category list, or shows the banner instead.
 */
public final class RewardCategoryCallback implements Callback<BalanceCategoriesResponse> {
    public final RewardCategory fragment;

    public RewardCategoryCallback(RewardCategory f) {
        this.fragment = f;
    }

    @Override
    public final void onFailure(Call<BalanceCategoriesResponse> call, Throwable t) {
        if (this.fragment.loadingDialog.isShowing()) {
            this.fragment.loadingDialog.dismiss();
        }
        this.fragment.banner.setVisibility(View.VISIBLE);
        this.fragment.rewardList.setVisibility(View.GONE);
        DialogHelper.showConfirmDialog(this.fragment.requireContext(), "There is an error, please contact the programmer.", false);
    }

    @Override
    public final void onResponse(Call<BalanceCategoriesResponse> call, Response<BalanceCategoriesResponse> response) {
        // An HTTP error or an empty body gets the same treatment as a network failure.
        if (!response.isSuccessful() || response.body() == null) {
            if (this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.dismiss();
            }
            this.fragment.rewardList.setVisibility(View.GONE);
            this.fragment.banner.setVisibility(View.VISIBLE);
            DialogHelper.showConfirmDialog(this.fragment.requireContext(), "There is an error, please contact the programmer.", false);
        } else {
            if (this.fragment.loadingDialog.isShowing()) {
                this.fragment.loadingDialog.dismiss();
            }
            BalanceCategoriesResponse resource = response.body();
            // A status other than 1 leaves the list and banner as they were and shows nothing.
            if (resource.getStatus() == 1) {
                // Guests get no reward list
                if (!App.getInstance().userId.equals(this.fragment.requireContext().getString(R.string.guest_username))) {
                    String balance = resource.getBalance();
                    // Stored under the key "blance", as spelled. Readers must use the same key.
                    this.fragment.preferences.edit().putString("blance", balance).apply();
                    List<Category> categoryList = resource.getCategories();
                    // A single-column grid.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.fragment.getActivity(), 1);
                    this.fragment.rewardList.setVisibility(View.VISIBLE);
                    this.fragment.banner.setVisibility(View.GONE);
                    this.fragment.rewardList.setLayoutManager(gridLayoutManager);
                    this.fragment.rewardList.setHasFixedSize(true);
                    GiftCardAdapter adapter = new GiftCardAdapter(categoryList, this.fragment.getActivity());
                    this.fragment.rewardList.setAdapter(adapter);
                } else {
                    this.fragment.rewardList.setVisibility(View.GONE);
                    this.fragment.banner.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
