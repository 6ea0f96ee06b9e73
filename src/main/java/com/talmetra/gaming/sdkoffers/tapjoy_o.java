/*
 * Opens a Tapjoy offer-wall placement whose SDK key and placement name arrive as intent extras,
 * and closes itself when the wall is dismissed or any step fails. The steps run as a chain of
 * callbacks: connect, then set the user ID from App, then request content, then show it once
 * ready. Each failure path dismisses the shared progress dialog and finishes the activity, and
 * most of them also show a toast. The listeners are only built when both extras are present, so
 * the progress dialog already exists whenever a callback reads it.
 */
package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.talmetra.gaming.App;
import com.talmetra.gaming.R;
import com.talmetra.gaming.helper.BaseActivity;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import app.ui.DialogHelper;
import messages.ToastRunnable;

public class tapjoy_o extends BaseActivity {

    /**
     * Tapjoy Placement instance
     */
    public TJPlacement placement;

    /**
     * Tapjoy Placement listener instance
     */
    public TJPlacementListener placementListener;

    /**
     * Tapjoy connect listener instance
     */
    public TJConnectListener connectListener;

    /**
     * setUserId Tapjoy listener instance
     */
    public TJSetUserIDListener userIdListener;

    public ProgressDialog progressDialog;

    public static final int NO_FLAGS = 0;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        final String sdkKey = intent.getStringExtra("sdkKey");
        final String placementName = intent.getStringExtra("placementName");

        // With either extra missing nothing is shown or connected, and the activity closes at
        // once.
        if (sdkKey != null && placementName != null) {
            progressDialog = DialogHelper.createProgressDialog(this);
            progressDialog.show();

            placementListener = new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement tjPlacement) {
                    // A successful request with no content available is a dead end, because
                    // onContentReady never follows it. The activity therefore reports that the
                    // wall is unavailable and closes instead of leaving the spinner up.
                    if (!tjPlacement.isContentAvailable()) {
                        // Checking isShowing keeps a dialog that another path already closed from
                        // being dismissed a second time.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // The toast goes through runOnUiThread so that it reaches the UI thread no
                        // matter which thread delivers the callback.
                        runOnUiThread(new ToastRunnable(tapjoy_o.this, getString(R.string.offer_wall_NOT_available), 0));
                        finish();
                    }
                }

                @Override
                public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    runOnUiThread(new ToastRunnable(tapjoy_o.this, tjError.message, 0));
                    finish();
                }

                @Override
                public void onContentReady(TJPlacement tjPlacement) {
                    // The spinner is removed only after showContent has been called, so it stays
                    // up until the wall takes over.
                    tjPlacement.showContent();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onContentShow(TJPlacement tjPlacement) {

                }

                @Override
                public void onContentDismiss(TJPlacement tjPlacement) {
                    // Closing the wall ends the flow, so the activity returns the user to the
                    // screen that launched it.
                    finish();
                }

                @Override
                public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {

                }

                @Override
                public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {

                }

                @Override
                public void onClick(TJPlacement tjPlacement) {

                }
            };

            // The placement is created up front, but content is only requested after both the
            // connect step and the set-user-ID step succeed.
            placement = new TJPlacement(this, placementName, placementListener);

            userIdListener = new TJSetUserIDListener() {

                @Override
                public void onSetUserIDSuccess() {
                    // If the user has already backed out while connecting, this check stops a
                    // content request for an activity that is closing.
                    if (!tapjoy_o.this.isFinishing() && !tapjoy_o.this.isDestroyed()) {
                        placement.requestContent();
                    }
                }

                @Override
                public void onSetUserIDFailure(String errorMsg) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of passing null to the toast.
                    runOnUiThread(new ToastRunnable(tapjoy_o.this, "" + errorMsg, 0));
                    finish();
                }
            };

            connectListener = new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    // The user ID is set before any content is requested, so the offers are tied
                    // to this app user.
                    Tapjoy.setUserID(App.getInstance().userId, userIdListener);
                }

                @Override
                public void onConnectFailure() {
                    // A failed connection closes the activity silently, with no toast, unlike the
                    // other failure paths.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    finish();
                }
            };

            Hashtable<String, Object> connectFlags = new Hashtable<>();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
            Tapjoy.connect(this, sdkKey, connectFlags, connectListener);

        } else {
            finish();
        }

    }

    @Override
    public final void onDestroy() {
        // These references are cleared before the superclass teardown so the activity no longer
        // holds the placement or its listeners.
        placementListener = null;
        placement = null;
        userIdListener = null;
        connectListener = null;
        super.onDestroy();
    }
}
