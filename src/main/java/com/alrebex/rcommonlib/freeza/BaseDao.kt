/*
 * Base class for DAO classes. insert and update read an entity's column values through the
 * DatabaseHandle's column metadata and convert them to ContentValues, select maps the query rows
 * back through EntityMapper, and execute runs raw SQL after filling its {...} placeholders. For
 * delete, select and update, the whereArgs values are paired with column names taken from
 * @Parameter annotations on the DAO method that made the call, which is found by name through the
 * stack trace. That method must be declared in the concrete subclass and must call these methods
 * directly, with its annotated parameters in the same order as the whereArgs values.
 */
package com.alrebex.rcommonlib.freeza

import android.content.ContentValues
import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.Parameter
import com.alrebex.rcommonlib.freeza.manager.EntityMapper
import com.alrebex.rcommonlib.freeza.manager.SqlUtils
import com.alrebex.rcommonlib.freeza.manager.WhereClauseBuilder
import java.lang.reflect.Method
import java.util.regex.Pattern

abstract class BaseDao(__db: Database2) {

    private val database: Database2 = __db

    /**
     * Matches on the name alone, so with overloads the first declared method of that name is used,
     * and methods inherited from a superclass are not searched.
     */
    private fun findMethod(name: String): Method? {
        val methods = javaClass.declaredMethods
        for (method in methods) {
            if (method.name == name) {
                return method
            }
        }
        return null
    }

    /**
     * A delete always needs a where clause. With no whereArgs, or when toSqlArgs yields no
     * strings, it throws instead of clearing the table. It returns the number of rows removed.
     */
    fun <T> delete(clazz: Class<T>, whereArgs: (() -> Array<Any?>)?, sqlArgs: (() -> Array<String>?)? = null): Int {
        val tableName = database.getDatabaseHelper().getTableName(clazz)
        val whereClauseBuilder = WhereClauseBuilder(database)
        var selectionArgs = whereArgs?.invoke()
        var columnNames : Array<String?>? = null
        if (selectionArgs != null) {
            // 通过调用方方法参数上的 @Parameter 注解解析列名
            val callMethodName = Throwable().stackTrace.first { it.className != BaseDao::class.java.name }.methodName
            columnNames = resolveColumnNames(findMethod(callMethodName), selectionArgs)
            // 存在数组参数、但是由于未解析到为 @Parameter 赋值影响到条件的正确性
            if (columnNames == null || columnNames[0] == null) {
                throw NullPointerException("Delete has no found Parameter Annotation with arguments")
            }
        }
        // sqlArgs is evaluated here and handed to the builder together with the resolved column
        // names.
        var selection = if (columnNames != null) whereClauseBuilder.buildWhereClauseFromNames(columnNames, sqlArgs?.invoke()) else null
        if (TextUtils.isEmpty(selection)) {
            throw NullPointerException("Delete where clause is empty.")
        }
        // 未使用 @Parameter 注解方式 sqlArgs 为空！
        val args: Array<String> = if (selectionArgs != null) whereClauseBuilder.toSqlArgs(selectionArgs) else emptyArray()
        if (args.isEmpty()) {
            throw NullPointerException("Delete where args is empty.")
        }
        // selection cannot be null here, because the empty check above has already thrown for
        // null.
        return database.getDatabase().delete(tableName, selection!!, args)
    }

    /**
     *    `{...}` 占位符按出现顺序依次替换为参数
     *    execute(10) {
     *       "select * from Student where sid = {1} "
     *    }
     *
     */
    fun execute(vararg params: Any, block: () -> String) {
        // Binding happens before execSql sees the SQL. Params beyond the number of distinct
        // placeholders are left unused, and nothing is returned.
        bindPlaceholders(block.invoke(), *params).apply {
            database.getDatabase().execSql(this)
        }
    }

    fun <T> insert(t: T): Long {
        val value = getValues(t, false).toContentValues()
        val tableName = database.getDatabaseHelper().getTableName(t!!.javaClass)
        return database.getDatabase().insert(tableName, null, value)
    }

    /**
     * Unlike delete and update, the filter is optional. With no whereArgs the selection stays
     * empty and becomes null, so every row is returned, ordered and limited only when orderBy and
     * limit are given.
     */
    fun <T> select(clazz: Class<T>, whereArgs: (() -> Array<Any?>)? = null, sqlArgs: (() -> Array<String>?)? = null, orderBy : String? = null, limit: Int? = null): MutableList<T> {
        val tableName = database.getDatabaseHelper().getTableName(clazz)
        val whereClauseBuilder = WhereClauseBuilder(database)
        var selectionArgs = whereArgs?.invoke()
        var columnNames : Array<String?>? = null
        if (selectionArgs != null) {
            // 通过调用方方法参数上的 @Parameter 注解解析列名
            val callMethodName = Throwable().stackTrace.first { it.className != BaseDao::class.java.name }.methodName
            columnNames = resolveColumnNames(findMethod(callMethodName), selectionArgs)
            if (columnNames == null || columnNames[0] == null) {
                throw NullPointerException("Select has no found Parameter Annotation with arguments")
            }
        }
        var selection = if (columnNames != null) whereClauseBuilder.buildWhereClauseFromNames(columnNames, sqlArgs?.invoke()) else null
        var args = if (selectionArgs != null) whereClauseBuilder.toSqlArgs(selectionArgs) else null

        val cursor = database.getDatabase().query(
            tableName,
            if (TextUtils.isEmpty(selection)) null else selection,
            args,
            if (TextUtils.isEmpty(orderBy)) null else orderBy,
            limit?.toString()
        )
        // toMutableList copies the mapped rows into a new list for the caller.
        return EntityMapper<T>(database).mapCursor(cursor, clazz).toMutableList()
    }

    fun <T> update(t : T, whereArgs: (() -> Array<Any?>)?, sqlArgs: (() -> Array<String>?)? = null): Int {
        val clazz: Class<out T> = t!!.javaClass
        val tableName = database.getDatabaseHelper().getTableName(clazz)
        val contentValues = getValues(t, false).toContentValues()
        val whereClauseBuilder = WhereClauseBuilder(database)
        var selectionArgs = whereArgs?.invoke()
        var columnNames : Array<String?>? = null
        if (selectionArgs != null) {
            // 通过调用方方法参数上的 @Parameter 注解解析列名
            val callMethodName = Throwable().stackTrace.first { it.className != BaseDao::class.java.name }.methodName
            columnNames = resolveColumnNames(findMethod(callMethodName), selectionArgs)
            // 存在数组参数、但是由于未解析到为 @Parameter 赋值影响到条件的正确性
            if (columnNames == null || columnNames[0] == null) {
                throw NullPointerException("Update has no found Parameter Annotation with arguments")
            }
        }
        var selection = if (columnNames != null) whereClauseBuilder.buildWhereClauseFromNames(columnNames, sqlArgs?.invoke()) else null
        if (TextUtils.isEmpty(selection)) {
            throw NullPointerException("Update where clause is empty.")
        }
        // 未使用 @Parameter 注解方式 sqlArgs 为空！
        val args: Array<String> = if (selectionArgs != null) whereClauseBuilder.toSqlArgs(selectionArgs) else emptyArray()
        if (args.isEmpty()) {
            throw NullPointerException("Update where args is empty.")
        }
        // Returns the number of rows changed.
        return database.getDatabase().update(tableName, contentValues, selection!!, args)
    }

    private fun resolveColumnNames(method: Method?, args: Array<Any?>?): Array<String?>? {
        var annotations: Array<Array<Annotation>>? = null
        val columnNames: Array<String?>? = if (args != null) arrayOfNulls(args.size) else null
        if (method != null) {
            annotations = method.parameterAnnotations
        }
        if (columnNames != null && annotations != null) {
            var index = 0
            for (parameterAnnotations in annotations) {
                for (annotation in parameterAnnotations) {
                    if (annotation is Parameter) {
                        columnNames[index] = annotation.columnName
                        // The break stops after the first match, so one parameter never fills two
                        // slots.
                        index++
                        break
                    }
                }
            }
        }
        return columnNames
    }

    private fun <T> getValues(t: T, regardAuto: Boolean = true ): Map<String, Any?> {
        val value = mutableMapOf<String, Any?>()
        val databaseHelper = database.getDatabaseHelper()
        val tableName = databaseHelper.getTableName(t!!.javaClass)
        databaseHelper.getColumns(tableName).forEach { column ->
            val columnName = column.columnName
            val field = column.columnField
            if (!regardAuto && column.isPrimaryKey && column.isAutoGenerate) {
                // ignore
            } else {
                value[columnName] = field.get(t)
            }
        }
        return value
    }

    private fun Map<String, Any?>.toContentValues(): ContentValues {
        val contentValues = ContentValues()
        for ((key, value) in this) {
            // Only these five types are accepted. A null field value, a Float or any other type
            // falls to else, and the exception aborts the whole insert or update.
            when (value) {
                is String -> contentValues.put(key, value)
                is Long -> contentValues.put(key, value)
                is Double -> contentValues.put(key, value)
                is Int -> contentValues.put(key, value)
                is Boolean -> contentValues.put(key, value)
                else -> throw IllegalArgumentException("Not support special argument $value.")
            }
        }
        return contentValues
    }

    /**
     * Each distinct placeholder takes the next parameter in order, and the number inside the braces is ignored.
     * replace() fills every occurrence of the same placeholder text. Fewer params than distinct
     * placeholders throws.
     */
    private fun bindPlaceholders(str: String, vararg value: Any): String {
        var sql = str
        // Matches an opening brace, any run of characters other than }, and the closing brace, so
        // {1}, {id} and {} all count. The matcher scans the original string, so text inserted by
        // replace is never picked up as a new match.
        val matcher = Pattern.compile("\\{([^}])*\\}").matcher(str)
        var index = 0
        val seen = mutableSetOf<String>()
        while (matcher.find()) {
            val placeholder = matcher.group()
            // Repeats are skipped because the first replace has already filled them. For "a={1} or
            // b={1} and c={2}", {1} gets the first param in both places and {2} gets the second.
            if (!seen.add(placeholder)) continue
            // A String goes in as a quoted literal, with each ' doubled.
            val literal = SqlUtils.toSqlLiteral(value[index])
            sql = sql.replace(placeholder, if (value[index] is String) "'" + literal.replace("'", "''") + "'" else literal)
            index++
        }
        return sql
    }

}
