package com.alrebex.download.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Hands a downloaded APK to the system installer.
 */
object ApkUtil {
    fun installApk(context: Context, path: String) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(File(path)), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
