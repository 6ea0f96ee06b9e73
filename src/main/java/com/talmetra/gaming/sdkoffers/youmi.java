/*
 * Launches the Youmi offer wall for an app ID and user name taken from the intent extras "aid" and
 * "user". When SdkRegistry has no "youmi" entry, it shows a spinner, initialises the SDK and
 * leaves the rest to DelayedOfferStart after a 2000 ms delay. Otherwise it opens the wall directly
 * and finishes.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.talmetra.gaming.helper.BaseActivity;

import net.youmi.overseas.android.YoumiOffersWallSdk;

import unnamed.DelayedOfferStart;

import app.ui.DialogHelper;
import ui.SdkRegistry;

public class youmi extends BaseActivity {

    public String appId;
    public String userName;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        appId = intent.getStringExtra("aid");
        userName = intent.getStringExtra("user");

        if (appId != null && userName != null) {

            if (SdkRegistry.find("youmi") == null) {
                progressDialog = DialogHelper.createProgressDialog(this);
                progressDialog.show();

                YoumiOffersWallSdk.init(getApplication(), appId);

                //wait for sdk to make its thing to start the offer
                new Handler().postDelayed(new DelayedOfferStart(this, 3), 2000);
            } else {
                YoumiOffersWallSdk.startOffersWall(this, userName);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The null check is needed because the dialog is only created in the path that initialises
        // the SDK.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
