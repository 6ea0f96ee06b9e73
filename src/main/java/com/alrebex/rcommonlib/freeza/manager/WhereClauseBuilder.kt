/*
 * Builds SQLite selection strings with ? placeholders joined by AND, from entity fields or raw
 * column names, plus the matching array of string arguments.
 */
package com.alrebex.rcommonlib.freeza.manager

import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.Database2
import java.lang.reflect.Field

class WhereClauseBuilder(private val database: Database2) {

    fun buildWhereClause(whereClauseFields: Array<Field>, conditionalOp: Array<String>?, tableName: String): String {
        val columns = database.getDatabaseHelper().getColumns(tableName)
        // When operators are given, they must pair one-to-one with the fields.
        if (conditionalOp != null && conditionalOp.size != whereClauseFields.size) {
            throw IllegalArgumentException("Condition is not empty, but clause's size != condition's size.")
        }
        var whereSql = ""
        for (i in whereClauseFields.indices) {
            val columnName: String = findColumnName(whereClauseFields[i], columns)
            // For example, fields id and name with ops [">", "="] give "id>? AND name=?"; with
            // null ops, each field uses "=".
            whereSql += (if (TextUtils.isEmpty(whereSql)) "" else " AND ") + columnName + (if (conditionalOp != null && conditionalOp.isNotEmpty()) conditionalOp[i] else "=") + "?"
        }
        return whereSql
    }

    fun buildWhereClauseFromNames(
        whereClauseString: Array<String?>,
        conditionalOp: Array<String>?
    ): String {
        if (conditionalOp != null && conditionalOp.size != whereClauseString.size) {
            throw IllegalArgumentException("Condition is not empty, but clause's size != condition's size.")
        }
        var whereSql = ""
        for (i in whereClauseString.indices) {
            val columnName = whereClauseString[i]
            // Joins the same way as buildWhereClause, but uses the names as given without checking
            // them against the table's columns.
            whereSql += (if (TextUtils.isEmpty(whereSql)) "" else " AND ") + columnName + (if (conditionalOp != null && conditionalOp.isNotEmpty()) conditionalOp[i] else "=") + "?"
        }
        return whereSql
    }

    fun toSqlArgs(whereArgs: Array<Any?>): Array<String> {
        val args = arrayOfNulls<String>(whereArgs.size)
        for (i in whereArgs.indices) {
            // Null arguments are not accepted, and each value must be a String, Int, Long or
            // Double.
            args[i] = SqlUtils.toSqlLiteral(whereArgs[i]!!)
        }
        return args as Array<String>
    }

    private fun findColumnName(field: Field, columns: List<TableColumn>): String = columns.find {
        // A field that is not registered for the table resolves to an empty column name.
        field == it.columnField
    }?.columnName ?: ""
}
