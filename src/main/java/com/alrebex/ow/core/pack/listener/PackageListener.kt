package com.alrebex.ow.core.pack.listener

/** Told when a watched app gets installed. */
interface PackageListener {
    fun onPackageAdded(packageName: String)
}
