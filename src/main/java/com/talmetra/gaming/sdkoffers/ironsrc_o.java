/*
 * Opens the IronSource offerwall for the user id held by App, using an app id from the intent and
 * passing the intent's secret to showOfferwall. When the "ironsrc" config value is "1" and the
 * offerwall is already available, the wall is shown at once. Otherwise the SDK is initialised, and
 * onOfferwallAvailable shows the wall once the SDK reports it available. The offerwallShown flag
 * keeps the wall from being shown twice. Closing the wall, a show failure or a missing extra
 * finishes the activity.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;


import com.talmetra.gaming.App;
import com.talmetra.gaming.helper.BaseActivity;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import unnamed.AdSdkCallbacks;
import unnamed.DelayedTask;

import utils.AppConfig;
import app.ui.DialogHelper;

public class ironsrc_o extends BaseActivity implements OfferwallListener {
   public static final int DEFAULT_CODE = 0;
   public String appSecret;
   public ProgressDialog progressDialog;
   /**
    * Set just before each showOfferwall call, and read by onOfferwallAvailable so that it skips a
    * second show.
    */
   public boolean offerwallShown;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent data = this.getIntent();
      String appId = data.getStringExtra("app_id");
      this.appSecret = data.getStringExtra("app_secret");
      if (appId != null && this.appSecret != null) {
         this.progressDialog = DialogHelper.createProgressDialog(this);
         this.progressDialog.show();
         IronSource.setUserId(App.getInstance().userId);
         SupersonicConfig.getConfigObj().setClientSideCallbacks(false);
         // The listener is registered before init or show so that availability, failure and close
         // events reach this activity.
         IronSource.setOfferwallListener(this);
         String servertoserver = AppConfig.get("ironsrc");
         if (servertoserver != null && servertoserver.equals("1")) {
            if (IronSource.isOfferwallAvailable()) {
               this.offerwallShown = true;
               if (this.progressDialog.isShowing()) {
                  this.progressDialog.dismiss();
               }

               IronSource.showOfferwall(this.appSecret);
            } else {
               IronSource.init(this, appId, new AdSdkCallbacks(),
                   IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO);
            }
         } else {
            IronSource.init(this, appId, new AdSdkCallbacks(), IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO);
         }

         (new Handler()).postDelayed(new DelayedTask(this, 1), 15000L);
      } else {
         this.finish();
      }
   }

   @Override
   public void onDestroy() {
      // The dialog is null when onCreate finished early for a missing extra, hence the null check.
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      // Clearing the listener stops the SDK from calling back into this finishing activity.
      IronSource.setOfferwallListener(null);
      super.onDestroy();
   }

   @Override
   public void onOfferwallAvailable(boolean isAvailable) {
      if (isAvailable && !this.offerwallShown) {
         this.offerwallShown = true;
         if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
         }

         IronSource.showOfferwall(this.appSecret);
      }
   }

   @Override
   public void onOfferwallOpened() {
   }

   @Override
   public void onOfferwallShowFailed(IronSourceError error) {
      if (this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      Toast.makeText(this, new StringBuilder("Error: ").append(error.getErrorMessage()).toString(),
          Toast.LENGTH_LONG).show();
      this.finish();
   }

   @Override
   public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
      return false;
   }

   @Override
   public void onGetOfferwallCreditsFailed(IronSourceError error) {
   }

   @Override
   public void onOfferwallClosed() {
      this.finish();
   }
}
