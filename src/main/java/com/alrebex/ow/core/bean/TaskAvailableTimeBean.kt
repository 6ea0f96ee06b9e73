/*
 * Pairs a numeric offer id with its task availability time.
 */
package com.alrebex.ow.core.bean

data class TaskAvailableTimeBean(var offerId: Int, var taskAvailableTime: Long)
