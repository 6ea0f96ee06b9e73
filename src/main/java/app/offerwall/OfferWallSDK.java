/*
 * Opens the offer wall. After checking that there is an activity and that all three credentials
 * are set, it configures the shared ApiClient and builds an init URL with the credentials
 * URL-encoded. A background thread then fetches that URL. A JSON reply whose "response" field is a
 * valid URL launches MainActivity with that URL and the credentials as extras, and every other
 * outcome goes to the listener's onError.
 */
package app.offerwall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.veldavex.sdk.MainActivity;

import org.json.JSONObject;

import java.net.URLEncoder;

public final class OfferWallSDK {
    /**
     * Created lazily by the synchronized getInstance.
     */
    public static OfferWallSDK instance;
    public Boolean devModeFlag = false;
    public boolean httpFlag = false;
    /**
     * May be null; reportError then drops errors silently.
     */
    public OfferWallListener listener;
    public String appId, secretKey, userId;

    public static synchronized OfferWallSDK getInstance() {
        if (instance == null) {
            instance = new OfferWallSDK();
        }
        return instance;
    }

    /**
     * Also called from the worker thread, so onError may run off the main thread.
     */
    public final void reportError(String error) {
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    public final void openOfferWall(final Activity activity) throws Exception {
        if (activity == null) {
            reportError("Error: NULL Activity or Context");
            return;
        }

        // The credentials are checked on the singleton, while the URL below uses this object's
        // fields; the two agree when openOfferWall is called on the singleton.
        OfferWallSDK sdkInstance = getInstance();
        if (!(sdkInstance.appId != null && sdkInstance.secretKey != null && sdkInstance.userId != null)) {
            reportError("OfferWall SDK not initialized");
            return;
        }
        // Initialize the API client if needed
        if (ApiClient.instance == null) {
            // The second null check inside the lock keeps two threads that both saw null from each
            // creating a client.
            synchronized (ApiClient.class) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = new ApiClient();
                }
            }
        }

        ApiClient apiClient = ApiClient.instance;
        // The primitive flag is boxed here and unboxed again when assigned to useHttp.
        Boolean httpFlag = this.httpFlag;
        Boolean devModeFlag = this.devModeFlag;
        // Setup API client for current request
        apiClient.useHttp = httpFlag;
        apiClient.devMode = devModeFlag;
        // With these null, TextUtils.isEmpty is true for each sub id, so the three checks below
        // add no sub_id parameter.
        apiClient.subId1 = null;
        apiClient.subId2 = null;
        apiClient.subId3 = null;

        final String appId = this.appId;
        final String secretKey = this.secretKey;
        final String userId = this.userId;

        // Construct the request URL
        String base_va = apiClient.base_();
        String initSdk = "/sdk/init/";
        String va = "?type=sdk";
        String appIdParam = "&appid=";
        String secretKeyParam = "&secretkey=";
        String userIdParam = "&user_id=";
        String platform = "&platform=android";
        String baseUrl = base_va + initSdk + va + appIdParam + URLEncoder.encode(appId, "UTF-8") + secretKeyParam + URLEncoder.encode(secretKey, "UTF-8") + userIdParam + URLEncoder.encode(userId, "UTF-8") + platform;

        if (!TextUtils.isEmpty(apiClient.subId1)) {
            // Sub ids are appended without URL encoding, unlike the credentials.
            StringBuilder append = new StringBuilder(baseUrl).append("&sub_id_1=");
            baseUrl = append.append(apiClient.subId1).toString();
        }

        if (!TextUtils.isEmpty(apiClient.subId2)) {
            StringBuilder append2 = new StringBuilder(baseUrl).append("&sub_id_2=");
            baseUrl = append2.append(apiClient.subId2).toString();
        }

        if (!TextUtils.isEmpty(apiClient.subId3)) {
            StringBuilder append3 = new StringBuilder(baseUrl).append("&sub_id_3=");
            baseUrl = append3.append(apiClient.subId3).toString();
        }

        final String requestUrl = baseUrl;
        // Captured so that the worker thread passes on the scheme choice as the is_http extra.
        final Boolean isHttp = this.httpFlag;

        try {
            // httpGet blocks, so it runs on a new thread, and openOfferWall returns before any
            // result or error.
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Network call to the SDK init API
                        String response = ApiClient.httpGet(requestUrl);

                        // check if the response is successful and not null
                        if (!TextUtils.isEmpty(response)) {
                            // A body that is not a JSON object throws here and ends in the generic
                            // server error below.
                            JSONObject responseJson = new JSONObject(response);

                            if (responseJson.toString().isEmpty()) {
                                reportError("Invalid JSON response");
                            } else {
                                // if the API request did not fail server-side, get the URL for the WebView
                                String url = responseJson.getString("response");

                                // if true, we can safely assume the API call was a success (the final URL for the webview will not be empty)
                                boolean apiCallSuccess = !url.isEmpty();

                                // If the API call didn't succeed, stop immediately
                                if (!apiCallSuccess) {
                                    reportError("The request did not succeed, unable to parse the response");
                                    return;
                                }

                                // A reply that is not empty but is not a valid URL is reported
                                // with the same message as an empty one.
                                if (URLUtil.isValidUrl(url)) {
                                    // Open offewall URL
                                    Intent i = new Intent(activity, MainActivity.class);
                                    // The extras carry the wall URL, the scheme flag and the three
                                    // credentials into MainActivity.
                                    i.putExtra("ot_url", url);
                                    i.putExtra("is_http", isHttp);
                                    i.putExtra("app_id", OfferWallSDK.this.appId);
                                    i.putExtra("secret_key", OfferWallSDK.this.secretKey);
                                    i.putExtra("user_id", OfferWallSDK.this.userId);
                                    // Started from the worker thread with an empty options bundle.
                                    ContextCompat.startActivity(activity, i, new Bundle());
                                } else {
                                    reportError("The request did not succeed, unable to parse the response");
                                }
                            }
                        } else {
                            // empty response
                            reportError("Sorry, something went wrong, please try again later");
                        }
                    } catch (Exception e) {
                        // Catches any other errors that are not related to the API response
                        reportError("There was an error while accessing the server. Please try again.");
                    }
                }
            }).start();
        } catch (Exception e) {
            // Only a failure to create or start the thread reaches this handler; errors inside run
            // are caught there.
            reportError("Connection failed. There was an error connecting to our servers.");
        }
    }
}
