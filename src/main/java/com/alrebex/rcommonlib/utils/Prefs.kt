package com.alrebex.rcommonlib.utils

import android.content.Context

/*
 * Shared-preference helpers: (context, file, key, default).
 */

fun getInt(context: Context, file: String, key: String, def: Int): Int =
    context.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, def)

fun putInt(context: Context, file: String, key: String, value: Int) {
    context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
}

fun getString(context: Context, file: String, key: String, def: String): String =
    context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def) ?: def

fun putString(context: Context, file: String, key: String, value: String) {
    context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply()
}

/**
 * Long values of the same files; PrefsUtils writes what PreferencesUtils reads.
 */
object PreferencesUtils {
    fun get(context: Context, file: String, key: String, def: Long): Long =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getLong(key, def)
}

object PrefsUtils {
    fun putLong(context: Context, file: String, key: String, value: Long) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }
}
