/*
 * Reads a user id, app id and app secret from the launching intent, sets up Fyber with them, and
 * asks DefaultOfferRequester for an offer intent. A progress dialog covers the wait. The anonymous
 * IntentCallback then takes one of two paths: it either starts the returned intent and finishes
 * this activity one second later through FinishActivityTask, or dismisses the dialog, shows the
 * error and finishes. A missing extra, or any exception during setup, also finishes the activity.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.talmetra.gaming.helper.BaseActivity;
import com.fyber.Fyber;
import com.fyber.requesters.RequestError;

import callbacks.IntentCallback;

import request.Credentials;
import request.DefaultOfferRequester;

import app.background.tasks.QualityToastRunnable;

import util.StringUtils;

import app.ui.DialogHelper;

public class fyber_o extends BaseActivity {
   public static final int DEFAULT_CODE = 0;
   public ProgressDialog progressDialog;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Intent data = this.getIntent();
      final String user_id = data.getStringExtra("userid");
      String appId = data.getStringExtra("app_id");
      String appSecret = data.getStringExtra("app_secret");
      // All three extras must be non-null. Only user_id is further checked, with
      // StringUtils.isNotEmpty, before it is assigned.
      if (user_id != null && appId != null && appSecret != null) {
         this.progressDialog = DialogHelper.createProgressDialog(this);
         this.progressDialog.show();

         try {
            Fyber fyber = Fyber.c(this, appId);
            // The security token and the user id are written into the credentials builder only
            // while fyber.c.get() is false; when it is true, neither is written.
            if (!fyber.c.get()) {
               Credentials.Builder credentials = fyber.b.e;
               credentials.securityToken = appSecret.trim();
            }

            if (!fyber.c.get() && StringUtils.isNotEmpty(user_id)) {
               fyber.b.e.userId = user_id;
            }

            fyber.b();
            IntentCallback mCallback = new IntentCallback() {
               @Override
               public void onRequestError(RequestError requestError) {
                  if (fyber_o.this.progressDialog.isShowing()) {
                     fyber_o.this.progressDialog.dismiss();
                  }

                  // StringBuilder appends a null description as the text "null".
                  fyber_o.this.runOnUiThread(new QualityToastRunnable(
                      fyber_o.this, new StringBuilder("").append(requestError.getDescription()).toString(), 1));
                  fyber_o.this.finish();
               }

               @Override
               public void onIntentReady(Intent mIntent) {
                  fyber_o.this.startActivity(mIntent);
                  (new Handler()).postDelayed(new FinishActivityTask(
                      fyber_o.this), 1000L);
               }
            };
            DefaultOfferRequester mRewardedCallback = new DefaultOfferRequester(mCallback);
            mRewardedCallback.request(this);
         } catch (Exception e) {
            Toast.makeText(this, new StringBuilder("").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
            this.finish();
         }

      } else {
         this.finish();
      }
   }
}
