/*
 * Counts how often each resource id is used per offer, keeping the counts as a JSON object string
 * in an OfferResource row. Reading an offer deletes its row once the timeStamp has passed. The
 * next update after that starts counting again from scratch. updateResource relies on
 * getOfferResource for this pruning.
 */
package com.alrebex.cache.database.dao

import com.alrebex.cache.database.entity.OfferResource
import com.alrebex.rcommonlib.freeza.BaseDao
import com.alrebex.rcommonlib.freeza.Database2
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.utils.RXLogUtil
import org.json.JSONException
import org.json.JSONObject

class OfferResourceDao(db: Database2) : BaseDao(db) {

    fun getOfferResource(@Parameter(columnName = "offer_id") offerId: String): OfferResource? {
        val offers = select(
            OfferResource::class.java,
            whereArgs = { arrayOf(offerId) },
            limit = 1
        )
        val offerResource = if (offers.isEmpty()) null else offers[0]
        // timeStamp acts as an expiry time in milliseconds: once the clock passes it, the row is
        // deleted and the caller gets null, as if nothing were stored.
        return if (offerResource != null && System.currentTimeMillis() > offerResource.timeStamp) {
            // delayed deletion
            RXLogUtil.d("offer times expired, delete it")
            delete(
                OfferResource::class.java,
                whereArgs = { arrayOf(offerId) }
            )
            null
        } else {
            offerResource
        }
    }

    @Throws(JSONException::class)
    fun updateResource(@Parameter(columnName = "offer_id") offerId: String, rid: String) {
        // An empty rid is ignored, and the stored counts stay as they are.
        if (rid.isEmpty()) {
            return
        }

        val offerResource = getOfferResource(offerId)
        if (offerResource != null) {
            val resourceJSON = if (System.currentTimeMillis() > offerResource.timeStamp) {
                ""
            } else {
                offerResource.resource
            }

            val jsonObject = JSONObject(resourceJSON)
            // Adds one to this rid's count, starting from 0 when absent. Example: stored {"a":2}
            // with rid "a" becomes {"a":3}; with rid "b" it becomes {"a":2,"b":1}.
            jsonObject.put(rid, jsonObject.optInt(rid, 0) + 1)
            val newJson = jsonObject.toString()
            // On this step newJson should have at least one counter
            update(
                OfferResource(offerId, newJson),
                whereArgs = { arrayOf(offerId) }
            )
        } else {
            // newJson should have at least one counter
            val jsonObject = JSONObject()
            // No live row exists, either never stored or just deleted as expired, so a new row
            // starts with this rid counted once.
            jsonObject.put(rid, 1)
            val newJson = jsonObject.toString()
            insert(
                OfferResource(offerId, newJson)
            )
        }
    }
}
