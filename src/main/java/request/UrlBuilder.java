package request;

import android.net.Uri;
import android.util.SparseArray;

import com.fyber.utils.FyberLogger;
import util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import net.youmi.overseas.android.utils.SdkHelper;

/**
 * Class that builds the URL for a request from a base URL and the given credentials.
 * It keeps a number of parameter sources that provide data for the parameters
 * sent in a request.
 */
public final class UrlBuilder {

    /**
     * Parameter sources, keyed by the id under which {@link #buildUrl()} queries them.
     */
    public static SparseArray<ParamSource> paramProviders;

    /**
     * Base URL to use in creating the query
     */
    public String baseUrl;

    /**
     * Credentials used to build the URL and its signature
     */
    public Credentials credentials;

    /**
     * States if the device info params must be included in this URL.
     */
    public boolean includeDeviceInfo;

    /**
     * States if the location params must be included in this URL.
     */
    public boolean includeLocation;

    /**
     * States if the static UID param must be included, or not, in the request
     */
    public boolean includeUid;

    /**
     * States if the request's signature must be added, or not, in the request
     */
    public boolean signRequest;

    /**
     * Holds the custom parameters and values that were set for this request
     */
    public HashMap<String, String> customParams;

    /**
     * Holds the requestId associated with a full request
     */
    public String requestId;

    /**
     * @param endpoint    Base URL to build upon
     * @param credentials Credentials used for the app id, user id and signature
     */
    public UrlBuilder(String endpoint, Credentials credentials) {
        this.includeDeviceInfo = false;
        this.includeLocation = false;
        // The uid is included by default; the other param groups stay off until a step turns them
        // on.
        this.includeUid = true;
        this.signRequest = false;
        this.baseUrl = endpoint;
        this.credentials = credentials;
    }

    static {
        /* initialize static field of all available parameter providers */
        paramProviders = new SparseArray<>(10);
        // These ids are the keys buildUrl passes to addParams; replacing a source here affects
        // every request.
        paramProviders.put(6, new EmptyParamSource());
        paramProviders.put(3, new AdvertisingIdRetriever.DeviceInfoParams());
        paramProviders.put(4, new AdvertisingIdRetriever.LocationParams());
        paramProviders.put(5, new AdvertisingIdRetriever.LaunchTimesParams());
        paramProviders.put(2, new AdvertisingIdRetriever.AdvertisingInfoParams());
        paramProviders.put(1, new AdvertisingIdRetriever.SecurityTokenParams());
        paramProviders.put(9, new AppInfoProvider.Params());
        paramProviders.put(0, new com.fyber.offerwall.a0_2());
        paramProviders.put(8, new UserDataParams());
        paramProviders.put(7, new TimestampParamSource());
    }

    /**
     * Gets all the parameters from all sources and stores them in the url
     */
    public String buildUrl() {
        /* temporary map that stores all the params */
        HashMap<String, String> params = new HashMap<>();

        // Source 6 goes first, so custom params and every later source can overwrite its keys.
        addParams(6, params);

        /* add custom parameters */
        boolean addCustomParams = (customParams != null && !customParams.isEmpty());
        // Later puts overwrite earlier ones with the same key, so this order sets precedence; for
        // example, a custom param named appid is replaced by the credentials' app id.
        if (addCustomParams) {
            params.putAll(customParams);
        }

        /* get app data */
        params.put("appid", credentials.appId);

        /* get uid */
        if (includeUid) {
            // A null user id is kept as a null value and later sent as an empty string.
            params.put("uid", credentials.userId);
        }

        // These sources are added after appid and uid, so a source returning either key replaces
        // it.
        addParams(0, params);
        addParams(2, params);
        addParams(1, params);
        addParams(8, params);
        addParams(7, params);
        addParams(9, params);

        // Device info and location are added only when a step has set the matching flag.
        if (includeDeviceInfo) {
            /* add device info */
            addParams(3, params);
        }
        if (includeLocation) {
            /* add location */
            addParams(4, params);
        }

        // request_id below is put after all sources, so it overrides any key of that name a source
        // returned.
        addParams(5, params);

        // An empty request id leaves the parameter out.
        if (StringUtils.isNotEmpty(requestId)) {
            params.put("request_id", requestId);
        }

        /* get uri based upon the locally-stored base URL */
        Uri uri = Uri.parse(baseUrl);

        /* generate an Uri-builder, which we will use do append query params to it */
        Uri.Builder builder = uri.buildUpon();

        /* get actual parameter list */
        for (Map.Entry<String, String> entry : params.entrySet()) {

            /* get key */
            String key = entry.getKey();

            /* get "extra" field */
            String extra = "";
            // Null values are sent as empty strings, so the key stays in the query.
            if (entry.getValue() != null) {
                extra = entry.getValue();
            }

            /* append new parameters to URI builder and move on to next one */
            builder.appendQueryParameter(key, extra);

        }

        // Only the query params are signed, not the base URL. Example: {uid=u1, appid=7} with
        // token s signs "appid=7&uid=u1&s".
        if (signRequest) {
            /* if we don't have a secretKey it won't be possible to generate the signature */
            String secretKey = credentials.securityToken;

            if (StringUtils.isNotEmpty(secretKey)) {

        /* call hash creator object */
                String hash = "";
                // Keys are sorted so the signed string does not depend on HashMap iteration order.
                TreeSet<String> sortedKeys = new TreeSet<>(params.keySet());
                for (String key : sortedKeys) {
                    // Null values sign as empty strings, matching how they are sent in the query.
                    Object value = params.get(key);
                    hash += String.format("%s=%s&", key, (value != null ? value : ""));
                }

        /* add signature to URI builder */
                String signature = SdkHelper.sha1Hex(hash + secretKey);
                // The signature is appended after the other params and is not itself part of the
                // signed string.
                builder.appendQueryParameter("signature", signature);
            } else {
                // Without a token the request is still built, just unsigned; this is only logged.
                FyberLogger.b("UrlBuilder",
                        "It was impossible to add the signature, the SecretKey has not been provided");
            }
        }
        /* finally build the URI, get the string result and return it */
        uri = builder.build();
        return uri.toString();
    }

    /**
     * Adds the params of the source registered under the given id, if there is one.
     */
    public static void addParams(int serviceId, HashMap<String, String> params) {
        // Unregistered ids are skipped. A source must return a map, never null, because putAll
        // would throw on null.
        ParamSource source = paramProviders.get(serviceId);
        if (source != null) {
            params.putAll(source.getParams());
        }
    }
}
