/*
 * Wraps an SQLiteOpenHelper and keeps the writable SQLiteDatabase it hands out. openDatabase must
 * be called before any other method, because each one reads the lateinit database field. After
 * that, insert, update, delete, query and execSql reopen through the helper when the handle is
 * closed, while close, isOpen and the transaction calls use the current handle as it is.
 */
package com.alrebex.rcommonlib.freeza

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * sqlite-orm wrapper
 */
class SqliteWrapper(private val openHelper: SQLiteOpenHelper) {

    private lateinit var database: SQLiteDatabase

    fun insert(table: String, nullColumnHack: String?, values: ContentValues?): Long {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.insert(table, nullColumnHack, values)
    }

    fun close() {
        database.close()
    }

    fun endTransaction() {
        database.endTransaction()
    }

    fun isOpen(): Boolean {
        return database.isOpen
    }

    fun openDatabase(): SQLiteDatabase {
        // getWritableDatabase opens the database, creating or upgrading it through the helper's
        // callbacks when needed.
        database = openHelper.writableDatabase
        return database
    }

     fun update(table: String, values: ContentValues, whereClause: String, whereArgs: Array<String>): Int {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.update(table, values, whereClause, whereArgs)
    }

    fun delete(table: String, whereClause: String, whereArgs: Array<String>): Int {
        if (!database.isOpen) {
            database = openDatabase()
        }
        return database.delete(table, whereClause, whereArgs)
    }

    fun query(table: String, selection: String?, selectionArgs: Array<String>?, orderBy: String?, limit: String?): Cursor {
        if (!database.isOpen) {
            database = openDatabase()
        }
        // Passing null for the columns selects all columns, and grouping and having are always
        // null here.
        return database.query(table, null, selection, selectionArgs, null, null, orderBy, limit)
    }

    fun execSql(sql: String) {
        if (!database.isOpen) {
            database = openDatabase()
        }
        database.execSQL(sql)
    }

    fun beginTransaction() {
        database.beginTransaction()
    }
}
