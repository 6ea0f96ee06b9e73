package com.alrebex.rcommonlib.ext

import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5(): String {
    var digest: ByteArray? = null
    try {
        val md = MessageDigest.getInstance("md5")
        digest = md.digest(this.toByteArray(Charset.forName("utf-8")))
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }

    // Signum 1 keeps the digest positive. Hex output drops leading zeros, so the result is
    // padded back to 32 characters.
    return BigInteger(1, digest).toString(16).padStart(32, '0')
}
