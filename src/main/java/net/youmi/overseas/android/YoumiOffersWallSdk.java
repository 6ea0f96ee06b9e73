package net.youmi.overseas.android;

import adid.AdIdProvider;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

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
    private static Application mApp = null;
    private static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
    private static Disposable mDisposable = null;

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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initBuglySdk() {
    }

    private static void postAppDau() {
        if (!TextUtils.isEmpty(SdkConfig.getInstance().token)) {
            if (mDisposable != null) {
                mDisposable.dispose();
                mDisposable = null;
            }
            Observable<ApiResponse> call = ApiClient.getService().getYy(RequestParams.build(null))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            LambdaObserver<ApiResponse> observer = new LambdaObserver<>(YoumiOffersWallSdk::onDisposeEvent,
                    Throwable::printStackTrace, Functions.EMPTY_ACTION,
                    Functions.emptyConsumer());
            call.subscribe(observer);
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
        if (mApp != null) {
            SdkConfig.getInstance().userId = userId;
            Intent intent = new Intent(currentActivity, YoumiOffersWallActivity.class);
            currentActivity.startActivity(intent);
        }
    }

    // Releases the DAU subscription once its response arrives.
    public static void onDisposeEvent(ApiResponse event) {
        mDisposable.dispose();
        mDisposable = null;
    }

    private static void getGoogleAdId() {
        SINGLE_EXECUTOR.execute(() -> {
            try {
                String gaid = AdIdProvider.getAdId(mApp);
                SdkConfig.getInstance().adId = gaid;
                postAppDau();
            } catch (Exception e) {
                Log.e("offersWallSdk", "Get google ad id exception.", e);
            }
        });
    }

    public static Application getInstance() {
        return mApp;
    }
}
