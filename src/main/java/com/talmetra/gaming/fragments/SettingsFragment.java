/*
 * Shows a settings menu of six cards, each of which opens another activity. onCreateView inflates
 * fragment_settings, checks that all six cards exist and bundles them with the ScrollView root
 * into a FragmentSettingsBinding. onViewCreated relies on that binding already being set. The
 * clicked card's tag is stored in selectedTag, and updateSelection repaints every card from it, so
 * a click highlights its card before the target activity starts.
 */
package com.talmetra.gaming.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.talmetra.gaming.Faq;
import com.talmetra.gaming.Leaderboard;
import com.talmetra.gaming.R;
import com.talmetra.gaming.Support;
import com.talmetra.gaming.account.Refs;
import com.talmetra.gaming.account.rHistory;
import com.talmetra.gaming.chatsupp.Chat;
import com.talmetra.gaming.databinding.FragmentSettingsBinding;

import app.ui.WindowHelper;

import java.util.Arrays;

public class SettingsFragment extends Fragment {

    /**
     * Starts empty, so on the first paint a card is highlighted only if its tag is the empty
     * string. A card with a null tag never matches.
     */
    public String selectedTag = "";
    public FragmentSettingsBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The inflater and container passed in go unused. Inflating with a null parent leaves the
        // root's layout_ attributes unresolved.
        View view = getLayoutInflater().inflate(R.layout.fragment_settings, null, false);
        // Each card is checked in turn; the first missing one is reported
        int missingId = R.id.card_leaderboard;
        CardView firstCard = ViewBindings.findChildViewById(view, R.id.card_leaderboard);
        if (firstCard != null) {
            missingId = R.id.card_chat;
            CardView secondCard = ViewBindings.findChildViewById(view, R.id.card_chat);
            if (secondCard != null) {
                missingId = R.id.card_faq;
                CardView thirdCard = ViewBindings.findChildViewById(view, R.id.card_faq);
                if (thirdCard != null) {
                    missingId = R.id.card_history;
                    CardView fourthCard = ViewBindings.findChildViewById(view, R.id.card_history);
                    if (fourthCard != null) {
                        missingId = R.id.card_refs;
                        CardView fifthCard = ViewBindings.findChildViewById(view, R.id.card_refs);
                        if (fifthCard != null) {
                            missingId = R.id.card_support;
                            CardView sixthCard = ViewBindings.findChildViewById(view, R.id.card_support);
                            if (sixthCard != null) {
                                // The cast requires the layout root to be a ScrollView; any other
                                // root type throws ClassCastException.
                                binding = new FragmentSettingsBinding((ScrollView) view, firstCard, secondCard,
                                        thirdCard, fourthCard, fifthCard, sixthCard);

                                getActivity();

                                return binding.rootScroll;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WindowHelper.setupWindowInsets(requireContext());
        WindowHelper.setupNavigationBar(requireContext());


        // Runs once before any click, so every card starts with a background chosen from the
        // initial empty selectedTag.
        updateSelection();

        PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext());

        binding.fifthCard.setOnClickListener(v -> {
            // Tags are cast to String, so each card's tag must be a String or null. Any other type
            // throws ClassCastException when the card is clicked.
            selectedTag = (String) binding.fifthCard.getTag();
            updateSelection();
            startActivity(new Intent(requireActivity(),Refs.class));

        });


        binding.fourthCard.setOnClickListener(v -> {
            selectedTag = (String) binding.fourthCard.getTag();
            updateSelection();
            startActivity(new Intent(requireActivity(),rHistory.class));
            });

//Go to leaderboard screen
        binding.firstCard.setOnClickListener(v -> {
            selectedTag = (String) binding.firstCard.getTag();
            updateSelection();
            startActivity(new Intent(requireActivity(),Leaderboard.class));
        });

//Go to Support screen
        binding.sixthCard.setOnClickListener(v -> {
            selectedTag = (String) binding.sixthCard.getTag();
            updateSelection();
            startActivity(new Intent(requireActivity(),Support.class));
        });

//Go to FAQ screen
        binding.thirdCard.setOnClickListener(v -> {
            selectedTag = (String) binding.thirdCard.getTag();
            updateSelection();
            startActivity(new Intent(requireActivity(),Faq.class));
        });

//Go to Chat
        binding.secondCard.setOnClickListener(v -> {
            selectedTag = (String) binding.secondCard.getTag();
            updateSelection();
            startActivity(new Intent(requireActivity(),Chat.class));
        });
    }


    public final void updateSelection(){
        // Each pass sets every card's background, so the previously selected card loses its
        // highlight. Cards that share a tag are highlighted together.
        for (View selectedFrame : Arrays.asList(binding.fifthCard, binding.fourthCard, binding.firstCard, binding.sixthCard, binding.thirdCard, binding.secondCard)){
            // selectedTag is the receiver of equals, so a card with a null tag simply fails to
            // match instead of throwing.
            if (selectedTag.equals((String) selectedFrame.getTag())) {
                selectedFrame.setBackgroundResource(R.drawable.bg_selected_setting);
            }
            else
                selectedFrame.setBackgroundResource(R.drawable.bg_setting);
        }
    }
}
