package com.alrebex.trace.file

import org.acra.data.CrashReportData
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

class CrashReportFile {

    /**
     * Reads the whole file as UTF-8; the reader is closed even when parsing
     * throws.
     */
    @Throws(IOException::class, JSONException::class)
    fun loadCrashReport(file: File): CrashReportData =
        CrashReportData(InputStreamReader(file.inputStream(), Charsets.UTF_8).use { it.readText() })

    @Throws(IOException::class, JSONException::class)
    fun saveCrashReport(
        crashData: CrashReportData,
        file: File
    ) {
        // Serialize before opening the file so a failing report leaves it untouched
        val bytes = crashData.toJSON().toByteArray(Charsets.UTF_8)
        // Opening truncates any existing file, so a failed write can leave a partial report.
        file.outputStream().use {
            it.write(bytes)
        }
    }

}
