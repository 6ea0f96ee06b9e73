package com.veldavex.sdk;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * Back inside the offer wall goes back a page while the web view has one; otherwise the key is
 * left to the activity, which closes the wall.
 */
public final class BackKeyListener implements View.OnKeyListener {
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        WebView webView = (WebView) view;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                webView.goBack();
            }
            return true;
        }
        return false;
    }
}
