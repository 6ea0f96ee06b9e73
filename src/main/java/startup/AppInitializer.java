package startup;

import android.app.Application;
import android.util.Log;

import config.SdkConfig;

import io.reactivex.schedulers.Schedulers;

import net.ellazo.ApiClient;
import net.youmi.overseas.android.mvp.model.SdkRegisterEntity;

import request.RequestParams;

/**
 * Registers the SDK with the Youmi server and keeps the token it hands out in SdkConfig.
 */
public final class AppInitializer {

    public static void initialize(Application app) {
        ApiClient.getService().registerSdk(RequestParams.build(null))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    SdkRegisterEntity entity = response.getData();
                    if (response.getCode() == 0 && entity != null) {
                        SdkConfig.getInstance().token = entity.getToken();
                    }
                }, e -> Log.e("offersWallSdk", "Register sdk failed.", e));
    }
}
