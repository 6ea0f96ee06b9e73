package net.youmi.overseas.android.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.offerwall.web.LinkWebViewClient;
import app.offerwall.web.ProgressChromeClient;

import net.youmi.overseas.android.R;

/**
 * Opens a task's web page (extras "url" and "title") inside the wall. LinkWebViewClient hands store
 * links and .apk downloads on, ProgressChromeClient shows the page's progress in progressBar.
 */
public class YoumiWebActivity extends Activity {
    public Context context;
    public WebView webView;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_youmi_web);
        webView = findViewById(R.id.wv_content);
        progressBar = findViewById(R.id.pb_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LinkWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
