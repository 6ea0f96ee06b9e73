/*
 * Inflates its screen through view binding, keeps the binding in a public field, and sets up the
 * binding's recycler view as a fixed-size vertical list before returning the root view.
 */
package com.talmetra.gaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.talmetra.gaming.databinding.FragmentCoinHistoryBinding;

import java.util.ArrayList;
import java.util.HashMap;

public class CoinHistory extends Fragment {

    public FragmentCoinHistoryBinding binding;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        // The generated binding inflates with this fragment's own inflater and no parent, so the
        // root is not attached to the container here.
        binding = FragmentCoinHistoryBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        getActivity();
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
		
		// With a fixed size, RecyclerView can skip a full relayout of itself when only its items
		// change.
		binding.recyclerView.setHasFixedSize(true);
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		
        return view;
    }

   
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
