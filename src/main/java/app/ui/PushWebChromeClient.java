/*
 * Mirrors a PushSurf web view's loading progress and page title onto the host's progress bar and
 * title view.
 */
package app.ui;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.talmetra.gaming.helper.PushSurf;

public final class PushWebChromeClient extends WebChromeClient {
        public final PushSurf host;
        public PushWebChromeClient(PushSurf host) {
            this.host = host;
        }

        @Override
        public final void onProgressChanged(WebView view, int progress) {
            // A value below 100 shows the bar again after it was hidden, and 100 hides it, so the
            // bar is visible only while a page is loading.
            if (progress < 100 && host.progressBar.getVisibility() == ProgressBar.GONE) {
                host.progressBar.setVisibility(ProgressBar.VISIBLE);
            }

            host.progressBar.setProgress(progress);
            if (progress == 100) {
                host.progressBar.setVisibility(ProgressBar.GONE);
            }

        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null or empty title is ignored, so the previous title stays.
            if (!TextUtils.isEmpty(title)) {
                host.titleView.setText(title);
            }
        }

}
