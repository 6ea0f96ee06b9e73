/*
 * Reads a JSON list of offer items from the default shared preferences under "offers_sdk_web" and
 * shows them one per row through OfferwallWebAdapter. When the list is empty, it shows the empty
 * layout instead. Items are decoded with the type from RewardItemListTypeTokenAlt and copied field
 * by field before being handed to the adapter.
 */
package com.talmetra.gaming.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.R;
import com.talmetra.gaming.adapters.OfferwallWebAdapter;
import com.google.gson.Gson;

import logging.DebugLogger;

import java.util.ArrayList;
import java.util.List;

import api.responses.ConfigResponse;

import app.offers.RewardItemListTypeTokenAlt;
import app.ui.WindowHelper;

/**
 * Makes no network call, so the screen reflects only what was last saved under that preference
 * key.
 */
public class OfferFragment extends Fragment {
    public RecyclerView offersList;
    public RelativeLayout emptyLayout;
    public SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offers_layout_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowHelper.applyWindowFlags(requireContext());
        WindowHelper.applyStatusBarStyle(requireContext());


        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext());
        offersList = view.findViewById(R.id.offers_list_fragment);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        // The stored string is decoded as a JSON array of OfferItem objects; the preferences come
        // from the application context.
        List<ConfigResponse.OfferWalls.OfferItem> offerWalls = new Gson().fromJson(prefs.getString("offers_sdk_web", null), new RewardItemListTypeTokenAlt().getType());
          DebugLogger.log();
        // With an empty array the list is hidden and the empty layout is shown; the one-column
        // grid is set up only in the other branch.
        if (offerWalls.isEmpty()) {
        DebugLogger.log();
            offersList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // A fresh list, so the adapter never holds the decoded objects themselves.
            ArrayList<ConfigResponse.OfferWalls.OfferItem> items = new ArrayList<>();
            try {
                // Five fields are copied per item; if an exception stops the loop, the adapter
                // still gets the items copied so far.
                for (int i = 0; i < offerWalls.size(); i++) {
                    ConfigResponse.OfferWalls.OfferItem item = new ConfigResponse.OfferWalls.OfferItem();
                    item.setName(offerWalls.get(i).getName());
                    item.setTitle(offerWalls.get(i).getTitle());
                    item.setDescription(offerWalls.get(i).getDescription());
                    item.setNetworkImage(offerWalls.get(i).getNetworkImage());
                    item.setData(offerWalls.get(i).getData());
                    items.add(item);
                DebugLogger.log();
                }
            } catch (Exception e) {
            DebugLogger.log();
            }

            //Create the adapter
            OfferwallWebAdapter adapter = new OfferwallWebAdapter(getActivity(), items);
            //Initialize the layout manager
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            //Set the layout manager
            offersList.setLayoutManager(gridLayoutManager);
            //Set the item animator
            offersList.setItemAnimator(new DefaultItemAnimator());
            //Set up the RecyclerView adapter
            offersList.setAdapter(adapter);
            //Show the RecyclerView
            offersList.setVisibility(View.VISIBLE);
            //Notify the data set changes to adapter
            adapter.notifyDataSetChanged();
        }
    }
}
