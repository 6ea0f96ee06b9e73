/*
 * Parses the area-domain response and stores the domain under the fixed id, with an expiry
 * cacheMinutes from now, only when status is 1 and data.domain is non-empty. Any other outcome,
 * including code errors, failed requests and unparsable bodies, leaves the stored record
 * unchanged.
 */
package com.alrebex.ow.core.manager

import android.text.TextUtils
import com.alrebex.Const
import com.alrebex.ow.core.bean.AreaDomain
import com.alrebex.ow.core.cache.repository.AreaDomainRepository
import com.alrebex.rcommonlib.nohttp.listener.RCustomResponseListener
import com.alrebex.rcommonlib.nohttp.rest.Response
import org.json.JSONObject

class AreaDomainResponseListener(
    val cacheMinutes: Long,
) : RCustomResponseListener<String?>() {
    override fun onRequestSucceed(
        what: Int,
        response: Response<String?>?,
    ) {
        if (response == null) return
        val data = response.get()
        try {
            val json: JSONObject = JSONObject(data)
            // A missing status defaults to 2, so it is treated as a failure.
            val status = json.optInt("status", 2)
            if (status != 1) return

            val obj = json.optJSONObject("data")
            if (obj != null) {
                val domain = obj.optString("domain")
                if (!TextUtils.isEmpty(domain)) {
                    val areaDomain = AreaDomain()
                    areaDomain.id = "rx_area_domain"
                    areaDomain.domain = domain
                    // Expiry in epoch milliseconds: with 720 minutes, 720*60*1000 = 43,200,000 ms
                    // (12 hours) is added to the current time.
                    areaDomain.updateTime = cacheMinutes*60*1000 + System.currentTimeMillis()

                    AreaDomainRepository.saveAreaDomain(areaDomain)
                }
            }

        } catch (e: Exception) {
            if (Const.DebugFlags.debug) {
                e.printStackTrace()
            }
        }
    }

    override fun onCodeError(
        what: Int,
        response: Response<String?>?,
    ) {

    }

    override fun onRequestFailed(
        what: Int,
        response: Response<String?>?,
    ) {

    }
}
