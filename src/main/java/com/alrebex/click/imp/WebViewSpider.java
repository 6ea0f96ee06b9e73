package com.alrebex.click.imp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrebex.Const;
import com.alrebex.rcommonlib.tools.ThreadUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Follows a url in an off-screen WebView until the listener claims a url, an error occurs or a
 * timer fires.
 */
public class WebViewSpider {
    /**
     * String literals are interned, so every WebViewSpider instance in the process shares this one
     * lock.
     */
    private static final String SYNC_LOCK = "RWVSpider_";
    private static final int STATE_IDLE = 0;
    private static final int STATE_PAGE_DONE = 1;
    private static final int STATE_TIMEOUT = 2;
    private Context context;
    private String currentUrl;
    private int state;
    private WebView webView;
    private OverrideUrlListener listener;
    private Handler mainHandler;
    private String originalUrl;
    private boolean overridden;
    public boolean pageReloaded;
    private String cachedHtml;
    private String htmlData;
    public boolean userNavigated;
    private String userAgent;
    /**
     * Restarted on every unclaimed page start, so it expires 15 s after the latest start rather
     * than 15 s after load.
     */
    private int timeoutMs = 15000;
    /**
     * Delay after progress reaches 100 with no further navigation, before the page is treated as
     * final.
     */
    private int checkDelayMs = 3000;
    private boolean jump302TimesTimeout = false;

    // Fires when the whole redirect chain takes too long
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public final void run() {
            jump302TimesTimeout = true;
            state = STATE_TIMEOUT;
            forceTimeout();
        }
    };

    // Fires when a page finished loading and no further redirect followed
    private final Runnable pageCheckTask = new Runnable() {
        @Override
        public final void run() {
            jump302TimesTimeout = true;
            state = STATE_PAGE_DONE;
            forceTimeout();
        }
    };

    public interface OverrideUrlListener {
        void onError(int i, String str, String str2, String str3);

        void onTimeout(String str, boolean z, String str2);

        boolean shouldOverrideFinishedUrlLoading(String str);

        boolean shouldOverrideStartedUrlLoading(String str);

        boolean shouldOverrideUrlLoading(String str);
    }

    public WebViewSpider(final Context context2) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        // WebView must be created on the main thread. From any other thread the creation is posted
        // there.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.webView = new WebView(context2);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    WebViewSpider.this.webView = new WebView(context2);
                }
            });
        }
    }

    private void cancelPageCheck() {
        this.mainHandler.removeCallbacks(this.pageCheckTask);
    }

    private void cancelTimeoutTask() {
        this.mainHandler.removeCallbacks(this.timeoutTask);
    }

    /**
     * Cancels both timers, destroys the view and reports onTimeout. Any Throwable, including one
     * thrown by the listener, is swallowed.
     */
    private void forceTimeout() {
        synchronized (SYNC_LOCK) {
            try {
                cancelAll();
                this.webView.destroy();
                if (this.listener != null) {
                    this.listener.onTimeout(this.originalUrl, this.jump302TimesTimeout, this.cachedHtml);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    private void resetPageCheck() {
        cancelPageCheck();
        schedulePageCheck();
    }

    private void resetTimeout() {
        cancelTimeoutTask();
        scheduleTimeout();
    }

    private void cancelAll() {
        cancelPageCheck();
        cancelTimeoutTask();
    }

    private void schedulePageCheck() {
        this.mainHandler.postDelayed(this.pageCheckTask, (long) this.checkDelayMs);
    }

    private void scheduleTimeout() {
        this.mainHandler.postDelayed(this.timeoutTask, (long) this.timeoutMs);
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView(Context context2, String str) {
        this.webView = new WebView(context2);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // 2 is WebSettings.LOAD_NO_CACHE, so each hop is fetched from the network.
        this.webView.getSettings().setCacheMode(2);
        this.webView.getSettings().setLoadsImagesAutomatically(false);
        // The name must match window.rskdlocal_obj in the script injected from onPageFinished.
        this.webView.addJavascriptInterface(new JsBridge(), "rskdlocal_obj");
        if (!TextUtils.isEmpty(str)) {
            this.webView.getSettings().setUserAgentString(str);
        }
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                // Once a url has been claimed or an error seen, the next page start ends the
                // session.
                if (WebViewSpider.this.overridden) {
                    WebViewSpider.this.state = STATE_IDLE;
                    WebViewSpider.this.forceTimeout();
                    return;
                }
                WebViewSpider.this.userNavigated = false;
                // The tag marks the first page start. Every later start on the same view sets
                // pageReloaded.
                if (webView.getTag() == null) {
                    webView.setTag("has_first_started");
                } else {
                    WebViewSpider.this.pageReloaded = true;
                }
                synchronized (SYNC_LOCK) {
                    if (WebViewSpider.this.pageReloaded || WebViewSpider.this.userNavigated) {
                    }
                    // originalUrl tracks the latest started url, and it is the url onTimeout
                    // reports.
                    WebViewSpider.this.originalUrl = str;
                    // A claimed url only sets the flag here. The session then ends at the next
                    // start or navigation, or when an already scheduled timer fires.
                    if (WebViewSpider.this.listener != null && WebViewSpider.this.listener.shouldOverrideStartedUrlLoading(str)) {
                        WebViewSpider.this.overridden = true;
                    } else {
                        WebViewSpider.this.resetTimeout();
                    }
                }
            }

            @Override
            public final void onPageFinished(final WebView webView, String str) {
                try {
                    // currentUrl is set once in load, so only the initial url schedules the HTML
                    // capture.
                    if (!TextUtils.isEmpty(str) && str.equalsIgnoreCase(WebViewSpider.this.currentUrl)) {
                        ThreadUtils.postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    // After 8 s the capture runs only if no other page has started
                                    // since, meaning originalUrl still equals the initial url.
                                    if (WebViewSpider.this.currentUrl != null && WebViewSpider.this.currentUrl.equalsIgnoreCase(WebViewSpider.this.originalUrl)) {
                                        webView.loadUrl("javascript:window.rskdlocal_obj.parseHTMLl('<head>'+document.getElementsByTagName('body')[0].innerHTML+'</head>'," + toJsStringLiteral(WebViewSpider.this.currentUrl) + ");");
                                    }
                                } catch (Exception e) {
                                    if (Const.DebugFlags.debug) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, 8000L);
                    }
                    super.onPageFinished(webView, str);
                } catch (Exception e) {
                    if (Const.DebugFlags.debug) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public final void onReceivedError(WebView webView, int i, String str, String str2) {
                synchronized (SYNC_LOCK) {
                    // Setting overridden makes any later page start or navigation end the session
                    // at once.
                    WebViewSpider.this.overridden = true;
                    WebViewSpider.this.cancelAll();
                    WebViewSpider.this.forceTimeout();
                }
                if (WebViewSpider.this.listener != null) {
                    WebViewSpider.this.listener.onError(i, webView.getUrl(), str, WebViewSpider.this.cachedHtml);
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                synchronized (SYNC_LOCK) {
                    WebViewSpider.this.userNavigated = true;
                    // A navigation means the current page was not final, so its pending check is
                    // dropped.
                    WebViewSpider.this.cancelPageCheck();
                    if (WebViewSpider.this.overridden) {
                        WebViewSpider.this.cancelTimeoutTask();
                        WebViewSpider.this.forceTimeout();
                        return true;
                    }
                    WebViewSpider.this.originalUrl = str;
                    if (WebViewSpider.this.listener != null && WebViewSpider.this.listener.shouldOverrideUrlLoading(str)) {
                        WebViewSpider.this.overridden = true;
                        WebViewSpider.this.cancelTimeoutTask();
                        WebViewSpider.this.forceTimeout();
                        return true;
                    }
                }
                // Loads the url itself with the current page as Referer. Returning true stops the
                // WebView from also loading it.
                HashMap<String, String> hashMap = new HashMap<>();
                if (WebViewSpider.this.webView.getUrl() != null) {
                    hashMap.put("Referer", WebViewSpider.this.webView.getUrl());
                }
                WebViewSpider.this.webView.loadUrl(str, hashMap);
                return true;
            }
        });
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
                // Returning true means no dialog is shown for alert, confirm or prompt.
                return true;
            }

            @Override
            public final void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    // userNavigated is cleared on each page start, so the check is armed only when
                    // nothing navigated away since that start.
                    if (!WebViewSpider.this.overridden && !WebViewSpider.this.userNavigated) {
                        WebViewSpider.this.resetPageCheck();
                    }
                    if (WebViewSpider.this.listener != null) {
                        // The return value is ignored, and the call happens even after a url has
                        // been claimed.
                        WebViewSpider.this.listener.shouldOverrideFinishedUrlLoading(webView.getUrl());
                    }
                }
            }

            @Override
            public final boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
                return true;
            }

            @Override
            public final boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
                return true;
            }
        });
    }

    private void loadPage(Context context2, String str, String str2) {
        try {
            initWebView(context2, str2);
            // Given HTML is loaded with the url as base, so relative links in it resolve against
            // that url.
            if (!TextUtils.isEmpty(this.htmlData)) {
                this.webView.getSettings().setDefaultTextEncodingName("utf-8");
                this.webView.loadDataWithBaseURL(str, this.htmlData, "*/*", "utf-8", str);
                return;
            }
            this.webView.loadUrl(str);
        } catch (Throwable th) {
            try {
                if (this.listener != null) {
                    // Setup failures are reported with code 0, and an exception from the listener
                    // is dropped.
                    this.listener.onError(0, this.originalUrl, th.getMessage(), this.cachedHtml);
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void load(Context context2, String str, String str2, OverrideUrlListener overrideUrlListener, String str3) {
        if (overrideUrlListener == null) {
            // The listener is required because every outcome is delivered only through it.
            throw new NullPointerException("OverrideUrlLoadingListener can not be null");
        }
        // A null context keeps the one from an earlier load.
        if (context2 != null) {
            this.context = context2;
        }
        this.originalUrl = str;
        this.currentUrl = str;
        this.htmlData = str2;
        this.userAgent = str3;
        this.listener = overrideUrlListener;
        loadPageOnMain(this.context, str3);
    }

    private void loadPageOnMain(final Context context2, final String str) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadPage(context2, this.originalUrl, str);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    WebViewSpider webViewSpider = WebViewSpider.this;
                    webViewSpider.loadPage(context2, webViewSpider.originalUrl, str);
                }
            });
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void parseHTMLl(String str, String str2) {
        }
    }
}
