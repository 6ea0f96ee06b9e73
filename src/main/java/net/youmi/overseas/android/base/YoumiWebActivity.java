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
 * links and .apk downloads on, ProgressChromeClient shows the page's progress in f.
 */
public class YoumiWebActivity extends Activity {
    public Context d;
    public WebView e;
    public ProgressBar f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        d = this;
        setTitle(getIntent().getStringExtra("title"));
        setContentView(R.layout.activity_youmi_web);
        e = findViewById(R.id.wv_content);
        f = findViewById(R.id.pb_web);
        e.getSettings().setJavaScriptEnabled(true);
        e.setWebViewClient(new LinkWebViewClient(this));
        e.setWebChromeClient(new ProgressChromeClient(this));
        e.loadUrl(getIntent().getStringExtra("url"));
    }
}
