package com.alrebex.ow.bus

/** Receives the values posted on one bus key. */
interface BusObserver<T> {
    fun onChanged(t: T?)
}
