/*
 * Shows the user's withdrawal history. The view comes from a generated binding, and onViewCreated
 * starts the load. When offline, it shows a no-connection dialog and sends no request. Otherwise
 * it shows the loading dialog and enqueues getWithdrawalHistory with the app-wide access token and
 * user id. A WithdrawalHistoryCallback built with this fragment handles the reply, so the dialogs,
 * list, adapter and binding are public fields it can reach.
 */
package com.talmetra.gaming.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talmetra.gaming.App;
import com.talmetra.gaming.adapters.WithdrawalAdapter;
import com.talmetra.gaming.databinding.ActivityWithdrawalHistoBinding;

import java.util.ArrayList;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

import app.offers.WithdrawalHistoryCallback;

import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

public class WithdrawalHistory extends Fragment {
    public Dialog loadingDialog, noConnectionDialog;
    public WithdrawalAdapter adapter;
    public ArrayList withdrawals;
    public ActivityWithdrawalHistoBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActivityWithdrawalHistoBinding.inflate(inflater, container, false);
        // The fragment keeps the binding in a field so later code can reach its views.
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WindowHelper.applyStatusBar(requireContext());
        WindowHelper.applyNavigationBar(requireContext());
        PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        loadingDialog = DialogHelper.createAnimatedDialog(getActivity());
        // The list is replaced with an empty one on every view creation, before any request is
        // made.
        withdrawals = new ArrayList();

        if (!ToastHelper.isNetworkConnected(requireActivity())) {
            // The returned dialog is stored back into the field, which is still null on the first
            // call. In this branch the loading dialog is created but never shown.
            noConnectionDialog = DialogHelper.showLoadingDialog(noConnectionDialog, requireActivity());
        } else {

            // The isShowing check keeps a dialog that is already visible from being shown again.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // A new ApiService is created from the RetrofitProvider client on each view creation.
            ApiService apiService = RetrofitProvider.getClient(getActivity()).create(ApiService.class);
            apiService.getWithdrawalHistory(App.getInstance().accessToken, App.getInstance().userId)
                    .enqueue(new WithdrawalHistoryCallback(WithdrawalHistory.this));
        }

    }
}
