/*
 * Handles a click on an APK-download ad in two phases: performClick checks on a background thread
 * whether the ad's app is already installed and otherwise downloads the APK from the click's
 * target URL, and performJump then launches that app or installs the downloaded file. The two
 * phases share state through installed, apkPath and packageName, so performJump only has something
 * to act on once the click phase has reported completion. If the download module's classes cannot
 * be loaded, the click is handed to the factory's default handler instead.
 */
package com.alrebex.click2.handler

import android.content.Context
import android.text.TextUtils
import com.alrebex.ActivityTracker
import com.alrebex.click2.bean.ClickInfo
import com.alrebex.click2.listener.ClickFailureListener
import com.alrebex.click2.listener.ClickListener
import com.alrebex.download.RDownloadManager
import com.alrebex.download.listener.RDownloadListener
import com.alrebex.download.utils.ApkUtil
import com.alrebex.rcommonlib.tools.ThreadUtils

/**
 * Handler for APK download click events. Handles download and installation.
 */
class ApkDownloadHandler(
    private val unitId: String,
    private val listener: ClickListener?,
    private val callback: ClickFailureListener?,
) : AbstractClickHandler(unitId, listener, callback) {

    /**
     * Written by onFinish on the download listener's thread and read in performJump, so it is
     * volatile; null means no download has finished yet.
     */
    @Volatile
    private var apkPath: String? = null
    /**
     * Set true only when the app for packageName is found installed, before or after a download;
     * it makes performJump launch the app instead of installing.
     */
    private var installed = false
    private var packageName: String? = ""

    override fun shouldJump(): Boolean = true

    override fun performClick(
        clickInfo: ClickInfo,
        clickResult: ClickInfo.ClickResult,
        needJump: Boolean,
        doComplete: (Boolean) -> Unit
    ) {
        try {
            val activity = ActivityTracker.getInstance().context
            val manager = RDownloadManager.getInstance(activity)

            // The installed check and the download run off the calling thread, so exceptions
            // thrown there do not reach the catch below, which only sees failures from resolving
            // the tracker context or the manager.
            ThreadUtils.runInBackground {
                startDownload(clickInfo, manager, activity, doComplete, clickResult)
            }
        } catch (e: Throwable) {
            // The download module may be absent; fall back to the default handler
            if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                val defaultHandler = ClickHandlerFactory(unitId, listener, callback).createDefaultHandler()
                defaultHandler.click(clickInfo, needJump)
            } else {
                throw e
            }
        }
    }

    private fun startDownload(
        clickInfo: ClickInfo,
        manager: RDownloadManager,
        context: Context,
        doComplete: (Boolean) -> Unit,
        clickResult: ClickInfo.ClickResult
    ) {
        // Throws a NullPointerException when the click carries no ad info.
        val adInfo = clickInfo.adInfo!!
        packageName = adInfo.packageName

        // A null or empty package name skips this check and always downloads; an already installed
        // app completes with true and downloads nothing.
        if (!TextUtils.isEmpty(packageName) && manager.isAppInstalled(context, packageName!!)) {
            installed = true
            doComplete.invoke(true)
            return
        }

        // unitId must parse as an Int, or toInt throws NumberFormatException before the download
        // starts.
        manager.downloadFromClickUrl(
            context,
            unitId.toInt(),
            clickResult.targetUrl,
            object : RDownloadListener {
                override fun onDownloadError(downloadId: Int, e: Exception?) {
                    doComplete.invoke(false)
                }

                override fun onStart(downloadId: Int, isResume: Boolean, current: Long, total: Long) {}

                override fun onProgress(downloadId: Int, progress: Int, current: Long, total: Long) {}

                override fun onCancel(downloadId: Int) {
                    doComplete.invoke(false)
                }

                // Both branches report success; the package name read from the downloaded APK only
                // decides whether installed is set, which then makes performJump launch rather
                // than install.
                override fun onFinish(downloadId: Int, path: String?) {
                    apkPath = path
                    packageName = manager.getApkPackageName(context, path)

                    if (!TextUtils.isEmpty(packageName) && manager.isAppInstalled(context, packageName!!)) {
                        installed = true
                        doComplete.invoke(true)
                    } else {
                        doComplete.invoke(true)
                    }
                }
            }
        )
    }

    override fun performJump(
        clickInfo: ClickInfo,
        clickResult: ClickInfo.ClickResult,
        doComplete: (Boolean) -> Unit
    ) {
        val activity = ActivityTracker.getInstance().context
        if (installed) {
            RDownloadManager.getInstance(activity).launchAPP(activity, packageName)
            doComplete.invoke(true)
        } else {
            val path = apkPath
            // A null path means no download finished, so the jump reports failure.
            if (path != null) {
                ApkUtil.installApk(activity, path)
                doComplete.invoke(true)
            } else {
                doComplete.invoke(false)
            }
        }
    }
}
