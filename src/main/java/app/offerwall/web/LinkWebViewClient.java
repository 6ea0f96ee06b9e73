/*
 * Routes links clicked inside the offer web page. Store, app and intent links go to MarketLinks,
 * and the activity closes if one opens. Links whose path ends in .apk go to a download that closes
 * the activity on success. All other links are loaded into the activity's own WebView and reported
 * as handled. The page-start and page-finish callbacks only defer to the defaults.
 */
package app.offerwall.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import browser.BrowserUtils;

import market.MarketLinks;

import net.youmi.overseas.android.base.YoumiWebActivity;

public final class LinkWebViewClient extends WebViewClient {

    public final YoumiWebActivity activity;

    public LinkWebViewClient(YoumiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            boolean isDownload = false;
            // Store, app and intent schemes are matched by prefix only. When MarketLinks cannot
            // open one, the default result (false) lets the WebView load it itself.
            if (url.startsWith("market://details?")
                    || url.startsWith(
                    "https://play.google.com/store/apps/details?")
                    || url.startsWith("android-app://")
                    || url.startsWith("intent://")) {
                boolean appOpened = MarketLinks.open(activity.context, url);
                if (!appOpened) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                activity.finish();
            } else {
                String fileName = url;
                int lastParamIndex = fileName.lastIndexOf("?");

                if (lastParamIndex != -1) {
                    fileName = fileName.substring(0,
                            fileName.lastIndexOf("?"));
                }
                if (fileName.toLowerCase().endsWith(".apk")) {
                    try {
                        isDownload = BrowserUtils.downloadApk(activity.context, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isDownload) {
                        activity.finish();
                        return true;
                    }
                }

                // Reached for non-apk links and for apk links whose download returned false or
                // threw.
                activity.webView.loadUrl(url);
            }
        } catch (Exception e) {
            // Any failure still counts as handled.
        }
        return true;
    }
}
