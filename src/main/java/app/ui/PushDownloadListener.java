/*
 * Handles a download requested by a PushSurf web view. It records the URL, user agent, MIME type
 * and a guessed file name on the host, then either starts the download or first asks for storage
 * permission. The details are stored before the permission check so they remain on the host after
 * a request with code 131 is answered.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talmetra.gaming.helper.PushSurf;

public final class PushDownloadListener implements DownloadListener {
        public final PushSurf host;
        public PushDownloadListener(PushSurf host) {
            this.host = host;
        }

        @Override
        public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            host.downloadUrl = url;
            host.userAgent = userAgent;
            host.mimeType = mimeType;
            // guessFileName prefers the Content-Disposition header, then the URL, and uses the
            // MIME type to pick an extension.
            host.fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);

            // Request storage permissions if missing, otherwise start the download
            if (ContextCompat.checkSelfPermission(host, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(host,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        131);
            } else {
                host.startDownload();
            }
        }

}
