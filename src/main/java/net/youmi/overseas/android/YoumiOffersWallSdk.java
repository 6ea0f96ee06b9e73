/*
 * init stores the Application once, sets up Flurry, and copies the secret into SdkConfig (as
 * secret and aid) and into OfferWallConfig. It then starts an ad id lookup on a single background
 * thread, runs AppInitializer and registers a receiver for app installs and removals. After the
 * lookup, a DAU request is posted if a token is set, and its subscription is held in mDisposable
 * until the response arrives. startOffersWall does nothing until init has stored an Application;
 * it records the user id, queues a report of all packages on ReportManager's executor and opens
 * the offers wall activity.
 */
package net.youmi.overseas.android;

import adid.AdIdProvider;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import app.report.RemoveUninstalledPackageRunnable;
import app.report.ReportAllPackagesRunnable;
import app.report.ReportInstalledPackageRunnable;
import app.report.ReportManager;

import net.ellazo.ApiClient;
import net.ellazo.ApiResponse;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;

import config.OfferWallConfig;
import config.SdkConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.youmi.overseas.android.ui.activity.YoumiOffersWallActivity;

import request.RequestParams;

import startup.AppInitializer;

public class YoumiOffersWallSdk {
    /**
     * The first non-null Application passed to init is kept; later calls do not replace it.
     */
    private static Application mApp = null;
    /**
     * One thread, so ad id lookups from repeated init calls run one after another.
     */
    private static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
    private static Disposable mDisposable = null;
    // Apps installed or removed while the SDK runs: an installed one is reported with its task's
    // step, a removed one leaves the stored list.
    private static final BroadcastReceiver PACKAGE_RECEIVER = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A package broadcast's data is "package:com.x", and its scheme-specific part is the
            // package name "com.x".
            String packageName = intent.getData().getSchemeSpecificPart();
            ReportManager manager = ReportManager.instance;
            // The filter lists only ADDED and REMOVED, so any other action reaching here is a
            // removal; both kinds run on ReportManager's executor.
            manager.executor.execute(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                    ? new ReportInstalledPackageRunnable(manager, packageName)
                    : new RemoveUninstalledPackageRunnable(manager, packageName));
        }
    };

    public static void init(Application context, String secret) {
        if (mApp == null) {
            mApp = context;
        }
        if (mApp != null) {
            try {
                initFlurrySDK();
                SdkConfig.getInstance().secret = secret;
                SdkConfig.getInstance().aid = secret;
                OfferWallConfig.getInstance().appId = secret;
                getGoogleAdId();
                AppInitializer.initialize(mApp);
                // Android (8.0 on) hands these broadcasts to receivers registered while the app
                // runs; the same receiver and filter registered again on a later init add nothing.
                IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
                packages.addDataScheme("package");
                mApp.registerReceiver(PACKAGE_RECEIVER, packages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initBuglySdk() {
    }

    private static void postAppDau() {
        // No DAU request is made until a token is set.
        if (!TextUtils.isEmpty(SdkConfig.getInstance().token)) {
            // A request still in flight is cancelled, so only one is outstanding at a time.
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
            // The request runs on the io scheduler, and its result is delivered on the main
            // thread.
            Observable<ApiResponse> call = ApiClient.getService().getYy(RequestParams.build(null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // A response goes to onDisposeEvent, and an error is only printed and leaves
            // mDisposable set until the next call disposes it.
            LambdaObserver<ApiResponse> observer = new LambdaObserver<>(YoumiOffersWallSdk::onDisposeEvent,
                    Throwable::printStackTrace, Functions.EMPTY_ACTION,
                    Functions.emptyConsumer());
            call.subscribe(observer);
            // Stored so that onDisposeEvent or the next postAppDau can dispose it.
            YoumiOffersWallSdk.mDisposable = observer;
        }
    }

    private static void initFlurrySDK() {
        FlurryAgent.Builder builder =
                new FlurryAgent.Builder()
                        .withDataSaleOptOut(false)
                        .withCaptureUncaughtExceptions(true)
                        .withIncludeBackgroundSessionsInMetrics(true)
                        .withLogLevel(Log.VERBOSE)
                        .withPerformanceMetrics(FlurryPerformance.ALL)
                        .withLogEnabled(true);
        builder.build(mApp, "YOUR_FLURRY_API_KEY");
    }

    public static void startOffersWall(Context currentActivity, String userId) {
        // Before init, the call does nothing and reports no error.
        if (mApp != null) {
            SdkConfig.getInstance().userId = userId;
            // The full package report is queued before the activity opens and runs on
            // ReportManager's executor.
            ReportManager.instance.executor.execute(new ReportAllPackagesRunnable(ReportManager.instance));
            Intent intent = new Intent(currentActivity, YoumiOffersWallActivity.class);
            currentActivity.startActivity(intent);
        }
    }

    // Releases the DAU subscription once its response arrives.
    public static void onDisposeEvent(ApiResponse event) {
        // Relies on postAppDau having stored the subscription, since mDisposable is dereferenced
        // without a null check.
        mDisposable.dispose();
        mDisposable = null;
    }

    private static void getGoogleAdId() {
        SINGLE_EXECUTOR.execute(() -> {
            try {
                // The lookup runs on SINGLE_EXECUTOR, off the main thread; if it throws, the error
                // is logged and no DAU request is posted.
                String gaid = AdIdProvider.getAdId(mApp);
                SdkConfig.getInstance().adId = gaid;
                postAppDau();
            } catch (Exception e) {
                Log.e("offersWallSdk", "Get google ad id exception.", e);
            }
        });
    }

    /**
     * Returns the stored Application, or null before init.
     */
    public static Application getInstance() {
        return mApp;
    }
}
