/*
 * Mirrors WebView load progress into the activity's progress bar, hiding the bar once loading
 * reaches 100.
 */
package app.offerwall.web;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import net.youmi.overseas.android.base.YoumiWebActivity;

public final class ProgressChromeClient extends WebChromeClient {

    public final YoumiWebActivity activity;

    public ProgressChromeClient(YoumiWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Any value below 100, including 0, keeps the bar visible.
        if (progress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The animated setProgress overload exists only from API 24; older devices jump
            // straight to the value.
            if (Build.VERSION.SDK_INT >= 24) {
                activity.progressBar.setProgress(progress, true);
            } else {
                activity.progressBar.setProgress(progress);
            }
        }
    }
}
