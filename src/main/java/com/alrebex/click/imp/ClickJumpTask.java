package com.alrebex.click.imp;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.alrebex.click2.bean.ClickInfo;
import com.alrebex.click2.listener.ClickListener;
import com.alrebex.rcommonlib.nohttp.rest.OnResponseListener;
import com.alrebex.rcommonlib.nohttp.rest.Response;
import com.alrebex.rcommonlib.tools.ThreadUtils;
import com.alrebex.tools.ClickUrlUtils;

/**
 * Resolves a click url and reports the outcome through listener. One JumpResult is created per
 * task and mutated by every callback, so each report carries fields left by earlier ones unless
 * they are overwritten.
 */
public class ClickJumpTask {

    public Context context;
    public ClickInfo bean;
    public ClickListener listener;
    private ClickInfo.ClickResult result;
    public final OnResponseListener responseListener = new OnResponseListener() {
        @Override
        public final void onStart(int i) {
        }

        @Override
        public final void onFinish(int i) {
        }

        @Override
        public final void onFailed(int i, Response response) {
            // An exception with an empty message keeps the existing errorMessage rather than
            // blanking it.
            if (!TextUtils.isEmpty(response.getException().getMessage())) {
                ClickJumpTask.getResult(ClickJumpTask.this).errorMessage = response.getException().getMessage();
            }
            if (!TextUtils.isEmpty((String) response.get())) {
                ClickJumpTask.getResult(ClickJumpTask.this).htmlContent = (String) response.get();
            }
            ClickJumpTask.getResult(ClickJumpTask.this).jump302TimesTimeout = false;
            ClickJumpTask.getResult(ClickJumpTask.this).lastHttpCode = response.getHeaders().getResponseCode();
            if (ClickJumpTask.this.listener != null) {
                ClickJumpTask.this.listener.onClickJumpFailure(ClickJumpTask.this.bean, ClickJumpTask.getResult(ClickJumpTask.this));
            }
        }

        @Override
        public final void onSucceed(int i, Response response) {
            ClickJumpTask.getResult(ClickJumpTask.this).jump302TimesTimeout = false;
            ClickJumpTask.getResult(ClickJumpTask.this).htmlContent = (String) response.get();
            // A plain successful request yields page content, not a destination. The target url is
            // cleared and the code is fixed at 200.
            ClickJumpTask.getResult(ClickJumpTask.this).targetUrl = "";
            ClickJumpTask.getResult(ClickJumpTask.this).lastHttpCode = 200;
            if (ClickJumpTask.this.listener != null) {
                ClickJumpTask.this.listener.onClickJumpSuccess(ClickJumpTask.this.bean, ClickJumpTask.getResult(ClickJumpTask.this));
            }
        }
    };
    /**
     * Callbacks from WebViewSpider. A url counts as the destination only when shouldHandleUrl
     * accepts it.
     */
    public final WebViewSpider.OverrideUrlListener webListener = new WebViewSpider.OverrideUrlListener() {
        @Override
        public final boolean shouldOverrideUrlLoading(String str) {
            boolean handled = ClickJumpTask.shouldOverrideUrl(ClickJumpTask.this, str);
            if (handled) {
                // A claimed url is reported as success with no html and code 200, whatever the
                // real response code was.
                ClickJumpTask.getResult(ClickJumpTask.this).jump302TimesTimeout = false;
                ClickJumpTask.getResult(ClickJumpTask.this).htmlContent = "";
                ClickJumpTask.getResult(ClickJumpTask.this).targetUrl = str;
                ClickJumpTask.getResult(ClickJumpTask.this).lastHttpCode = 200;
                if (ClickJumpTask.this.listener != null) {
                    ClickJumpTask.this.listener.onClickJumpSuccess(ClickJumpTask.this.bean, ClickJumpTask.getResult(ClickJumpTask.this));
                }
            }
            return handled;
        }

        @Override
        public final boolean shouldOverrideStartedUrlLoading(String str) {
            boolean handled = ClickJumpTask.shouldOverrideUrl(ClickJumpTask.this, str);
            if (handled) {
                ClickJumpTask.getResult(ClickJumpTask.this).jump302TimesTimeout = false;
                ClickJumpTask.getResult(ClickJumpTask.this).htmlContent = "";
                ClickJumpTask.getResult(ClickJumpTask.this).targetUrl = str;
                ClickJumpTask.getResult(ClickJumpTask.this).lastHttpCode = 200;
                if (ClickJumpTask.this.listener != null) {
                    ClickJumpTask.this.listener.onClickJumpSuccess(ClickJumpTask.this.bean, ClickJumpTask.getResult(ClickJumpTask.this));
                }
            }
            return handled;
        }

        @Override
        public final boolean shouldOverrideFinishedUrlLoading(String str) {
            // Returning false here has no effect, because WebViewSpider ignores this return value.
            return false;
        }

        @Override
        public final void onError(int i, String str, String str2, String str3) {
            if (!TextUtils.isEmpty(str2)) {
                ClickJumpTask.getResult(ClickJumpTask.this).errorMessage = str2;
            }
            if (!TextUtils.isEmpty(str3)) {
                ClickJumpTask.getResult(ClickJumpTask.this).htmlContent = str3;
            }
            ClickJumpTask.getResult(ClickJumpTask.this).jump302TimesTimeout = false;
            ClickJumpTask.getResult(ClickJumpTask.this).targetUrl = str;
            // The code passed by WebViewSpider becomes lastHttpCode. It is 0 when setting up the
            // WebView threw.
            ClickJumpTask.getResult(ClickJumpTask.this).lastHttpCode = i;
            ClickJumpTask.shouldOverrideUrl(ClickJumpTask.this, str);
            if (ClickJumpTask.this.listener != null) {
                ClickJumpTask.this.listener.onClickJumpFailure(ClickJumpTask.this.bean, ClickJumpTask.getResult(ClickJumpTask.this));
            }
        }

        @Override
        public final void onTimeout(String str, boolean z, String str2) {
            ClickJumpTask.shouldOverrideUrl(ClickJumpTask.this, str);
            // A timeout is still reported as success. The caller gets the last url seen and this
            // flag to tell it apart from a claimed url.
            ClickJumpTask.getResult(ClickJumpTask.this).jump302TimesTimeout = z;
            ClickJumpTask.getResult(ClickJumpTask.this).htmlContent = str2;
            ClickJumpTask.getResult(ClickJumpTask.this).targetUrl = str;
            ClickJumpTask.getResult(ClickJumpTask.this).lastHttpCode = 200;
            if (ClickJumpTask.this.listener != null) {
                ClickJumpTask.this.listener.onClickJumpSuccess(ClickJumpTask.this.bean, ClickJumpTask.getResult(ClickJumpTask.this));
            }
        }
    };

    public ClickJumpTask(ClickInfo clickableBean, ClickListener clickJumpListener) {
        this.bean = clickableBean;
        this.listener = clickJumpListener;
        // -9999 stays as lastHttpCode until a callback overwrites it.
        this.result = new ClickInfo.ClickResult("", -9999, "", false);
    }

    /**
     * Static accessors let the inner listeners reach private members.
     */
    public static void startLoading(ClickJumpTask clickJumpTask) {
        clickJumpTask.sendRequest();
    }

    public static ClickInfo.ClickResult getResult(ClickJumpTask clickJumpTask) {
        return clickJumpTask.result;
    }

    public static boolean shouldOverrideUrl(ClickJumpTask clickJumpTask, String str) {
        return clickJumpTask.shouldHandleUrl(str);
    }

    private boolean isApkUrl(String str) {
        // The suffix check ignores case, so "X.APK" matches. Null or empty input gives false.
        return !TextUtils.isEmpty(str) && str.toLowerCase().endsWith(".apk");
    }

    private boolean isAppUrl(String str) {
        return ClickUrlUtils.isAppUrl(str);
    }

    private boolean isErrorCode(int i) {
        return i >= 400;
    }

    private boolean isHttpOk(int i) {
        return i == 200;
    }

    private boolean isNonHttpUrl(String str) {
        return !URLUtil.isNetworkUrl(str);
    }

    private boolean isRedirectCode(int i) {
        return i == 301 || i == 302 || i == 307;
    }

    private boolean isRelativeUrl(String str) {
        return str.startsWith("/");
    }

    private boolean shouldHandleUrl(String str) {
        // Checks short-circuit in this order. Only the first check that returns true is evaluated.
        return isAppUrl(str) || isApkUrl(str) || isDeepLink(str);
    }

    private boolean isDeepLink(String str) {
        return ClickUrlUtils.isDeepLink(str);
    }

    /**
     * Runs inside the Runnable given to ThreadUtils.execute, so onStart fires from there and not
     * from the thread that called execute.
     */
    private void sendRequest() {
        if (this.listener != null) {
            this.listener.onStart(this.bean);
        }
        new UrlRequester(this.webListener).request(this.context, this.bean.getAdInfo().getClickJumpUrl(), this.bean.getUa(), this.responseListener);
    }

    public void execute() {
        // A null bean is reported synchronously on the caller's thread, and no request is made.
        if (this.bean == null) {
            if (this.listener != null) {
                this.result.errorMessage = "ClickableBean  is null";
                this.listener.onClickJumpFailure(this.bean, this.result);
            }
            return;
        }
        // Must be set before the Runnable is queued, because sendRequest reads context.
        this.context = this.bean.getApplicationContext();
        ThreadUtils.execute(new Runnable() {
            @Override
            public final void run() {
                ClickJumpTask.startLoading(ClickJumpTask.this);
            }
        });
    }
}
