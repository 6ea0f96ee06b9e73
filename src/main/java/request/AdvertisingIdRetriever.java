package request;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.fyber.user.User;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import adid.AdIdProvider;

/**
 * Fetches the Google advertising id once (on an AdvertisingIdThread) and keeps it, with the
 * application context, for the parameter sources nested here.
 */
public final class AdvertisingIdRetriever {
    public static volatile Context context;
    public static volatile String advertisingId;
    public static int launchTimes;

    public void retrieve(Context applicationContext) {
        context = applicationContext;
        try {
            advertisingId = AdIdProvider.getAdId(applicationContext);
        } catch (Exception e) {
            Log.w("AdvertisingIdRetriever", "No advertising id: " + e.getMessage());
        }
    }

    /** Device model, OS version and language (source 3). */
    public static final class DeviceInfoParams implements ParamSource {
        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("os_version", Build.VERSION.RELEASE);
            params.put("phone_version", Build.MANUFACTURER + "_" + Build.MODEL);
            params.put("language", Locale.getDefault().getLanguage());
            return params;
        }
    }

    /** The user's last known location, when one was given (source 4). */
    public static final class LocationParams implements ParamSource {
        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            if (User.getLocation() != null) {
                params.put("latitude", String.valueOf(User.getLocation().getLatitude()));
                params.put("longitude", String.valueOf(User.getLocation().getLongitude()));
            }
            return params;
        }
    }

    /** How many URLs this process has built so far, this one included (source 5). */
    public static final class LaunchTimesParams implements ParamSource {
        @Override
        public synchronized Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("launch_times", String.valueOf(++launchTimes));
            return params;
        }
    }

    /** The advertising id, once retrieved (source 2). */
    public static final class AdvertisingInfoParams implements ParamSource {
        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            if (advertisingId != null) {
                params.put("google_ad_id", advertisingId);
            }
            return params;
        }
    }

    /** Whether the request can be checked with the app's security token (source 1). */
    public static final class SecurityTokenParams implements ParamSource {
        @Override
        public Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            params.put("signed", String.valueOf(com.fyber.Fyber.a().d.securityToken != null));
            return params;
        }
    }
}
