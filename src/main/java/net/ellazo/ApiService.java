package net.ellazo;

import io.reactivex.Observable;

import java.util.HashMap;

import net.youmi.overseas.android.mvp.model.LocalStepEntity;
import net.youmi.overseas.android.mvp.model.SdkRegisterEntity;
import net.youmi.overseas.android.mvp.model.TaskDetailEntity;
import net.youmi.overseas.android.mvp.model.TaskListEntity;
import net.youmi.overseas.android.mvp.model.TaskRecordListEntity;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Every call sends its parameters as a query map and returns an ApiResponse wrapped in Observable. Only
 * getAds declares its map with encoded = true, so its values must already be URL-encoded. Retrofit
 * encodes the maps of all other calls.
 */
public interface ApiService {

    /**
     * getPayload and getYy use a raw ApiResponse, so their data has no declared type.
     */
    @GET("/v1/p")
    Observable<ApiResponse> getPayload(@QueryMap HashMap<String, String> query);

    @GET("/v1/yy")
    Observable<ApiResponse> getYy(@QueryMap HashMap<String, String> query);

    // Steps
    @GET("/v1/ads/steps/start")
    Observable<ApiResponse> startAdSteps(@QueryMap HashMap<String, String> query);

    @GET("/v1/ads/steps/finish")
    Observable<ApiResponse> finishAdSteps(@QueryMap HashMap<String, String> query);

    // Offers
    @GET("/v1/ads")
    Observable<ApiResponse<TaskListEntity>> getAds(@QueryMap(encoded = true) HashMap<String, String> query);

    @GET("/v1/ads/detail")
    Observable<ApiResponse<TaskDetailEntity>> getAdDetail(@QueryMap HashMap<String, String> query);

    @GET("/v1/locale_setup")
    Observable<ApiResponse<LocalStepEntity>> getLocaleSetup(@QueryMap HashMap<String, String> query);

    // Run time of a task's app
    @GET("/v1/ads/steps/runtime")
    Observable<ApiResponse> reportRunTime(@QueryMap HashMap<String, String> query);

    // Task Records
    @GET("/v1/task_records")
    Observable<ApiResponse<TaskRecordListEntity>> getTaskRecords(@QueryMap HashMap<String, String> query);

    // SDK
    @GET("/v1/sdk_register")
    Observable<ApiResponse<SdkRegisterEntity>> registerSdk(@QueryMap HashMap<String, String> query);
}
