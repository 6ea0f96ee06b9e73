/*
 * Stores a domain per id with its update time in the rx_ow_domain table, and rewrites URLs so
 * their host becomes that domain.
 */
package com.alrebex.ow.core.bean

import android.text.TextUtils
import android.webkit.URLUtil

import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey

import java.net.MalformedURLException
import java.net.URL

@Entity(tableName = "rx_ow_domain")
data class AreaDomain (
    @PrimaryKey
    @ColumnInfo(name = "id")
    var id: String = "",
    @ColumnInfo(name = "domain")
    var domain: String="",
    @ColumnInfo(name = "update_time")
    var updateTime: Long = 0L
){
    /** Replaces the host of [sourceUrl] with [domain] if the result is still a valid URL. */
    fun fixDomain(sourceUrl: String): String {
        // Empty input returns at once, before URL parsing.
        if (TextUtils.isEmpty(sourceUrl)) {
            return sourceUrl
        }
        var newUrl = sourceUrl
        try {
            val parsedUrl = URL(sourceUrl)
            if(TextUtils.isEmpty(domain)) return sourceUrl
            val hostAt = sourceUrl.indexOf(parsedUrl.host, sourceUrl.indexOf("://") + 3)
            newUrl = if (hostAt < 0) sourceUrl else sourceUrl.replaceRange(hostAt, hostAt + parsedUrl.host.length, domain)
            if (URLUtil.isValidUrl(newUrl)) {
                return newUrl
            } else {
                return sourceUrl
            }
        } catch (e: MalformedURLException) {
            return sourceUrl
        }
    }
}
