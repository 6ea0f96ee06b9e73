/*
 * Owns the DatabaseHandle that every DAO reaches through getDatabase and getDatabaseHelper. init
 * must run first, or reading the lateinit handle throws UninitializedPropertyAccessException.
 */
package com.alrebex.rcommonlib.freeza

import android.content.Context

abstract class Database2 {

    /**
     * sqly handle
     */
    private lateinit var proxyOpenHelper: DatabaseHandle

    /**
     * init
     */
    fun init(context: Context) {
        proxyOpenHelper = EntityDatabase(context, this)
    }

    /**
     * get sqlite wrapper
     */
    fun getDatabase(): SqliteWrapper {
       return proxyOpenHelper.getWrapper()
    }

    /**
     * get database handle
     */
    fun getDatabaseHelper(): DatabaseHandle {
        return proxyOpenHelper
    }

}
