/*
 * Turns each row of a Cursor into an instance of an entity class, using the column list registered
 * for that class's table. For each row it creates an empty instance, then copies each registered
 * column that the cursor contains into its field, choosing the getter by the field's declared
 * type. The cursor is read from its current position to the end and is closed before the list is
 * returned.
 */
package com.alrebex.rcommonlib.freeza.manager

import android.database.Cursor
import com.alrebex.rcommonlib.freeza.Database2
import com.google.gson.internal.UnsafeAllocator
import java.lang.reflect.InvocationTargetException

class EntityMapper<T>(private val database: Database2) {

    fun mapCursor(cursor: Cursor, clazz: Class<T>): List<T> {
        val temp = mutableListOf<T>()
        val tableName = database.getDatabaseHelper().getTableName(clazz)
        // The column metadata is keyed by the same table-name rules that the entity scan used.
        val columns = database.getDatabaseHelper().getColumns(tableName)
        while (cursor.moveToNext()) {
            try {
                // The no-arg constructor is tried first; classes without one go through
                // Gson's UnsafeAllocator.
                val t = (newInstanceViaConstructor(clazz)) ?: createInstanceFallback(clazz)
                columns.forEach { column ->
                    val columnIndex = cursor.getColumnIndex(column.columnName)
                    val field = column.columnField
                    val fieldType = field.type
                    // Columns absent from the cursor (index -1) leave the field at whatever value
                    // the new instance already holds.
                    if (columnIndex != -1) {
                        field.isAccessible = true
                        // Only exact types match. Int::class.java is the primitive int, so a boxed
                        // Int? field, or a field of any other type, is skipped silently.
                        when (fieldType) {
                            String::class.java -> field.set(t, cursor.getString(columnIndex))
                            Int::class.java -> field.set(t, cursor.getInt(columnIndex))
                            Long::class.java -> field.set(t, cursor.getLong(columnIndex))
                            Double::class.java -> field.set(t, cursor.getDouble(columnIndex))
                            ByteArray::class.java -> field.set(t, cursor.getBlob(columnIndex))
                        }
                    }
                }
                temp.add(t!!)
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
        cursor.close()
        return temp
    }

    fun createInstanceFallback(clazz: Class<T>): T? {
        return try {
            // Gson's allocator builds the object without running any constructor, so field
            // initialisers are not applied. Any failure yields null.
            UnsafeAllocator.INSTANCE.newInstance(clazz)
        } catch (t: Exception) {
            t.printStackTrace()
            null
        }
    }

    /**
     * 通过无参构造器创建实例，没有无参构造器时返回 null
     */
    fun newInstanceViaConstructor(clazz: Class<T>): T? {
        return try {
            val defaultConstructor = clazz.getDeclaredConstructor()
            if (!defaultConstructor.isAccessible) { defaultConstructor.isAccessible = true }
            try {
                defaultConstructor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke $defaultConstructor with no args", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Failed to invoke $defaultConstructor with no args",
                    e.targetException)
            } catch (e: IllegalAccessException) {
                throw AssertionError(e)
            }
        } catch (e: NoSuchMethodException) {
            // Only a missing no-arg constructor maps to null; a constructor that exists but fails
            // surfaces as an exception instead.
            null
        }
    }
}
