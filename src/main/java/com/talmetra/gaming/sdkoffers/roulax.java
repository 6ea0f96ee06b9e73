/*
 * Loads a native offerwall icon through RXSDK for a user and placement given as intent extras.
 * Once init succeeds, the user id is set on RXWallApi. initAd then hands the placement to
 * loadOWNativeIcon with a RoulaxNativeIconListener, which clicks the icon and finishes this
 * activity. Missing extras finish the activity at once; an init failure only shows a toast.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.talmetra.gaming.helper.BaseActivity;
import com.alrebex.RXError;
import com.alrebex.RXSDK;
import com.alrebex.ow.api.RXWallApi;

import java.util.Objects;

import app.ui.DialogHelper;

public class roulax extends BaseActivity {
   public static final int DEFAULT_CODE = 0;
   /**
    * Starts false. The first back press sets it and only shows a toast, and every later press goes
    * to the default handling.
    */
   public boolean exitPressed = false;
   private Dialog progressDialog;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent data = this.getIntent();
      final String userId = data.getStringExtra("user");
      String appKey = data.getStringExtra("app_key");
      final String placement = data.getStringExtra("placement");
      if (userId != null && appKey != null && placement != null) {
         // The dialog is kept in a field so that it can be dismissed when the activity is destroyed.
         progressDialog = DialogHelper.createProgressDialog(this);
         progressDialog.show();
         RXSDK.INSTANCE.init(appKey, new RXSDK.RXSDKInitListener() {
            @Override
            public void onSDKInitSuccess() {
               RXWallApi.INSTANCE.setUserId(userId);
               roulax.this.initAd(placement);
            }

            @Override
            public void onSDKInitFailure(@NonNull RXError error) {
               Objects.toString(error);
               // The activity is not finished on init failure, so the progress dialog stays up
               // until the user leaves.
               Toast.makeText(roulax.this, new StringBuilder("").append(error.getMsg()).toString(),
                   Toast.LENGTH_SHORT).show();
            }
         });
      } else {
         this.finish();
      }
   }

   private void initAd(String placementId) {
      RXSDK.INSTANCE.createRXSdkAd().loadOWNativeIcon(placementId,
          new RoulaxNativeIconListener(this));
   }

   @Override
   protected void onDestroy() {
      // Covers the success path too, where the listener finishes the activity without dismissing
      // the dialog.
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
      super.onDestroy();
   }

   @Override
   public void onBackPressed() {
      if (this.exitPressed) {
         super.onBackPressed();
      } else {
         this.exitPressed = true;
         Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
      }
   }
}
