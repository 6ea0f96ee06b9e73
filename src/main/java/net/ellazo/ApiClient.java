/*
 * Lazily creates one shared ApiService through Retrofit. The base URL comes from a string resource
 * of the YoumiOffersWallSdk instance. Responses use Gson conversion and RxJava 2 call adaptation,
 * with 60-second connect, read and write timeouts.
 */
package net.ellazo;

import java.util.concurrent.TimeUnit;

import net.youmi.overseas.android.R;
import net.youmi.overseas.android.YoumiOffersWallSdk;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {
    public static volatile ApiService instance;

    public static ApiService getService() {
        ApiService result = instance;
        // Double-checked locking: the volatile field lets later calls skip the lock once the
        // service exists. The second read inside the lock stops two threads from both creating it.
        if (result == null) {
            synchronized (ApiService.class) {
                result = instance;
                if (result == null) {
                    result = instance = createRetrofit().create(ApiService.class);
                }
            }
        }
        return result;
    }

    /**
     * YoumiOffersWallSdk.getInstance() must already be usable, since the base URL is read from it
     * when the first service is created.
     */
    public static Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(YoumiOffersWallSdk.getInstance().getString(R.string.youmi_api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                    .build()
            )
            .build();
    }
}
