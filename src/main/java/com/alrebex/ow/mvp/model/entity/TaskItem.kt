/*
 * Holds one task step (progress, reward, type) mapped to the JSON keys sid, val, rw and type.
 * Completion is never read from or written to the JSON: parseFromJson derives it from a maximum
 * step index that the caller supplies, and toJson leaves it out.
 */
package com.alrebex.ow.mvp.model.entity

import org.json.JSONObject

data class TaskItem(
    var step: Int,
    var process: Int,
    var reward: Int,
    var type: Int,
    var hasCompleted: Boolean = false

) {
    constructor() : this(0, 0, 0, 0)

    companion object {
        fun parseFromJson(jsonObject: JSONObject, maxStepIndex: Int = -1): TaskItem? {
            return try {
                TaskItem().apply {
                    step = jsonObject.optInt("sid")
                    process = jsonObject.optInt("val")
                    reward = jsonObject.optInt("rw")
                    type = jsonObject.optInt("type")
                    // Example: with maxStepIndex 2, steps 0 to 2 are marked completed and step 3
                    // is not; the default -1 leaves every non-negative step incomplete.
                    hasCompleted = step <= maxStepIndex
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    fun toJson(): JSONObject {
        return JSONObject().apply {
            put("sid", step)
            put("val", process)
            put("rw", reward)
            put("type", type)
        }
    }

    override fun toString(): String {
        return "TaskItemBean(step=$step, process=$process, reward=$reward, type=$type, hasCompleted=$hasCompleted)"
    }
}
