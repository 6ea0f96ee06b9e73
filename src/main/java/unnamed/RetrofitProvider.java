package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talmetra.gaming.R;

import json.JsonKey;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's backend, whose host is the string resource "server".
 */
public final class RetrofitProvider {
    private static Retrofit retrofit;

    public static synchronized Retrofit getClient(Context context) {
        if (retrofit == null) {
            Gson gson = new GsonBuilder().setFieldNamingStrategy(field -> {
                JsonKey key = field.getAnnotation(JsonKey.class);
                return key != null ? key.value() : field.getName();
            }).create();
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + context.getString(R.string.server) + "/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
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
