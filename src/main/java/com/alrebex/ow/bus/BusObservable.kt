package com.alrebex.ow.bus

import com.alrebex.rcommonlib.tools.ThreadUtils

/**
 * The observers of one bus key and its last value. setValue delivers on the calling thread, post on
 * the main thread; a sticky observer also gets the last value set before it registered.
 */
@Suppress("UNCHECKED_CAST")
class BusObservable<T> {
    private val observers = mutableListOf<BusObserver<T>>()
    private var value: T? = null
    private var hasValue = false

    fun registerObserver(observer: BusObserver<*>) {
        synchronized(observers) { observers.add(observer as BusObserver<T>) }
    }

    fun registerStickyObserver(observer: BusObserver<*>) {
        registerObserver(observer)
        if (hasValue) (observer as BusObserver<T>).onChanged(value)
    }

    fun unregisterAll() {
        synchronized(observers) { observers.clear() }
    }

    fun setValue(v: T?) {
        value = v
        hasValue = true
        synchronized(observers) { observers.toList() }.forEach { it.onChanged(v) }
    }

    fun post(v: T?) {
        ThreadUtils.runOnUiThread { setValue(v) }
    }
}
