/*
 * Keeps an alternate domain for rewriting request URLs, caching it in memory after the first
 * database read and requesting a new one when none is stored or it has expired. The response is
 * saved to the repository by AreaDomainResponseListener, not to the in-memory field, so a new
 * value is only picked up by a later lookup while the field is null.
 */
package com.alrebex.ow.core.manager

import com.alrebex.http.HttpClient
import com.alrebex.ow.api.TCESZZCaller
import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.ow.core.cache.repository.AreaDomainRepository
import com.alrebex.offerwall.tools.RequestParams

object AreaDomainManager {

    private const val AREA_DOMAIN_KEY = "rx_area_domain"
    /**
     * 720 minutes (12 hours), used when the settings give no cache time.
     */
    private const val DEFAULT_CACHE_MINUTES = 12L * 60L

    private var cachedAreaDomain: AreaDomain? = null

    fun resolveUrl(originalUrl: String): String {
        return getCachedAreaDomain()?.fixDomain(originalUrl) ?: originalUrl
    }

    fun refreshAreaDomain(userId: String) {
        val config = TCESZZCaller.getInstance().getOWSetting()
        val cacheMinutes = config?.areaDomainCacheTime?.toLong() ?: DEFAULT_CACHE_MINUTES

        val domain = getCachedAreaDomain()
        if (domain != null) {
            // updateTime holds an expiry instant, not a save time; clearing the field makes the
            // next lookup read the database again.
            if (System.currentTimeMillis() > domain.updateTime) {
                cachedAreaDomain = null
                requestAreaDomain(userId, cacheMinutes)
            }
            return
        }

        requestAreaDomain(userId, cacheMinutes)
    }

    fun getCachedAreaDomain(): AreaDomain? {
        cachedAreaDomain?.let { return it }

        cachedAreaDomain = AreaDomainRepository.getAreaDomain(AREA_DOMAIN_KEY)

        return cachedAreaDomain
    }

    private fun requestAreaDomain(
        userId: String,
        cacheMinutes: Long
    ) {
        val requestParams = RequestParams.buildUserParams(userId)
        HttpClient.request(
            "https://api.example/v2/get_area_domain", requestParams, AreaDomainResponseListener(cacheMinutes)
        )
    }
}
