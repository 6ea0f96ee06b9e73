/*
 * Shows reward categories. Once the view exists, it sets up the window insets and the loading
 * dialog, and wires a button that swaps in WithdrawalHistory. When a network connection is
 * present, it requests the categories for the current user and country. The response goes to
 * RewardCategoryCallback together with this fragment, which holds banner and rewardList as public
 * fields.
 */
package com.talmetra.gaming.fragments;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;

import app.offers.RewardCategoryCallback;
import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class RewardCategory extends Fragment {



    public Dialog permissionDialog;
    public Dialog loadingDialog;
    public SharedPreferences preferences;

    public ImageView banner;
    public RecyclerView rewardList;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

    return inflater.inflate(R.layout.activity_reward_category,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {


        WindowHelper.setupWindowInsets(requireContext());
        WindowHelper.setupNavigationBar(requireContext());

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        loadingDialog = DialogHelper.createAnimatedDialog(getActivity());

        rewardList = view.findViewById(R.id.rewardList);
        banner = view.findViewById(R.id.banner);

        Button button = view.findViewById(R.id.button4);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // replace removes everything in R.id.container, this fragment included.
                    // Because addToBackStack is not called, pressing back does not bring this
                    // screen back.
                    requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container,new WithdrawalHistory()).commit();
            }
        });

        // Without a connection no request is made, and the dialog returned by showLoadingDialog is
        // kept in permissionDialog. On that path the loading dialog is never shown.
        if (!ToastHelper.isNetworkConnected(requireActivity())){
        permissionDialog = DialogHelper.showLoadingDialog(permissionDialog, requireActivity());
    } else {
        if (!loadingDialog.isShowing()) {
        loadingDialog.show();
    }

        String token = App.getInstance().accessToken;

        ApiService service = RetrofitProvider.getRetrofit(getActivity()).create(ApiService.class);

        // The query is keyed by the access token, user id and country code held on App, so the
        // categories returned depend on the stored country.
        service.getRewardCategories(token, App.getInstance().userId,App.getInstance().countryCode)
                .enqueue(new RewardCategoryCallback(this));
    }

    }

}
