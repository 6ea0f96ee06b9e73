package com.alrebex.rcommonlib.freeza

import android.database.sqlite.SQLiteDatabase
import com.alrebex.rcommonlib.freeza.manager.TableColumn

/**
 * The open database behind a Database2: its schema and its SqliteWrapper.
 */
interface DatabaseHandle {
    fun getSchemaManager(): SqliteWrapper

    /** The wrapper that runs the statements; the same object as getSchemaManager(). */
    fun getWrapper(): SqliteWrapper = getSchemaManager()

    fun <T> getTableName(entityClazz: Class<T>): String
    fun getColumns(tableName: String): List<TableColumn>
    fun onDatabaseReady(database: SQLiteDatabase?)
    fun getVersion(): Int
    fun dropTables()
    fun getDatabaseName(): String
    fun onUpgradeDatabase(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int)
    fun createTables()
}
