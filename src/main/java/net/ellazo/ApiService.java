package net.ellazo;

import ha.g_2;

import java.util.HashMap;

import net.youmi.overseas.android.mvp.model.LocalStepEntity;
import net.youmi.overseas.android.mvp.model.SdkRegisterEntity;
import net.youmi.overseas.android.mvp.model.TaskDetailEntity;
import net.youmi.overseas.android.mvp.model.TaskListEntity;
import net.youmi.overseas.android.mvp.model.TaskRecordListEntity;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Every call sends its parameters as a query map and returns an ApiResponse wrapped in g_2. Only
 * getAds declares its map with encoded = true, so its values must already be URL-encoded. Retrofit
 * encodes the maps of all other calls.
 */
public interface ApiService {

    /**
     * getPayload and getYy use a raw ApiResponse, so their data has no declared type.
     */
    @GET("/v1/p")
    g_2<ApiResponse> getPayload(@QueryMap HashMap<String, String> query);

    @GET("/v1/yy")
    g_2<ApiResponse> getYy(@QueryMap HashMap<String, String> query);

    // Steps
    @GET("/v1/ads/steps/start")
    g_2<ApiResponse> startAdSteps(@QueryMap HashMap<String, String> query);

    @GET("/v1/ads/steps/finish")
    g_2<ApiResponse> finishAdSteps(@QueryMap HashMap<String, String> query);

    // Offers
    @GET("/v1/ads")
    g_2<ApiResponse<TaskListEntity>> getAds(@QueryMap(encoded = true) HashMap<String, String> query);

    @GET("/v1/ads/detail")
    g_2<ApiResponse<TaskDetailEntity>> getAdDetail(@QueryMap HashMap<String, String> query);

    @GET("/v1/locale_setup")
    g_2<ApiResponse<LocalStepEntity>> getLocaleSetup(@QueryMap HashMap<String, String> query);

    // Task Records
    @GET("/v1/task_records")
    g_2<ApiResponse<TaskRecordListEntity>> getTaskRecords(@QueryMap HashMap<String, String> query);

    // SDK
    @GET("/v1/sdk_register")
    g_2<ApiResponse<SdkRegisterEntity>> registerSdk(@QueryMap HashMap<String, String> query);
}
