package com.alrebex.trace.file

import b2.f_2
import com.alrebex.trace.data.CrashReportData
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

class CrashReportFile {

    /**
     * Reads the whole file with the charset pb.a_2.b; the reader is closed even when parsing
     * throws.
     */
    @Throws(IOException::class, JSONException::class)
    fun loadCrashReport(file: File): CrashReportData =
        CrashReportData(InputStreamReader(file.inputStream(), pb.a_2.b).use { f_2.g(it) })

    @Throws(IOException::class, JSONException::class)
    fun saveCrashReport(
        crashData: CrashReportData,
        file: File
    ) {
        // Serialize before opening the file so a failing report leaves it untouched
        val bytes = crashData.toJSON().toByteArray(pb.a_2.b)
        // Opening truncates any existing file, so a failed write can leave a partial report.
        file.outputStream().use {
            it.write(bytes)
        }
    }

}
