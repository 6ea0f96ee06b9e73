package com.alrebex.download.listener

/**
 * The progress of one download.
 */
interface RDownloadListener {
    fun onStart(downloadId: Int, isResume: Boolean, current: Long, total: Long)
    fun onProgress(downloadId: Int, progress: Int, current: Long, total: Long)
    fun onFinish(downloadId: Int, path: String?)
    fun onCancel(downloadId: Int)
    fun onDownloadError(downloadId: Int, e: Exception?)
}
