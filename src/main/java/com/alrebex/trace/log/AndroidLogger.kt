/*
 * Forwards each call unchanged to the android.util.Log method of the same level and returns that
 * method's int result, so logging can go through an instance instead of the static API.
 */
package com.alrebex.trace.log

import android.util.Log

class AndroidLogger {

    fun debug(tag: String, msg: String): Int = Log.d(tag, msg)

    fun error(tag: String, msg: String): Int = Log.e(tag, msg)

    fun info(tag: String, msg: String): Int = Log.i(tag, msg)

    fun verbose(tag: String, msg: String): Int = Log.v(tag, msg)

    fun warn(tag: String, msg: String): Int = Log.w(tag, msg)

    fun debug(tag: String, msg: String, tr: Throwable): Int = Log.d(tag, msg, tr)

    fun error(tag: String, msg: String, tr: Throwable): Int = Log.e(tag, msg, tr)

    fun info(tag: String, msg: String, tr: Throwable): Int = Log.i(tag, msg, tr)

    fun verbose(tag: String, msg: String, tr: Throwable): Int = Log.v(tag, msg, tr)

    fun warn(tag: String, msg: String, tr: Throwable): Int = Log.w(tag, msg, tr)

    /**
     * Logs a warning with only a throwable; no message text is passed to Log.
     */
    fun warn(tag: String, tr: Throwable): Int = Log.w(tag, tr)

    fun getStackTraceText(tr: Throwable): String = Log.getStackTraceString(tr)

}
