/*
 * Holds a package name with the time its observation ends.
 */
package com.alrebex.ow.core.bean

data class PackageBean(var packageName: String, var observeEndTime: Long)
