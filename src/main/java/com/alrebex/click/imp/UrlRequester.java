package com.alrebex.click.imp;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alrebex.rcommonlib.nohttp.rest.OnResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Requests a click url with the ad's user agent and follows its redirects (at most 10) while they
 * lead to web pages. A redirect that the task's url listener claims (a store, app or apk link, as
 * WebViewSpider hands it each url) ends the chain there as the click's target; any other redirect
 * into an app ends it too. An answer below 400 at the end succeeds with its page; anything else
 * fails.
 */
public class UrlRequester {
    private static final int MAX_REDIRECTS = 10;
    private final WebViewSpider.OverrideUrlListener urlListener;

    public UrlRequester(WebViewSpider.OverrideUrlListener urlListener) {
        this.urlListener = urlListener;
    }

    @SuppressWarnings("unchecked")
    public void request(Context context, String url, String ua, OnResponseListener listener) {
        listener.onStart(0);
        Response<String> response;
        try {
            String current = url;
            HttpURLConnection conn = null;
            int code = 0;
            for (int hop = 0; hop <= MAX_REDIRECTS; hop++) {
                conn = (HttpURLConnection) new URL(current).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (!TextUtils.isEmpty(ua)) conn.setRequestProperty("User-Agent", ua);
                code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                if (code < 300 || code >= 400 || location == null) break;
                String next = URI.create(current).resolve(location).toString();
                if (urlListener.shouldOverrideUrlLoading(next)) {
                    conn.disconnect();
                    listener.onFinish(0);
                    return;
                }
                if (!URLUtil.isNetworkUrl(next)) break;
                conn.disconnect();
                current = next;
            }
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            }
            String body = bytes.toString("UTF-8");
            conn.disconnect();
            if (code < 400) {
                listener.onSucceed(0, new Response<>(code, body, null));
            } else {
                listener.onFailed(0, new Response<>(code, body, new IOException("HTTP " + code + " from " + current)));
            }
        } catch (Exception e) {
            listener.onFailed(0, new Response<String>(0, null, e));
        }
        listener.onFinish(0);
    }
}
