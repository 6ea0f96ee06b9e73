package com.alrebex.ow.bus

/** The wall's event bus: one BusObservable per key, made on first use. */
class BusRegistry private constructor() {
    private val channels = HashMap<String, BusObservable<Any?>>()

    @Synchronized
    fun get(key: String): BusObservable<Any?> = channels.getOrPut(key) { BusObservable() }

    companion object {
        val instance = BusRegistry()

        @Suppress("UNCHECKED_CAST")
        fun <T> with(key: String): BusObservable<T> = instance.get(key) as BusObservable<T>

        fun channel(key: String): BusObservable<Any?> = instance.get(key)
    }
}
