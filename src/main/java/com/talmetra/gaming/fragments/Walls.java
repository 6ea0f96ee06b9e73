/*
 * Builds the offer-wall screen from two JSON offer lists cached in the default SharedPreferences
 * under "offers_sdk_web" and "offers_cpa_api". Each list is parsed with Gson, copied item by item
 * into new OfferItem objects and shown in a two-column grid. While the web list is copied, entries
 * named veldavex_o, fyber_o or tapjoy_o also fill one of three fixed tiles and set the matching
 * key and offer-id fields. The click listeners for those tiles receive this fragment. Social icons
 * open external pages through ACTION_VIEW intents. All setup runs in onViewCreated, so every field
 * stays null until the view exists.
 */
package com.talmetra.gaming.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmetra.gaming.App;
import com.talmetra.gaming.adapters.OfferwallApiAdapter;
import com.talmetra.gaming.adapters.OfferwallWebAdapter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.responses.ConfigResponse;

import app.offers.RewardItemListTypeTokenC;
import app.offers.RewardItemListTypeTokenB;
import app.offers.SdkKeyOfferClickListener;
import app.offers.SdkOfferClickListener;
import app.offers.SdkOfferLaunchListener;

import app.ui.WindowHelper;

import es.dmoral.toasty.Toasty;

public class Walls extends Fragment {
    public RecyclerView webOffersList;
    public SharedPreferences preferences;
    public RecyclerView cpaOffersList;
    public TextView webOffersTitle;
    public TextView cpaOffersTitle;
    public RelativeLayout veldavexLayout;
    public RelativeLayout fyberLayout;
    public RelativeLayout tapjoyLayout;
    public ImageView veldavexImage;
    public ImageView fyberImage;
    public ImageView tapjoyImage;
    public ImageView instagramButton;
    public ImageView youtubeButton;
    public ImageView telegramButton;
    public ImageView facebookButton;
    public TextView veldavexTitle;
    public TextView tapjoyTitle;
    public TextView fyberTitle;
    /**
     * Each key is set only when an entry with the matching name is found in the web list;
     * otherwise it stays null.
     */
    public String veldavexKey, fyberKey, tapjoyKey;

    public String packageName;
    /**
     * Each offer-id field holds the data value of the web entry with the matching name. If two
     * entries share a name, the later one wins.
     */
    public String veldavexOfferId;
    public String fyberOfferId;
    public String tapjoyOfferId;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them.
     */
    public Walls() {
        new ArrayList<>();
        new HashMap<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.talmetra.gaming.R.layout.fragment_walls, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WindowHelper.applyStatusBar(requireContext());
        WindowHelper.applyNavigationBar(requireContext());
        packageName = requireContext().getPackageName();

        // These preferences come from the application context and hold the cached offer JSON read
        // further down.
        preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity().getApplicationContext());

        webOffersList = view.findViewById(com.talmetra.gaming.R.id.webOffersList);
        webOffersTitle = view.findViewById(com.talmetra.gaming.R.id.webOffersTitle);

        cpaOffersList = view.findViewById(com.talmetra.gaming.R.id.cpaOffersList);
        cpaOffersTitle = view.findViewById(com.talmetra.gaming.R.id.cpaOffersTitle);

        ImageView imageView = view.findViewById(com.talmetra.gaming.R.id.inhouseImage);
        // This tile launches nothing; a tap only shows an informational toast.
        imageView.setOnClickListener((v) -> {
            FragmentActivity activity = requireActivity();
            Toasty.custom(activity, "Will be available soon.",
                    AppCompatResources.getDrawable(activity, es.dmoral.toasty.R.drawable.ic_info_outline_white_24dp),
                    ContextCompat.getColor(activity, es.dmoral.toasty.R.color.infoColor),
                    ContextCompat.getColor(activity, es.dmoral.toasty.R.color.defaultTextColor), Toast.LENGTH_SHORT, true, true).show();
        });

        veldavexLayout = view.findViewById(com.talmetra.gaming.R.id.veldavexLayout);
        fyberLayout = view.findViewById(com.talmetra.gaming.R.id.fyberLayout);
        tapjoyLayout = view.findViewById(com.talmetra.gaming.R.id.tapjoyLayout);

        veldavexImage = view.findViewById(com.talmetra.gaming.R.id.veldavexImage);
        fyberImage = view.findViewById(com.talmetra.gaming.R.id.fyberImage);
        tapjoyImage = view.findViewById(com.talmetra.gaming.R.id.tapjoyImage);

        veldavexTitle = view.findViewById(com.talmetra.gaming.R.id.veldavexTitle);
        fyberTitle = view.findViewById(com.talmetra.gaming.R.id.fyberTitle);
        tapjoyTitle = view.findViewById(com.talmetra.gaming.R.id.tapjoyTitle);
        //social
        instagramButton = view.findViewById(com.talmetra.gaming.R.id.instagramButton);
        youtubeButton = view.findViewById(com.talmetra.gaming.R.id.youtubeButton);
        telegramButton = view.findViewById(com.talmetra.gaming.R.id.telegramButton);
        facebookButton=view.findViewById(com.talmetra.gaming.R.id.facebookButton);

        instagramButton.setOnClickListener((v) -> {
            Uri uri = Uri.parse("http://instagram.com/_u/MzNlNGNkZWQ4Mg%3D%3D");
            Intent likeIntent = new Intent(Intent.ACTION_VIEW, uri);

            // Limiting the intent to the Instagram package makes startActivity throw
            // ActivityNotFoundException when that app is missing. The catch then opens the web
            // profile with no package set.
            likeIntent.setPackage("com.instagram.android");

            try {
                startActivity(likeIntent);
            } catch (ActivityNotFoundException e) {
                uri = Uri.parse("https://www.instagram.com/sample.user.1000/?utm_source=qr&igshid=MzNlNGNkZWQ4Mg%3D%3D");
                likeIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(likeIntent);

            }

        });

        // If no activity handles the first intent, the same link is tried again, and a second
        // failure is swallowed, so the tap does nothing.
        youtubeButton.setOnClickListener((v) -> {
            try {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@sample_channel_2000"));
                startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/@sample_channel_2000"));
                try { startActivity(webIntent); } catch (ActivityNotFoundException ignored) { }
            }
        });

        // If the channel link cannot be opened, the fallback opens the site's base address.
        telegramButton.setOnClickListener((v) -> {
            try {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/sample_channel"));
                startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/"));
                startActivity(webIntent);
            }
        });
        facebookButton.setOnClickListener((v) -> {
            try {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.user.1000?mibextid=ZbWKwL"));
                startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.user.1000?mibextid=ZbWKwL"));
                try { startActivity(webIntent); } catch (ActivityNotFoundException ignored) { }
            }


        });


        Gson gson = new Gson();
        // A missing key returns null, and Gson.fromJson on a null string returns null, so the
        // check below covers both a missing key and an empty list.
        String json = preferences.getString("offers_sdk_web", null);
        // The type token keeps the generic List element type that erasure would otherwise lose, so
        // Gson builds OfferItem elements instead of maps.
        Type typeC = new RewardItemListTypeTokenB().getType();
        List<ConfigResponse.OfferWalls.OfferItem> offersSdkWebList = gson.fromJson(json, typeC);

        // With no web offers, only the grid is hidden. The title and the three tiles keep their
        // layout state and get no click listeners.
        if (offersSdkWebList == null || offersSdkWebList.isEmpty()) {
            webOffersList.setVisibility(View.GONE);
        } else {
            ArrayList<ConfigResponse.OfferWalls.OfferItem> webOffers = new ArrayList<>();
            try {
                for (int i = 0; i < offersSdkWebList.size(); i++) {
                    // Each entry is rebuilt from its five fields (name, title, description, image,
                    // data) before it is added to the grid's list.
                    ConfigResponse.OfferWalls.OfferItem offerItem = new ConfigResponse.OfferWalls.OfferItem();
                    offerItem.setName(offersSdkWebList.get(i).getName());
                    offerItem.setTitle(offersSdkWebList.get(i).getTitle());
                    offerItem.setDescription(offersSdkWebList.get(i).getDescription());
                    offerItem.setNetworkImage(offersSdkWebList.get(i).getNetworkImage());
                    offerItem.setData(offersSdkWebList.get(i).getData());
                    webOffers.add(offerItem);

                    // A null name makes this switch throw a NullPointerException. The empty catch
                    // below then ends the loop, so later entries are neither listed nor bound to
                    // tiles. Names that match no case appear only in the grid.
                    switch (offerItem.getName()) {
                        case "veldavex_o":
                            veldavexOfferId = offerItem.getData();
                            veldavexKey = "veldavex_o";
                            // Picasso loads the image asynchronously into the tile. noFade() skips
                            // the fade-in, and no completion callback is passed.
                            Picasso.get().load(offerItem.getNetworkImage()).noFade().into(veldavexImage, null);
                            veldavexTitle.setText(offerItem.getTitle());
                            break;
                        case "fyber_o":
                            fyberOfferId = offerItem.getData();
                            fyberKey = "fyber_o";
                            Picasso.get().load(offerItem.getNetworkImage()).noFade().into(fyberImage, null);
                            fyberTitle.setText(offerItem.getTitle());
                            break;
                        case "tapjoy_o":
                            tapjoyOfferId = offerItem.getData();
                            tapjoyKey = "tapjoy_o";
                            Picasso.get().load(offerItem.getNetworkImage()).noFade().into(tapjoyImage, null);
                            tapjoyTitle.setText(offerItem.getTitle());
                            break;
                    }
                }
            } catch (Exception e) {
            }

            // The web grid is built only when the current user id differs from the wrong_userId
            // string resource. Otherwise the grid and title stay as the layout defines them, while
            // the tiles below still get listeners.
            if (!App.getInstance().userId.equals(requireContext().getString(com.talmetra.gaming.R.string.wrong_userId))) {
                RecyclerView.Adapter<OfferwallWebAdapter.ViewHolder> offerAdapter = new OfferwallWebAdapter(getActivity(), webOffers);
                // A span count of 2 lays the offers out two per row.
                GridLayoutManager offerLayout = new GridLayoutManager(getActivity(), 2);
                webOffersList.setLayoutManager(offerLayout);
                webOffersList.setItemAnimator(new DefaultItemAnimator());
                webOffersList.setAdapter(offerAdapter);
                webOffersList.setVisibility(View.VISIBLE);
                webOffersTitle.setVisibility(View.VISIBLE);
                offerAdapter.notifyDataSetChanged();
            }

            // These listeners are attached whenever the web list is non-empty, even if a tile's
            // name never appeared. In that case its key and id fields are still null.
            veldavexLayout.setOnClickListener(new SdkOfferClickListener(Walls.this));
            fyberLayout.setOnClickListener(new SdkOfferLaunchListener(Walls.this));
            tapjoyLayout.setOnClickListener(new SdkKeyOfferClickListener(Walls.this));
        }



        /*
         * API offer wall
         * */
        Gson gsonApi = new Gson();
        String jsonApi = preferences.getString("offers_cpa_api", null);
        Type typeApi = new RewardItemListTypeTokenC().getType();
        // Same parsing as the web list, with its own type token; a missing key again yields null.
        List<ConfigResponse.OfferWalls.OfferItem> offersApi = gsonApi.fromJson(jsonApi, typeApi);

        // With no API offers, both the grid and its title are hidden.
        if (offersApi == null || offersApi.isEmpty()) {
            cpaOffersList.setVisibility(View.GONE);
            cpaOffersTitle.setVisibility(View.GONE);
        } else {
            ArrayList<ConfigResponse.OfferWalls.OfferItem> offersListApi = new ArrayList<>();

            // Any exception stops the copy, and only the items copied before it reach the adapter.
            try {
                for (int i = 0; i < offersApi.size(); i++) {
                    ConfigResponse.OfferWalls.OfferItem offerItem = new ConfigResponse.OfferWalls.OfferItem();
                    offerItem.setName(offersApi.get(i).getName());
                    offerItem.setTitle(offersApi.get(i).getTitle());
                    offerItem.setDescription(offersApi.get(i).getDescription());
                    offerItem.setNetworkImage(offersApi.get(i).getNetworkImage());
                    offerItem.setData(offersApi.get(i).getData());
                    offersListApi.add(offerItem);
                }
            } catch (Exception e) {
            }

            // Unlike the web grid, this grid is shown without the user-id check.
            RecyclerView.Adapter<OfferwallApiAdapter.ViewHolder> offerApiAdapter = new OfferwallApiAdapter(requireActivity(), offersListApi);
            GridLayoutManager offerApiLayout = new GridLayoutManager(getActivity(), 2);
            cpaOffersList.setLayoutManager(offerApiLayout);
            cpaOffersList.setItemAnimator(new DefaultItemAnimator());
            cpaOffersList.setAdapter(offerApiAdapter);
            cpaOffersList.setVisibility(View.VISIBLE);
            cpaOffersTitle.setVisibility(View.VISIBLE);
            offerApiAdapter.notifyDataSetChanged();

        }

    }
}
