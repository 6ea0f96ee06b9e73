package request;

import android.text.TextUtils;

import config.SdkConfig;

import java.util.HashMap;

/**
 * Common parameters of every Youmi API call, added to the call's own (null for none).
 */
public final class RequestParams {

    public static HashMap<String, String> build(HashMap<String, String> params) {
        HashMap<String, String> all = params == null ? new HashMap<>() : new HashMap<>(params);
        SdkConfig config = SdkConfig.getInstance();
        put(all, "uid", config.userId);
        put(all, "secret", config.secret);
        put(all, "gaid", config.adId);
        put(all, "token", config.token);
        return all;
    }

    private static void put(HashMap<String, String> all, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            all.put(key, value);
        }
    }
}
