package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talmetra.gaming.R;

import json.JsonKey;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's Retrofit for its own backend at https://(string "server")/. Callers reach it under
 * three names; all give the same instance. Callbacks run on the main thread, as on Android.
 */
public final class RetrofitProvider {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://" + context.getString(R.string.server) + "/")
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(JsonKey.GSON))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getRetrofit(Context context) {
        return getClient(context);
    }

    public static Retrofit get(Context context) {
        return getClient(context);
    }
}
