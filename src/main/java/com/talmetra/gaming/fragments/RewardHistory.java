/*
 * Shows the reward history layout. onCreateView inflates fragment_reward_history and confirms that
 * its box, Lottie animation and list children exist before returning the root. onViewCreated only
 * applies the window inset and navigation bar setup. No data is loaded and the children found are
 * not kept, so the screen shows only what the layout itself defines.
 */
package com.talmetra.gaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import app.ui.WindowHelper;
import com.talmetra.gaming.R;

public class RewardHistory extends Fragment {

    public RewardHistory() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WindowHelper.setupWindowInsets(requireContext());
        WindowHelper.setupNavigationBar(requireContext());
        List<String> urls = new ArrayList<>();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates through getLayoutInflater with a null parent, so the inflater and container
        // passed in go unused. The root's layout_ attributes are also not resolved against any
        // container.
        View view = getLayoutInflater().inflate(R.layout.fragment_reward_history, null, false);
        // Each required child is checked in turn; the first missing one is reported
        int missingId = R.id.reward_history_box;
        RelativeLayout layout = ViewBindings.findChildViewById(view, R.id.reward_history_box);
        if (layout != null) {
            missingId = R.id.reward_history_anim;
            LottieAnimationView animation = ViewBindings.findChildViewById(view, R.id.reward_history_anim);
            if (animation != null) {
                missingId = R.id.reward_history_list;
                RecyclerView list = ViewBindings.findChildViewById(view, R.id.reward_history_list);
                if (list != null) {
                    // The root must be a FrameLayout; any other root type throws
                    // ClassCastException here.
                    return (FrameLayout) view;
                }
            }
        }
        // getResourceName returns the package:type/entry form, so the message names the exact
        // missing ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public void onPause() {
        super.onPause();

    }

    public void onDestroy() {
        super.onDestroy();
    }
}
