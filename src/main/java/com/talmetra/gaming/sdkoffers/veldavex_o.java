/*
 * At construction the activity takes the shared OfferWallSDK instance. onCreate writes the user
 * id, app id, secret and an HTTP flag into the instance's public fields, then installs an
 * anonymous listener and calls openOfferWall. The same listener is kept in offerWallListener, so
 * that onDestroy can detach it from the singleton only while no other listener has replaced it.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.talmetra.gaming.helper.BaseActivity;

import app.offerwall.OfferWallListener;
import app.offerwall.OfferWallSDK;

import messages.ToastRunnable;

import app.ui.DialogHelper;

/**
 * Configures OfferWallSDK from intent extras and opens the wall. The activity finishes on
 * load, close, error, exception or missing extras.
 */
public class veldavex_o extends BaseActivity {
   public static final int DEFAULT_CODE = 0;
   public ProgressDialog progressDialog;
   public OfferWallSDK veldaVexSdk;
   /**
    * Holds the listener installed in onCreate; onDestroy compares it by reference with the SDK's
    * current listener.
    */
   private OfferWallListener offerWallListener;

   public veldavex_o() {
      this.veldaVexSdk = OfferWallSDK.getInstance();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent data = this.getIntent();
      String userId = data.getStringExtra("userid");
      String appId = data.getStringExtra("app_id");
      String appKey = data.getStringExtra("app_secret");
      if (userId != null && appId != null && appKey != null) {
         this.progressDialog = DialogHelper.createProgressDialog(this);
         this.progressDialog.show();

         try {
            this.veldaVexSdk.appId = appId;
            this.veldaVexSdk.secretKey = appKey;
            this.veldaVexSdk.userId = userId;
            this.veldaVexSdk.httpFlag = true;
            // One chained assignment writes the listener to both the SDK and this field, so the
            // two refer to the same object.
            this.veldaVexSdk.listener = this.offerWallListener = new OfferWallListener() {
               @Override
               public void onOfferWallOpened() {
                  if (veldavex_o.this.progressDialog.isShowing()) {
                     veldavex_o.this.progressDialog.dismiss();
                  }

               }

               @Override
               public void onOfferWallClosed() {
                  veldavex_o.this.finish();
               }

               @Override
               public void onOfferWallLoaded() {
                  veldavex_o.this.finish();
               }

               @Override
               public void onError(String errorReason) {
                  if (veldavex_o.this.progressDialog.isShowing()) {
                     veldavex_o.this.progressDialog.dismiss();
                  }

                  // ToastRunnable runs on the UI thread with the error text; string concatenation
                  // turns a null reason into "null".
                  veldavex_o.this.runOnUiThread(new ToastRunnable(
                  veldavex_o.this, "" + errorReason, 0));
                  veldavex_o.this.finish();
               }
            };
            this.veldaVexSdk.openOfferWall(this);
         } catch (Exception e) {
            Toast.makeText(this, new StringBuilder("").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
            this.finish();
         }

      } else {
         this.finish();
      }
   }

   @Override
   public void onDestroy() {
      OfferWallSDK sdk = OfferWallSDK.getInstance();
      // For example, if a second veldavex_o has since installed its own listener, sdk.listener
      // differs from this one and is left in place.
      if (this.offerWallListener != null && sdk.listener == this.offerWallListener) {
         sdk.listener = null;
      }
      this.offerWallListener = null;
      this.veldaVexSdk = null;
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      super.onDestroy();
   }

   @Override
   public void onBackPressed() {
      // The field is cleared before super.onBackPressed, and onDestroy later reads the singleton
      // through getInstance rather than through this field.
      this.veldaVexSdk = null;
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

      super.onBackPressed();
   }
}
