/*
 * Shows offer items stored as JSON in the default shared preferences under "offers_cpv" as a
 * two-column grid. Tapping an item starts an activity whose class is found from the offer's name,
 * passing the user id and key-value settings parsed from the offer's data. onViewCreated builds
 * the progress dialog and the list. GetuserInfo runs from onResume while the static
 * refreshOnResume flag is set, fetches the user profile and stores its balance. Because onResume
 * follows onViewCreated, the dialog exists by the time GetuserInfo uses it.
 */
package com.talmetra.gaming.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.responses.ConfigResponse;
import api.responses.UserProfile;

import app.offers.RewardItemListTypeToken;
import app.ui.DialogHelper;
import app.ui.ToastHelper;
import app.ui.WindowHelper;

import unnamed.ApiService;
import unnamed.RetrofitProvider;

public class CpvOffersFragment extends Fragment {
    public RecyclerView offersList;
    public ImageView emptyView;
    public Dialog progressDialog;
    /**
     * Static, so one value is shared by every instance; while it is true, each onResume of any
     * instance reloads the profile.
     */
    public static boolean refreshOnResume;
    public SharedPreferences prefs;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cpv_offers_fragment, container, false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (refreshOnResume) {
            GetuserInfo();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the application context, so the preferences object is not tied to the hosting
        // activity.
        prefs = PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext());
        WindowHelper.applyWindowFlags(requireContext());
        WindowHelper.applyStatusBarStyle(requireContext());

        offersList = view.findViewById(R.id.offers_list);
        emptyView = view.findViewById(R.id.emptyView);

        // Created before any GetuserInfo call, which shows and dismisses this dialog without a
        // null check.
        progressDialog = DialogHelper.createAnimatedDialog(requireContext());

        String value = prefs.getString("offers_cpv", null);
        // The stored value is a JSON array, decoded into OfferItem objects using the type captured
        // by RewardItemListTypeToken.
        List<ConfigResponse.OfferWalls.OfferItem> offerWalls = new Gson().fromJson(value, new RewardItemListTypeToken().getType());

        if (offerWalls.isEmpty()) {
            offersList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ArrayList<ConfigResponse.OfferWalls.OfferItem> items = new ArrayList<>();

            // Copies name, title, description, image and data into new items; an exception ends
            // the copy but keeps the items already added, so the grid shows that shorter list.
            try {
                for (int i = 0; i < offerWalls.size(); i++) {
                    ConfigResponse.OfferWalls.OfferItem item = new ConfigResponse.OfferWalls.OfferItem();
                    item.setName(offerWalls.get(i).getName());
                    item.setTitle(offerWalls.get(i).getTitle());
                    item.setDescription(offerWalls.get(i).getDescription());
                    item.setNetworkImage(offerWalls.get(i).getNetworkImage());
                    item.setData(offerWalls.get(i).getData());
                    items.add(item);
                }
            } catch (Exception e) {
            }

            // Guests, whose user id equals the guest string resource, get only the empty image;
            // the grid's visibility is left as the layout set it.
            if (!App.getInstance().userId.equals(requireContext().getString(R.string.guest))) {
                OfferListAdapter adapter = new OfferListAdapter(getActivity(), items);
                // Two columns fill left then right, row by row, so five offers give three rows.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                offersList.setLayoutManager(gridLayoutManager);
                offersList.setItemAnimator(new DefaultItemAnimator());
                offersList.setAdapter(adapter);
                offersList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the progress dialog unless it is already up, then fetches the profile asynchronously
     * with the stored access token and user id; both callback paths dismiss the dialog.
     */
    public void GetuserInfo() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        ApiService apiInterface = RetrofitProvider.getClient(requireActivity()).create(ApiService.class);
        Call<UserProfile> call = apiInterface.getUserProfile(App.getInstance().accessToken, App.getInstance().userId);
        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful() && response.body() != null) {
                    // The balance is saved as a string under the key "blance"; an unsuccessful
                    // reply or an empty body leaves the stored value unchanged.
                    prefs.edit().putString("blance", response.body().balance).apply();

                } else {
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
    
    /**
     * Being a non-static inner class lets its holders call the fragment's startActivity and
     * requireContext; the list passed in is held, not copied.
     */
    public final class OfferListAdapter extends RecyclerView.Adapter {
        public final LayoutInflater inflater;

        public final String packageName;

        public List<ConfigResponse.OfferWalls.OfferItem> offers = new ArrayList<ConfigResponse.OfferWalls.OfferItem>();

        public OfferListAdapter(FragmentActivity activity, ArrayList<ConfigResponse.OfferWalls.OfferItem> offers) {
            this.offers = offers;
            inflater = LayoutInflater.from(activity);
            // The package name becomes the prefix of the offer SDK class names built in onClick.
            packageName = activity.getPackageName();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OfferViewHolder(inflater.inflate(R.layout.offers_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final OfferViewHolder itemViewHolder = (OfferViewHolder) holder;
            final ConfigResponse.OfferWalls.OfferItem offer = offers.get(position);
            // Only items with a non-null name get their title, description and image set.
            if (offer.getName() != null) {
                itemViewHolder.titleView.setText(offer.getTitle());
                itemViewHolder.subtitleView.setText(offer.getDescription());

                // Picasso loads the image URL asynchronously into the icon, with no completion
                // callback.
                Picasso.get()
                        .load(offer.getNetworkImage())
                        .into(itemViewHolder.iconView, null);
            }
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }

        public final class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public final TextView titleView;
            public final TextView subtitleView;
            public final ImageView iconView;

            public OfferViewHolder(View itemView) {
                super(itemView);
                // offerNetwork holds the title and offerTitle holds the description, as
                // onBindViewHolder sets them.
                titleView = itemView.findViewById(R.id.offerNetwork);
                subtitleView = itemView.findViewById(R.id.offerTitle);
                iconView = itemView.findViewById(R.id.offerImage);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                try {
                    int position = getAbsoluteAdapterPosition();
                    ConfigResponse.OfferWalls.OfferItem offer = offers.get(position);
                    JSONArray jsonArray = new JSONArray(offer.getData());
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        map.put(jsonObject.getString("slug"), jsonObject.getString("value"));
                    }
                    // With package p and name Foo the class is p.sdkoffers.Foo; the map goes as
                    // the Serializable extra "info" and the user id goes as "user".
                    Class<?> sdkClass = Class.forName(packageName + ".sdkoffers." + offer.getName());
                    startActivity(new Intent(requireContext(), sdkClass).putExtra("user", App.getInstance().userId).putExtra("info", map));
                } catch (ClassNotFoundException e) {
                    ToastHelper.showWarningToast(requireActivity(), requireContext().getString(R.string.sdk_not_integrated));
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    ToastHelper.showWarningToast(requireActivity(), requireContext().getString(R.string.sdk_not_integrated));
                }
            }
        }
    }
}
