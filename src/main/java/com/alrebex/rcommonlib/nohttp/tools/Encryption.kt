package com.alrebex.rcommonlib.nohttp.tools

import com.alrebex.rcommonlib.ext.md5

/**
 * The MD5 hex digest of a string, for the SDK's request ids.
 */
object Encryption {
    fun getMD5ForString(text: String): String = text.md5()
}
