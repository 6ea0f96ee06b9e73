package com.talmetra.gaming.helper;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmetra.gaming.R;

import app.background.tasks.ViewUpdateRunnable;
import app.callbacks.ButtonClickListener;
import app.gaming.callbacks.ActionClickListener;
import app.gaming.callbacks.ClickDispatcher;
import app.gaming.callbacks.OptionClickListener;
import app.ui.DialogHelper;
import app.ui.PushDownloadListener;
import app.ui.PushWebChromeClient;

/**
 * In-app page opened from a push message (extra "url"). A bar offers to open the page in the
 * browser; downloads from the page ask for confirmation, then go to the DownloadManager.
 */
public class PushSurf extends BaseAppCompat {
    public static int flags;
    public static final int DEFAULT_VALUE = 0;

    public String url, downloadUrl, mimeType, userAgent, fileName;
    public View promptView, targetView;
    public ProgressBar progressBar;
    public TextView titleView;
    public Dialog dialog, downloadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_surf);
        url = getIntent().getStringExtra("url");
        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.titleView);
        targetView = promptView = findViewById(R.id.promptView);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new PushWebChromeClient(this));
        webView.setDownloadListener(new PushDownloadListener(this));
        findViewById(R.id.open_browser).setOnClickListener(new ActionClickListener(this, 4));
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 5));
        if (url != null) webView.loadUrl(url);
        // The open-in-browser bar shows once the page has had time to load.
        new Handler().postDelayed(new ViewUpdateRunnable(this, 2), 3000);
    }

    /** Asks before downloading the file the page offered (details set by PushDownloadListener). */
    public void startDownload() {
        downloadDialog = DialogHelper.createStyledDialog(this, R.layout.alert_dialog, 0.8f);
        ((TextView) downloadDialog.findViewById(R.id.textViewBody)).setText(fileName);
        downloadDialog.findViewById(R.id.buttonYes).setOnClickListener(new ButtonClickListener(this, 4));
        dialog = downloadDialog;
        downloadDialog.findViewById(R.id.buttonDismiss).setOnClickListener(new OptionClickListener(this, 9));
        downloadDialog.show();
    }

    /** The storage answer to PushDownloadListener's request 131 (read, then write): once write is allowed, the held download goes on. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 131 && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) startDownload();
    }
}
