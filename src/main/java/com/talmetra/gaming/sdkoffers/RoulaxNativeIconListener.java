/*
 * Handles the result of a native icon load for the roulax activity. On success it clicks the icon
 * at once and finishes the activity; on failure it only shows the error message in a short toast
 * and leaves the activity open.
 */
package com.talmetra.gaming.sdkoffers;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alrebex.RXError;
import com.alrebex.out.RXAdInfo;
import com.alrebex.out.RXSdkAd;
import com.alrebex.out.ow.nativeicon.RXOWNativeIcon;

class RoulaxNativeIconListener implements RXSdkAd.RXOWNativeIconAdListener {
   public final roulax activity;

   public RoulaxNativeIconListener(roulax activity) {
      this.activity = activity;
   }

   @Override
   public void success(@NonNull RXAdInfo adInfo, @NonNull RXOWNativeIcon icon) {
      icon.click();
      this.activity.finish();
   }

   @Override
   public void failure(@NonNull RXAdInfo adInfo, @NonNull RXError error) {
      Toast.makeText(this.activity, new StringBuilder("").append(error.getMsg()).toString(),
          Toast.LENGTH_SHORT).show();
   }
}
