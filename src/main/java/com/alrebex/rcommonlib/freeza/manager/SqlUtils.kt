/*
 * Reflection and type helpers shared by the schema builder and the where-clause code: SQL column
 * types per field, string forms of query arguments, and field lists across a class hierarchy.
 */
package com.alrebex.rcommonlib.freeza.manager

import java.lang.reflect.Field

object SqlUtils {

    fun toSqlLiteral(param: Any): String {
        if (param is String || param is Long || param is Double || param is Int) {
            // For example, 7L becomes "7" and 1.5 becomes "1.5"; Boolean or ByteArray arguments
            // throw.
            return param.toString()
        } else {
            throw IllegalArgumentException("Not support special argument $param.")
        }
    }

    fun sqlTypeOf(columnField: Field): String = columnField.type.let {
        when (it) {
            String::class.java -> "TEXT"
            Int::class.java -> "INTEGER"
            Long::class.java -> "BIGINT"
            Double::class.java -> "DOUBLE"
            ByteArray::class.java -> "BLOB"
            else -> throw IllegalAccessException("Not support db column type.")
        }
    }

    fun getAllFields(c: Class<*>): List<Field> {
        val fields = mutableListOf<Field>()
        fields.addAll(c.declaredFields)
        var superclass = c.superclass
        // Walks up to Object, whose superclass is null; subclass fields come before inherited
        // ones.
        while (superclass != null) {
            fields.addAll(superclass.declaredFields)
            superclass = superclass.superclass
        }
        return fields
    }
}
