/*
 * Lets subclass fragments register observers on shared bus observables, each looked up by key from
 * BusRegistry. Each key's observable is recorded once in a map, and onDestroy calls unregisterAll
 * on every recorded observable. The map is synchronized because registration and teardown both
 * touch it.
 */
package com.alrebex.ow.mvp.view.fragment

import androidx.fragment.app.Fragment
import com.alrebex.ow.bus.BusObservable
import com.alrebex.ow.bus.BusObserver
import com.alrebex.ow.bus.BusRegistry

open class RXBusFragment : Fragment() {

    /**
     * Values are always BusObservable instances, which onDestroy relies on when it casts them.
     */
    private val bus: MutableMap<String, Any> = mutableMapOf()

    override fun onDestroy() {
        super.onDestroy()
        synchronized(bus) {
            // Calls unregisterAll on each key's observable exactly once, however many observers
            // were registered under that key.
            for (e in bus) {
                (e.value as BusObservable<*>).unregisterAll()
            }
        }
    }

    fun <T : BusObserver<V>, V> registerFragmentObserver(key: String, observe: T) {
        val busObservable = BusRegistry.instance.get(key)
        synchronized(bus) {
            // A repeated key keeps its first stored observable, but the new observer is still
            // registered.
            if (!bus.containsKey(key)) {
                bus[key] = busObservable
            }
        }
        busObservable.registerObserver(observe)
    }

    fun <T : BusObserver<V>, V> registerFragmentObserverStick(key: String, observe: T) {
        val busObservable = BusRegistry.instance.get(key)
        synchronized(bus) {
            if (!bus.containsKey(key)) {
                bus[key] = busObservable
            }
        }
        // Same as registerFragmentObserver, but registers a sticky observer.
        busObservable.registerStickyObserver(observe)
    }
}
