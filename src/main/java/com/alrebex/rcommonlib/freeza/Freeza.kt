/*
 * Creates the given Database2 subclass through its no-argument constructor and calls init with the
 * builder's context before returning it.
 */
package com.alrebex.rcommonlib.freeza

import android.content.Context

class Freeza {

    class DatabaseBuilder(private val context: Context) {

        fun <T : Database2> build(kclass: Class<T>): T {
            return kclass.newInstance().apply {
                init(context)
            }
        }

    }

}
