/*
 * Activity that shows one AdColony interstitial for the user and zone given in the launching
 * intent. onCreate reads the intent parameters through DialogHelper and the "user" extra, and
 * finishes at once if either is null. Otherwise it shows a progress dialog, configures AdColony
 * with app_id, then requests an interstitial for zone_id. The listener shows the ad when the
 * request fills, or shows a "No fill" toast and finishes when it does not. Closing the ad sets
 * CpvOffersFragment.refreshOnResume before the activity finishes.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.talmetra.gaming.fragments.CpvOffersFragment;
import com.talmetra.gaming.helper.BaseActivity;

import app.ui.DialogHelper;

import java.util.HashMap;
import java.util.Objects;

public class adcolony extends BaseActivity {


    public ProgressDialog loadingDialog;
    public AdColonyInterstitialListener interstitialListener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        HashMap<String, String> params = DialogHelper.getIntentInfo(i);
        String userId = i.getStringExtra("user");

        if (params != null && userId != null) {
            loadingDialog = DialogHelper.createProgressDialog(this);
            loadingDialog.show();

            // GDPR is marked as required and sent with the consent string "1", and the screen is
            // kept on while the ad plays.
            AdColonyAppOptions globalOptions = new AdColonyAppOptions()
                    .setUserID(userId)
                    .setGDPRConsentString("1")
                    .setKeepScreenOn(true)
                    .setGDPRRequired(true);

            // Configure AdColony with the app id before requesting an ad
            String appId = params.get("app_id");
            // A missing app_id throws NullPointerException here.
            Objects.requireNonNull(appId);
            // AdColony is configured here, before the interstitial request further down.
            AdColony.configure(this, globalOptions, appId);

            // These options turn on AdColony's confirmation and results dialogs for this request.
            AdColonyAdOptions metadata = new AdColonyAdOptions()
                    .enableConfirmationDialog(true)
                    .enableResultsDialog(true);

            // The listener is stored in a field, and onDestroy sets it back to null.
            interstitialListener =
                    new AdColonyInterstitialListener() {
                        @Override
                        public final void onRequestFilled(AdColonyInterstitial ad) {
                            // The progress dialog is dismissed before ad.show so it no longer
                            // covers the screen when the filled ad is shown.
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            ad.show();
                        }

                        @Override
                        public final void onClosed(AdColonyInterstitial ad) {
                            // The flag is set only when a shown ad is closed, not when the request
                            // fails to fill.
                            CpvOffersFragment.refreshOnResume = true;

                            finish();
                        }


                        @Override
                        public final void onRequestNotFilled(AdColonyZone zone) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            Toast.makeText(adcolony.this, "No fill", Toast.LENGTH_LONG).show();

                            // This will get triggered when an ad fails to fill
                            finish();
                        }
                    };
            String zoneId = params.get("zone_id");
            AdColony.requestInterstitial(zoneId, interstitialListener, metadata);
        } else {

            finish();
        }
    }

    @Override
    public final void onDestroy() {
        interstitialListener = null;


        super.onDestroy();
    }

}
