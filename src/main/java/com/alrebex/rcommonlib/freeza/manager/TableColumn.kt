/*
 * Holds one column's name, the reflected field it maps to, and its key and nullability flags,
 * which createTables turns into SQL constraints.
 */
package com.alrebex.rcommonlib.freeza.manager

import java.lang.reflect.Field

data class TableColumn(
    val columnName: String,
    val columnField: Field,
    val isPrimaryKey: Boolean = false,
    val isAutoGenerate: Boolean = false,
    val canNull: Boolean = false
) {
    override fun toString(): String =
        "Column(columnName=$columnName, columnField=$columnField, isPrimaryKey=$isPrimaryKey, " +
            "isAutoGenerate=$isAutoGenerate, canNull=$canNull)"
}
