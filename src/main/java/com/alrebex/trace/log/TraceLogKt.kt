package com.alrebex.trace.log

import com.alrebex.trace.RXTrace

/**
 * Logs a debug message, only when [RXTrace.DEV_LOGGING] is set.
 */
internal fun debugIfEnabled(messageGenerator: () -> String) {

    // The message lambda runs only when dev logging is on, so costly formatting is skipped
    // otherwise.
    if (RXTrace.DEV_LOGGING) {
        RXTrace.log.debug(RXTrace.LOG_TAG, messageGenerator())
    }
}

/**
 * Logs a warning with a [Throwable] to Logcat.
 */
internal fun warnWithThrowable(throwable: Throwable, messageGenerator: () -> String) {
    // Unlike debugIfEnabled, this and the functions below always build and log the message,
    // whatever DEV_LOGGING is.
    RXTrace.log.warn(RXTrace.LOG_TAG, messageGenerator(), throwable)
}

/**
 * Logs an error with a [Throwable] to Logcat.
 */
internal fun errorWithThrowable(throwable: Throwable, messageGenerator: () -> String) {
    RXTrace.log.error(RXTrace.LOG_TAG, messageGenerator(), throwable)
}


/**
 * Logs information to Logcat.
 */
internal fun info(messageGenerator: () -> String) {
    RXTrace.log.info(RXTrace.LOG_TAG, messageGenerator())
}

/**
 * Logs an error to Logcat under [RXTrace.LOG_TAG].
 */
internal fun error(messageGenerator: () -> String) {
    RXTrace.log.error(RXTrace.LOG_TAG, messageGenerator())
}

/**
 * Logs a warning to Logcat under [RXTrace.LOG_TAG].
 */
internal fun warn(messageGenerator: () -> String) {
    RXTrace.log.warn(RXTrace.LOG_TAG, messageGenerator())
}
