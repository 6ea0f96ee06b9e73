package com.talmetra.gaming.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.HttpAuthHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talmetra.gaming.R;

import app.callbacks.ActionClickListener;
import app.callbacks.ChatClickListener;
import app.callbacks.ReferralClickListener;
import app.callbacks.WebNavClickListener;
import app.ui.DialogHelper;
import app.ui.click.FormClickListener;

/**
 * In-app browser: opens the "url" extra with back, forward and close buttons, or without them when
 * "fullscreen" is set. "cred" ("user:password") answers the page's HTTP login. Downloads ask
 * first, then go to the DownloadManager.
 */
public class Surf extends BaseAppCompat {
    public WebView webView;
    public Dialog downloadDialog, dialog;
    public String downloadUrl, mimeType, userAgent, fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean fullscreen = getIntent().getBooleanExtra("fullscreen", false);
        String cred = getIntent().getStringExtra("cred");
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.surf);
        findViewById(R.id.surf_bar).setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        webView = findViewById(R.id.surf_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                if (cred != null && cred.contains(":")) {
                    handler.proceed(cred.substring(0, cred.indexOf(':')), cred.substring(cred.indexOf(':') + 1));
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }
        });
        webView.setDownloadListener((url, agent, contentDisposition, mime, length) -> {
            downloadUrl = url;
            userAgent = agent;
            mimeType = mime;
            fileName = URLUtil.guessFileName(url, contentDisposition, mime);
            downloadDialog = DialogHelper.createStyledDialog(this, R.layout.alert_dialog, 0.8f);
            dialog = downloadDialog;
            ((TextView) downloadDialog.findViewById(R.id.textViewBody)).setText(fileName);
            downloadDialog.findViewById(R.id.buttonYes).setOnClickListener(new ActionClickListener(this, 6));
            downloadDialog.findViewById(R.id.buttonDismiss).setOnClickListener(new FormClickListener(this, 6));
            downloadDialog.show();
        });
        findViewById(R.id.surf_back).setOnClickListener(new ChatClickListener(this, 3));
        findViewById(R.id.surf_forward).setOnClickListener(new WebNavClickListener(this, 2));
        findViewById(R.id.surf_close).setOnClickListener(new ReferralClickListener(this, 4));
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
