/*
 * Activity that opens the ayeT-Studios offerwall for one user and slot. It needs the "userid",
 * "app_key" and "slot_name" extras, and finishes at once if any of them is missing. With all three
 * present, it shows a progress dialog and initialises AyetSdk. Once the user balance is
 * initialised, it shows the offerwall and posts DismissAndFinishRunnable to run one second later.
 * If initialisation fails, it shows a toast and finishes; a later balance change sets
 * CpvOffersFragment.refreshOnResume.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.talmetra.gaming.fragments.CpvOffersFragment;
import com.talmetra.gaming.helper.BaseActivity;
import com.ayetstudios.publishersdk.AyetSdk;
import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

import app.ui.DialogHelper;

public class ayetstudios extends BaseActivity {

    public ProgressDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        String userId = i.getStringExtra("userid");
        String apiKey = i.getStringExtra("app_key");
        // Declared final so the anonymous callback below can capture it.
        final String offerSlot = i.getStringExtra("slot_name");

        if (userId != null && apiKey != null && offerSlot != null) {
            loadingDialog = DialogHelper.createProgressDialog(this);
            loadingDialog.show();
            // Exceptions thrown by init itself are toasted and close the activity. Failures reported later go to
            // initializationFailed.
            try {
                AyetSdk.init(this.getApplication(), userId, new UserBalanceCallback() {

                    @Override
                    public final void initializationFailed() {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();
                        Toast.makeText(ayetstudios.this,  "Could not connect! Did you set your APP API KEY?", Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public final void userBalanceInitialized(SdkUserBalance sdkUserBalance) {
                        // The offerwall is opened with the Application object, not this activity.
                        AyetSdk.showOfferwall(getApplication(), offerSlot);
                        // The dialog is closed and the activity finished 1000 ms after the
                        // offerwall call, through DismissAndFinishRunnable.
                        new Handler().postDelayed(new DismissAndFinishRunnable(ayetstudios.this), 1000);
                    }

                    @Override
                    public final void userBalanceChanged(SdkUserBalance sdkUserBalance) {
                        // This callback only sets the flag; it does not close the activity.
                        CpvOffersFragment.refreshOnResume = true;
                    }

                }, apiKey);


            }
            catch (Exception e){
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // Appending the message to a StringBuilder turns a null message into the text
                // "null" instead of throwing an exception.
                Toast.makeText(this, new StringBuilder("").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
                finish();
            }
        }else {

            finish();
        }
    }

}
