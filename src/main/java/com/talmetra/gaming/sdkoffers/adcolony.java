package com.talmetra.gaming.sdkoffers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.h;
import com.adcolony.sdk.y_2;
import com.talmetra.gaming.fragments.CpvOffersFragment;
import com.talmetra.gaming.helper.BaseActivity;
import com.google.android.gms.appset.AppSet;

import app.ui.DialogHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

import r.b0_2;
import r.f3_2;
import r.f_2;
import r.g1;
import r.h3_2;
import r.j3_2;
import r.m;

/**
 * Requests one AdColony interstitial for the intent's zone_id and finishes itself from the
 * listener callbacks.
 */
public class adcolony extends BaseActivity {


    public ProgressDialog loadingDialog;
    public m interstitialListener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        HashMap<String, String> params = DialogHelper.getIntentInfo(i);
        String userId = i.getStringExtra("user");

        // Without intent params or a "user" extra there is nothing to request, so the activity
        // finishes at once.
        if (params != null && userId != null) {
            loadingDialog = DialogHelper.createProgressDialog(this);
            loadingDialog.show();

            f_2 globalOptions = new f_2();
            d3.b_2.k(globalOptions.b, "user_id", userId);
            d3.b_2.k(globalOptions.b, "consent_string", "1");
            d3.b_2.q(globalOptions.b, "keep_screen_on", true);
            d3.b_2.q(globalOptions.b, "gdpr_required", true);

            // Configure AdColony with the app id before requesting an ad
            String appId = params.get("app_id");
            // A missing app_id throws NullPointerException here. An empty one reaches the
            // configure checks below and is only logged.
            Objects.requireNonNull(appId);
            // When this is true, configuration is skipped and only logged. The request below still
            // runs but is refused unless b0_2.c was already set.
            if (j3_2.a(0, null)) {
                androidx.constraintlayout.core.state.f_2.d("Cannot configure AdColony; configuration mechanism requires 5 seconds between attempts.", 0, 1, false);
            } else {
                // Looper.prepare throws if the thread already has a Looper, so it is called only
                // when none exists.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // After a first configure, a different app id is ignored unless "reconfigurable"
                // was set true.
                if (b0_2.f() && !b0_2.d().p().b.j("reconfigurable") && !b0_2.d().p().a.equals(appId)) {
                    androidx.constraintlayout.core.state.f_2.d("Ignoring call to AdColony.configure() as the app id does not match what was used during the initial configuration.", 0, 1, false);
                } else if (appId.equals("")) {
                    androidx.constraintlayout.core.state.f_2.d("AdColony.configure() called with an empty app id String.", 0, 0, false);
                } else {
                    b0_2.c = true;
                    globalOptions.a = appId;
                    d3.b_2.k(globalOptions.b, "app_id", appId);
                    b0_2.a = this;
                    b0_2.d = true;
                    // The first configure creates the controller. Later calls reuse it and apply
                    // the new globalOptions to it.
                    if (b0_2.b == null) {
                        b0_2.b = new h();
                        globalOptions.a(this);
                        b0_2.b.f(globalOptions);
                    } else {
                        // Reconfigure the existing controller with the new options
                        globalOptions.a(this);
                        h existingController = b0_2.b;
                        existingController.C.b(false);
                        existingController.d.e();
                        existingController.c();
                        com.adcolony.sdk.c.b(b0_2.a, globalOptions);
                        existingController.e();
                        existingController.t.clear();
                        existingController.q = globalOptions;
                        existingController.a.a();
                        existingController.g(true, true);
                    }

                    boolean childDirected;
                    if (globalOptions.b.j("is_child_directed")) {
                        g1 options = globalOptions.b;
                        // Locale.ENGLISH keeps "COPPA" lowering to "coppa" under locales with
                        // special case rules, such as Turkish dotless i.
                        Locale locale = Locale.ENGLISH;
                        // True only when is_child_directed is set and coppa_required is either not
                        // reported by c or is true.
                        childDirected = !options.c("COPPA".toLowerCase(locale) + "_required")
                                || globalOptions.b.j("COPPA".toLowerCase(locale) + "_required");
                    } else {
                        childDirected = false;
                    }
                    b0_2.e = childDirected;

                    h3_2 appSetIdProvider = b0_2.b.l();
                    appSetIdProvider.a(this, null);
                    // Breaking out once the completion listener is attached skips the b.b(true)
                    // below. A known id or a failed query reaches it directly.
                    appSetQuery:
                    {
                        if (appSetIdProvider.e.isEmpty()) {
                            appSetIdProvider.b.b(false);
                            try {
                                AppSet.getClient(getApplicationContext()).getAppSetIdInfo()
                                        .addOnCompleteListener(new f3_2(appSetIdProvider));
                                break appSetQuery;
                            } catch (NoClassDefFoundError | NoSuchMethodError e) {
                                androidx.constraintlayout.core.state.f_2.d("Google Play Services App Set dependency is missing.", 0, 1, false);
                            } catch (Exception e) {
                                androidx.constraintlayout.core.state.f_2.d(androidx.constraintlayout.core.state.f_2.b("Query App Set ID failed with: ")
                                        .append(Log.getStackTraceString(e)).toString(), 0, 1, true);
                            }
                            androidx.constraintlayout.core.state.f_2.d("App Set ID is not available.", 0, 1, false);
                        }
                        appSetIdProvider.b.b(true);
                    }

                    androidx.constraintlayout.core.state.f_2.d("Configuring AdColony", 0, 2, false);
                    h controller = b0_2.b;
                    controller.A = false;
                    controller.q().i = false;
                    h configuredController = b0_2.b;
                    configuredController.D = true;
                    configuredController.q().c(false);
                    b0_2.b.q().d(true);
                    StringBuilder builder = new StringBuilder();
                    b0_2.d().r();
                    Context context = b0_2.a;
                    String appInfoPath = androidx.concurrent.futures.a_2.b(builder,
                            context != null ? context.getFilesDir().getAbsolutePath() : "", "/adc3/AppInfo");
                    g1 appInfo = new g1();
                    d3.b_2.k(appInfo, "appId", appId);
                    d3.b_2.y(appInfo, appInfoPath);
                }
            }

            r.b_2 metadata = new r.b_2();
            metadata.a = false;
            d3.b_2.q(metadata.c, "confirmation_enabled", true);
            metadata.b = false;
            d3.b_2.q(metadata.c, "results_enabled", true);

            // Built after the configure step so loadingDialog is already non-null when any
            // callback reads it.
            interstitialListener =
                    new m() {
                        @Override
                        public final void b(AdColonyInterstitial ad) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            ad.c();
                        }

                        @Override
                        public final void a() {
                            // Marks the offer done for CpvOffersFragment before the activity
                            // closes.
                            CpvOffersFragment.offersLoaded = true;

                            finish();
                        }


                        @Override
                        public final void c() {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            Toast.makeText(adcolony.this, "No fill", Toast.LENGTH_LONG).show();

                            // This will get triggered when an ad fails to fill
                            finish();
                        }
                    };
            String zoneId = params.get("zone_id");
            m listener = this.interstitialListener;
            // A null listener is only logged. The request still proceeds, and the refusal
            // callbacks below are skipped for it.
            if (listener == null) {
                androidx.constraintlayout.core.state.f_2.d("AdColonyInterstitialListener is set to null. It is required to be non null.", 0, 1, false);
            }

            // b0_2.c is set only by a successful configure call, here or earlier in the process.
            if (!b0_2.c) {
                androidx.constraintlayout.core.state.f_2.d("Ignoring call to AdColony.requestInterstitial as AdColony has not yet been configured.", 0, 1, false);
                if (listener != null) {
                    y_2.n(new r.a_2(listener, zoneId));
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("zone_id", zoneId);
                // When this is true the request is refused, and the listener gets the same r.a_2
                // post as the unconfigured case.
                if (j3_2.a(1, bundle)) {
                    if (listener != null) {
                        y_2.n(new r.a_2(listener, zoneId));

                    }
                } else {
                    y_2.b_2 resultContainer = new y_2.b_2(b0_2.d().R);
                    com.adcolony.sdk.a_2 adColonyInterstitial = new com.adcolony.sdk.a_2(listener, zoneId, resultContainer);
                    y_2.e(resultContainer.a(), adColonyInterstitial);

                    com.adcolony.sdk.b_2 runnable = new com.adcolony.sdk.b_2(adColonyInterstitial, zoneId, listener, metadata, resultContainer);
                    try {
                        // On success onCreate returns here. If the executor rejects the task,
                        // adColonyInterstitial goes to y_2.f instead.
                        com.adcolony.sdk.c.a.execute(runnable);
                        return;
                    } catch (RejectedExecutionException e1) {
                        y_2.f(adColonyInterstitial);
                    }

                }
            }
        } else {

            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Drops the reference to the listener, whose callbacks would call finish() on this
        // destroyed activity.
        interstitialListener = null;


        super.onDestroy();
    }

}
