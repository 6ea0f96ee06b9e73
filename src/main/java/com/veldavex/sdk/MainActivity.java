/*
 * Shows a WebView that loads a URL taken from the launch Intent and reports its progress to the
 * OfferWallListener held by OfferWallSDK. onCreate reads the app id, secret key and user id extras
 * to build a click-tracking URL prefix. It then installs a WebViewClient that sends non-web
 * schemes to other apps or to the store, starts a background tracking request when a
 * click-tracking URL is navigated, and opens store links outside the WebView. A WebChromeClient
 * answers file inputs with a chooser that offers content picking and camera capture, and
 * onActivityResult returns the chosen URI through the saved filePathCallback. dispatchEvent maps
 * string event names to listener calls.
 */
package com.veldavex.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.offerwall.ApiClient;
import app.offerwall.OfferWallListener;
import app.offerwall.OfferWallSDK;
import app.offerwall.PostTask;

import org.json.JSONArray;

import unnamed.AdSdkCallbacks;

public class MainActivity extends AppCompatActivity {
    /**
     * The WebView's pending file-chooser callback. It is set in onShowFileChooser and completed
     * and cleared in onActivityResult. The WebView expects a single value from each callback.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * A "file:" URI string for the latest camera target file. onActivityResult uses it when the
     * chooser result carries no data string.
     */
    public String photoPath;

    public static final int REQUEST_NONE = 0;

    public OfferWallListener listener;


    /**
     * The file name includes a timestamp down to the second. createTempFile adds generated
     * characters between the prefix and ".jpg", so two calls in the same second still get distinct
     * files. If the directory cannot be written, it throws IOException, which the caller reports
     * as MCR_FILE_UPLOAD_ERROR.
     */
    public static File createImageFile(MainActivity mainActivity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = AdSdkCallbacks.concatThree("img_", timeStamp, "_");
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ot_main_activity);

        // register listener
        listener = OfferWallSDK.getInstance().listener;
        // The listener must be assigned before this call, because dispatchEvent returns early
        // while the listener is null.
        dispatchEvent("INIT_SUCCESS", null);

        WebView webview2 = findViewById(R.id.ot_web_view);
        // This plain client is replaced later in onCreate by the client that filters navigations.
        webview2.setWebViewClient(new WebViewClient());
        WebSettings webSettings2 = webview2.getSettings();
        webSettings2.setJavaScriptEnabled(true);
        webSettings2.setAllowFileAccess(true);
        Intent intent = getIntent();
        String url = intent.getStringExtra("ot_url");
        // Double-checked lazy creation of the shared ApiClient. Locking on the class object keeps
        // two threads from both creating one.
        if (ApiClient.instance == null) {
            synchronized (ApiClient.class) {
                if (ApiClient.instance == null) {
                    ApiClient.instance = new ApiClient();
                }
            }
        }
        ApiClient api = ApiClient.instance;
        String appId = intent.getStringExtra("app_id");
        String secretKey = intent.getStringExtra("secret_key");
        String userId = intent.getStringExtra("user_id");
        // tracking URL without the offer id, which is appended on click
        String trackUrl = AdSdkCallbacks.concatThree(AdSdkCallbacks.concatThree(AdSdkCallbacks.concatThree(
                api.base_() + "/sdk/track/" + "?type=android_sdk", "&appid=", Uri.encode(appId)),
                "&secretkey=", Uri.encode(secretKey)), "&user_id=", Uri.encode(userId)) + "&offer_id=";
        boolean is_http = intent.getBooleanExtra("is_http", false);
        if (is_http) {
            url = url.replace("https://", "http://");
        }
        // OPENED is dispatched only when loadUrl returns normally. If loadUrl throws, the URL goes
        // to an external ACTION_VIEW handler, and if that also throws, for example because no app
        // handles it, LOAD_FAIL is sent with a fixed message.
        try {
            webview2.loadUrl(url);
            dispatchEvent("OPENED",null);
        } catch (Exception e2) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                startActivity(browserIntent);
            } catch (Exception ex) {
                String errorMsg = "Something went wrong. There was an issue with the connection, please try again later.";
                dispatchEvent("LOAD_FAIL", errorMsg);
            }
        }

        webview2.setOnKeyListener(new BackKeyListener());
        // Both shouldOverrideUrlLoading overloads contain the same logic: the String one is called
        // on older platforms and the request one on newer ones. Returning true stops the WebView
        // from loading the URL, and returning false lets it load the URL itself.
        webview2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    if (url.startsWith("intent://")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                                startActivity(intent);
                            }
                            else {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                                startActivity(marketIntent);
                            }

                            return true;
                        }
                        catch (Exception e) {
                            dispatchEvent("LOAD_FAIL", "There was a problem with the Offer URL. Please reach out to the support team to let us know of the issue.");
                        }
                    }
                    // Any other scheme goes to whatever app handles it. The method returns true
                    // even on failure, so the WebView never tries to render a non-web URL.
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(marketIntent);
                        return true;
                    }
                    catch (Exception e) {
                        dispatchEvent("LOAD_FAIL", "There was a problem with the Offer URL. Please reach out to the support team to let us know of the issue.");
                        return true;
                    }
                }

                // offer_id is kept only when it is all digits and is otherwise replaced by an
                // empty string. For example, offer_id=123 gives trackUrl + "123", while
                // offer_id=12a gives a URL ending in "&offer_id=". The branch does not return, so
                // the WebView still loads the click URL afterwards.
                if (url.contains(getString(R.string.veldavex_host) + "/click_track/api")) {
                    String offerId;
                    String click_id;
                    offerId = Uri.parse(url).getQueryParameter("offer_id");
                    if (offerId == null || !TextUtils.isDigitsOnly(offerId)) {
                        offerId = "";
                    }
                    click_id = trackUrl + offerId;
                    try {
                        try {
                            // The tracking request runs on its own thread to keep network work off
                            // the main thread. A failure to start it is swallowed, and
                            // OFFER_CLICKED is still dispatched.
                            Thread postThread = new Thread(new PostTask(api, click_id));
                            postThread.start();
                        } catch (Exception ex) {
                            // we don't care about failed post hits of click tracking
                        }
                        dispatchEvent("OFFER_CLICKED", offerId);
                    } catch (Exception e5) {
                        // Don't care about click tracking failings
                    }
                }

                // Store detail links are opened by an external viewer and never by the WebView.
                if (url.contains("play.google.com/store/apps/details")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }

                // Every remaining http or https URL, including click-tracking ones, loads inside
                // the WebView.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    if (url.startsWith("intent://")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                                startActivity(intent);
                            }
                            else {
                                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                marketIntent.setData(Uri.parse("market://details?id=" + intent.getPackage()));
                                startActivity(marketIntent);
                            }

                            return true;
                        }
                        catch (Exception e) {
                            dispatchEvent("LOAD_FAIL", "There was a problem with the Offer URL. Please reach out to the support team to let us know of the issue.");
                        }
                    }
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(marketIntent);
                        return true;
                    }
                    catch (Exception e) {
                        dispatchEvent("LOAD_FAIL", "There was a problem with the Offer URL. Please reach out to the support team to let us know of the issue.");
                        return true;
                    }
                }

                // Same offer_id filtering and background tracking request as in the String
                // overload.
                if (url.contains(getString(R.string.veldavex_host) + "/click_track/api")) {
                    String offerId;
                    String click_id;
                    offerId = Uri.parse(url).getQueryParameter("offer_id");
                    if (offerId == null || !TextUtils.isDigitsOnly(offerId)) {
                        offerId = "";
                    }
                    click_id = trackUrl + offerId;
                    try {
                        try {
                            Thread postThread = new Thread(new PostTask(api, click_id));
                            postThread.start();
                        } catch (Exception ex) {
                            // we don't care about failed post hits of click tracking
                        }
                        dispatchEvent("OFFER_CLICKED", offerId);
                    } catch (Exception e5) {
                        // don't care about click tracking failings
                    }
                }

                if (url.contains("play.google.com/store/apps/details")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    return true;
                }

                return false;
            }


        });
        webview2.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Before the new callback is stored, the previous pending callback is resolved
                // with null, which counts as a cancel, so the WebView is not left waiting on it.
                if (MainActivity.this.filePathCallback != null) {
                    MainActivity.this.filePathCallback.onReceiveValue(null);
                }
                MainActivity.this.filePathCallback = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile(MainActivity.this);
                        takePictureIntent.putExtra("PhotoPath", photoPath);
                    } catch (IOException ex) {
                        dispatchEvent("MCR_FILE_UPLOAD_ERROR", null);
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // photoPath keeps a "file:" URI for the result, while the camera writes
                        // through a FileProvider content URI whose authority is the package name
                        // plus ".fileprovider". Write permission on that URI is granted to the
                        // camera app.
                        photoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", photoFile));
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        takePictureIntent = null;
                    }
                }
                // The chooser's main intent picks any openable content of any MIME type. The
                // camera intent, when present, is added as an extra initial choice.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("*/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(chooserIntent, 1);
                // Returning true tells the WebView that the callback will be answered later.
                return true;
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri[] results = null;

        // this function handles the result of the file chooser
        // we need the response only in case of request code = 1

        if (RESULT_OK == resultCode && requestCode == 1) {
            if (null == this.filePathCallback) {
                return;
            }
            if (intent == null) {
                if (this.photoPath != null) {
                    results = new Uri[]{Uri.parse(this.photoPath)};
                }
            }
            else {
                String stringResult = intent.getDataString();
                if (null != stringResult) {
                    results = new Uri[]{Uri.parse(stringResult)};
                } else if (this.photoPath != null) {
                    results = new Uri[]{Uri.parse(this.photoPath)};
                }
            }
        }

        // Other request codes are ignored. The callback is cleared after delivery so that the next
        // chooser starts fresh.
        if (requestCode != 1 || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(results);
        filePathCallback = null;
    }

    /**
     * Events are dropped when no listener is set. INIT_FAIL and LOAD_FAIL both pass param to
     * onError. The other named events, and any unknown name, make no listener call.
     */
    public final void dispatchEvent(String event, String param) {
        if (listener == null) {
            return;
        }
        switch (event) {
            case "INIT_SUCCESS":
                // dispatched when the MainActivity is loaded
                listener.onOfferWallLoaded();
                break;
            case "INIT_FAIL":
                listener.onError(param);
                break;
            case "LOAD_FAIL":
                listener.onError(param);
                break;
            case "USER_CONVERSIONS":
                // The parsed array is not kept, and a parse failure is swallowed.
                try {
                    new JSONArray(param);
                }
                catch (Exception e) {
                    // invalid conversion data is ignored
                }
                break;
            case "USER_CONVERSIONS_ERROR":
                break;
            case "AD_CREDITED":
                break;
            case "OPENED":
                // when application opens the webview
                listener.onOfferWallOpened();
                break;
            case "CLOSED":
                listener.onOfferWallClosed();
                break;
            case "OFFER_CLICKED":
                // when the user clicks an offer
                break;
            case "MCR_FILE_UPLOAD_ERROR":
                break;
            default:
                break;
        }
    }
}
