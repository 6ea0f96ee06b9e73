package com.alrebex.trace.collector

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import com.alrebex.trace.RXTrace
import com.alrebex.trace.config.CoreConfiguration
import org.acra.data.CrashReportData
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

// The reporter's own collectors, in the order CollectorPlugin runs them. Each fills the report
// fields of the crash reporter it copies.

/** REPORT_ID and USER_CRASH_DATE. */
class FirstCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        data.put("REPORT_ID", UUID.randomUUID().toString())
        data.put("USER_CRASH_DATE", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(Date()))
    }
}

/** STACK_TRACE and its hash. */
class SecondCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        val trace = StringWriter().also { throwable?.printStackTrace(PrintWriter(it)) }.toString()
        data.put("STACK_TRACE", trace)
        data.put("STACK_TRACE_HASH", Integer.toHexString(trace.hashCode()))
    }
}

/** PACKAGE_NAME, APP_VERSION_NAME and APP_VERSION_CODE. */
class ThirdCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        data.put("PACKAGE_NAME", context.packageName)
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        data.put("APP_VERSION_NAME", info.versionName ?: "")
        data.put("APP_VERSION_CODE", info.longVersionCode)
    }
}

/** PHONE_MODEL, BRAND, PRODUCT and ANDROID_VERSION. */
class FourthCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        data.put("PHONE_MODEL", Build.MODEL)
        data.put("BRAND", Build.BRAND)
        data.put("PRODUCT", Build.PRODUCT)
        data.put("ANDROID_VERSION", Build.VERSION.RELEASE)
    }
}

/** TOTAL_MEM_SIZE and AVAILABLE_MEM_SIZE of the device. */
class FifthCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        val memory = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memory)
        data.put("TOTAL_MEM_SIZE", memory.totalMem)
        data.put("AVAILABLE_MEM_SIZE", memory.availMem)
    }
}

/** THREAD_DETAILS of the thread that crashed. */
class SixthCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        val thread = Thread.currentThread()
        data.put("THREAD_DETAILS", JSONObject().put("id", thread.id).put("name", thread.name).put("priority", thread.priority))
    }
}

/** CRASH_CONFIGURATION: orientation, locale and screen size at the crash. */
class SeventhCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        val c = context.resources.configuration
        data.put("CRASH_CONFIGURATION", JSONObject().put("orientation", c.orientation)
            .put("locale", c.locales[0].toString()).put("screenWidthDp", c.screenWidthDp).put("screenHeightDp", c.screenHeightDp))
    }
}

/** USER_APP_START_DATE: when the reporter started in this process (its first init). */
class EighthCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        data.put("USER_APP_START_DATE", RXTrace.started)
    }
}

/** CUSTOM_DATA given in the configuration. */
class NinthCollector : Collector {
    override fun collect(context: Context, config: CoreConfiguration, throwable: Throwable?, data: CrashReportData) {
        data.put("CUSTOM_DATA", JSONObject(config.customData as Map<*, *>))
    }
}
