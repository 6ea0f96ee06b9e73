/*
 * Builds a Template from a reply's data object by looking up data.unit.unit_<unitId> and reading
 * the uid and the nested "tpl" fields. It returns null when that entry is missing.
 */
package com.alrebex.core

import com.alrebex.cache.database.entity.Template
import org.json.JSONObject

/**
 * <pre>
 *      className: TemplateParser
 * </pre>
 */
class TemplateParser {

    fun parseTemplate(unitId: String, data: JSONObject?): Template? {
        val unitGroup = data?.optJSONObject("unit")
        val unitInfo = unitGroup?.optJSONObject("unit_$unitId")
        if (unitInfo != null) {
            return buildTemplate(unitInfo)
        }
        return null
    }

    private fun buildTemplate(unitInfo: JSONObject?): Template {
        return Template().apply {
            // The id comes from the JSON uid, not the unitId argument; a missing uid gives "0".
            unitId = unitInfo?.optInt(SettingParser.uidKey).toString()
            val tplInfo = unitInfo?.optJSONObject(tplKey)
            if (tplInfo != null) {
                templateId = tplInfo.optInt(idKey, 0)
                templateAdType = tplInfo.optInt(atKey, 0)
                templateOrientation = tplInfo.optInt(oriKey, 0)
                templateCta = tplInfo.optString(fctaKey, "")
                // A zero or missing template id leaves templateTime at the Template's own default
                // instead of the current time.
                if (templateId != 0) templateTime = System.currentTimeMillis()
            }
        }
    }


    companion object {
        const val tplKey = "tpl"
        const val idKey = "id"
        const val atKey = "at"
        const val oriKey = "ori"
        const val fctaKey = "fcta"
    }
}
