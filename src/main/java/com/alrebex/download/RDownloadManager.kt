package com.alrebex.download

import android.content.Context
import android.content.pm.PackageManager
import com.alrebex.download.listener.RDownloadListener
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the APKs that ad clicks point at into the app's cache, and tells installed apps and
 * downloaded packages apart. Downloads run on the caller's thread.
 */
class RDownloadManager private constructor(private val context: Context) {

    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun downloadFromClickUrl(context: Context, downloadId: Int, url: String, listener: RDownloadListener) {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 10000
            conn.readTimeout = 10000
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                listener.onDownloadError(downloadId, Exception("HTTP ${conn.responseCode}"))
                return
            }
            val total = conn.contentLengthLong
            listener.onStart(downloadId, false, 0, total)
            val dir = File(context.cacheDir, "rx_download").apply { mkdirs() }
            val file = File(dir, "$downloadId.apk")
            var current = 0L
            conn.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        current += n
                        if (total > 0) listener.onProgress(downloadId, (current * 100 / total).toInt(), current, total)
                    }
                }
            }
            listener.onFinish(downloadId, file.absolutePath)
        } catch (e: Exception) {
            listener.onDownloadError(downloadId, e)
        } finally {
            conn?.disconnect()
        }
    }

    /** The package name of a downloaded APK, or null when it can't be read. */
    fun getApkPackageName(context: Context, path: String?): String? =
        path?.let { context.packageManager.getPackageArchiveInfo(it, 0)?.packageName }

    fun launchAPP(context: Context, packageName: String?) {
        val intent = packageName?.let { context.packageManager.getLaunchIntentForPackage(it) } ?: return
        context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        @Volatile
        private var instance: RDownloadManager? = null

        fun getInstance(context: Context): RDownloadManager =
            instance ?: synchronized(this) { instance ?: RDownloadManager(context.applicationContext).also { instance = it } }
    }
}
