/*
 * Builds an SQLite schema from annotations on the helper object's class. @Database supplies the
 * file name, the version and the entity classes, and each @Entity class's @ColumnInfo fields
 * become TableColumn entries keyed by table name. The constructor scans entities first and then
 * asks the SqliteWrapper to open the database. The OpenHelper's create and upgrade callbacks pass
 * the SQLiteDatabase back, which is stored and used to run CREATE TABLE for every scanned table.
 * An upgrade drops all scanned tables before recreating them, so stored rows do not survive a
 * version change.
 */
package com.alrebex.rcommonlib.freeza

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.text.TextUtils
import com.alrebex.rcommonlib.freeza.annotation.ColumnInfo
import com.alrebex.rcommonlib.freeza.annotation.Database
import com.alrebex.rcommonlib.freeza.annotation.Entity
import com.alrebex.rcommonlib.freeza.annotation.PrimaryKey
import com.alrebex.rcommonlib.freeza.manager.SqlUtils
import com.alrebex.rcommonlib.freeza.manager.TableColumn

class EntityDatabase(context: Context, private val helper: Database2) : DatabaseHandle {

    /**
     * Insertion-ordered map from table name to its columns, filled only by scanEntities and read
     * by createTables, dropTables and getColumns. Two entities that resolve to the same table name
     * share one list.
     */
    private val tableColumns = mutableMapOf<String, MutableList<TableColumn>>()
    /**
     * Lazy, but it is forced during init, when sqliteWrapper is constructed with it.
     */
    private val openHelper by lazy { OpenHelper(this, context, getDatabaseName(), getVersion()) }
    private val sqliteWrapper by lazy { SqliteWrapper(openHelper) }
    /**
     * Set only by the create and upgrade callbacks, so calling createTables or dropTables before
     * either has run throws UninitializedPropertyAccessException.
     */
    private lateinit var sqliteDatabase: SQLiteDatabase

    init {
        // Scanning runs before opening, so tableColumns is already filled if opening leads to the
        // create or upgrade callbacks.
        scanEntities()
        sqliteWrapper.openDatabase()
    }

    private fun getDatabaseAnnotation(): Database? {
        if (helper.javaClass.isAnnotationPresent(Database::class.java)) {
            return helper.javaClass.getAnnotation(Database::class.java) as Database
        }
        return null
    }

    private fun scanEntities() {
        getDatabaseAnnotation()?.also { annotation ->
            annotation.entities.map {
                it.java
            }.toTypedArray().also { classes ->
                classes.forEach { clazz ->
                    if (clazz.isAnnotationPresent(Entity::class.java)) {
                        val annotation = clazz.getAnnotation(Entity::class.java) as Entity
                        // An empty tableName in @Entity falls back to the class's simple name, so
                        // class User becomes table User.
                        val tableName = if (TextUtils.isEmpty(annotation.tableName)) {
                            clazz.simpleName
                        } else {
                            annotation.tableName
                        }
                        if (!tableColumns.containsKey(tableName)) {
                            tableColumns[tableName] = mutableListOf()
                        }
                        // The list includes fields inherited from superclasses, so annotated
                        // parent fields also become columns of this table.
                        val fields = SqlUtils.getAllFields(clazz).also {
                            it.forEach { f ->
                                f.isAccessible = true
                            }
                        }
                        fields.forEach { field ->
                            if (field.isAnnotationPresent(ColumnInfo::class.java)) {
                                val columnAnnotation = field.getAnnotation(ColumnInfo::class.java)
                                val columnName = columnAnnotation?.name.let {
                                    if (TextUtils.isEmpty(it))
                                        field.name
                                    else it!!
                                }
                                val isPrimaryKey = field.isAnnotationPresent(PrimaryKey::class.java)
                                // autoGenerate is read only for primary-key fields; it is false
                                // for every other column.
                                val autoGenerate = if (field.isAnnotationPresent(PrimaryKey::class.java)) {
                                    val pkAnnotation = field.getAnnotation(PrimaryKey::class.java)
                                    pkAnnotation.autoGenerate
                                } else {
                                    false
                                }
                                // canNull keeps its default of false, so every scanned column gets
                                // NOT NULL in createTables.
                                tableColumns[tableName]
                                    ?.add(TableColumn(columnName, field, isPrimaryKey, autoGenerate))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDatabaseReady(database: SQLiteDatabase?) {
        this.sqliteDatabase = database!!
        createTables()
    }

    override fun getVersion(): Int {
        // Defaults to version 1 when the helper class has no @Database annotation.
        return helper.javaClass.getAnnotation(Database::class.java)?.version
            ?: 1
    }

    override fun getSchemaManager(): SqliteWrapper {
        return sqliteWrapper
    }

    override fun dropTables() {
        val iter = tableColumns.entries.iterator()
        while (iter.hasNext()) {
            val item = iter.next()
            sqliteDatabase.execSQL("DROP TABLE IF EXISTS `${item.key}`")
        }
    }

    override fun getDatabaseName(): String {
        val database: Database? = helper.javaClass.getAnnotation(Database::class.java)
        if (database != null) {
            return database.name
        }
        return helper.javaClass.simpleName
    }

    override fun onUpgradeDatabase(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        this.sqliteDatabase = database!!
        // Dropping before creating means every scanned table is recreated empty with the current
        // column set.
        dropTables()
        createTables()
    }

    override fun createTables() {
        for (pair in tableColumns) {
            // For example, an entity User with @PrimaryKey(autoGenerate = true) id: Int and name:
            // String yields CREATE TABLE IF NOT EXISTS User ( id INTEGER PRIMARY KEY AUTOINCREMENT
            // NOT NULL, name TEXT NOT NULL ), with the names backtick-quoted.
            var sqlStr = "CREATE TABLE IF NOT EXISTS `${pair.key}` ("
            if (pair.value.isEmpty()) {
                // An @Entity class with no @ColumnInfo fields still gets a map entry, so it fails
                // here instead of producing an empty column list.
                throw IllegalArgumentException("Can not create has no column table(${pair.key})")
            }
            pair.value.forEach {
                sqlStr += " `${it.columnName}` ${SqlUtils.sqlTypeOf(it.columnField)}"
                if (it.isPrimaryKey) {
                    if (it.isAutoGenerate) {
                        sqlStr += " PRIMARY KEY AUTOINCREMENT"
                    } else {
                        sqlStr += " PRIMARY KEY"
                    }
                }
                if (!it.canNull) {
                    sqlStr += " NOT NULL"
                }
                sqlStr += ","
            }
            // Removes the comma left after the last column and closes the column list.
            sqlStr = sqlStr.substring(0, sqlStr.length - 1) + " )"
            sqliteDatabase.execSQL(sqlStr)
        }
    }

    override fun getColumns(tableName: String): List<TableColumn> {
        return tableColumns[tableName] ?: mutableListOf()
    }

    override fun <T> getTableName(entityClazz: Class<T>): String {
        if (!entityClazz.isAnnotationPresent(Entity::class.java)) {
            // Classes without @Entity are rejected with a NullPointerException. The naming rules
            // match scanEntities, so lookups hit the same map key.
            throw NullPointerException("Error transaction with no @Entity in arguments")
        }
        val annotation = entityClazz.getAnnotation(Entity::class.java) as Entity
        return if (!TextUtils.isEmpty(annotation.tableName)) {
            entityClazz.getAnnotation(Entity::class.java).tableName
        } else {
            entityClazz.simpleName
        }
    }

    /**
     * Forwards SQLiteOpenHelper's lifecycle callbacks to the owning EntityDatabase, which keeps
     * the database reference and builds the tables.
     */
    internal class OpenHelper(
        val proxy: EntityDatabase,
        context: Context,
        name: String,
        version: Int
    ) : SQLiteOpenHelper(context, name, null, version) {

        override fun onCreate(database: SQLiteDatabase?) {
            proxy.onDatabaseReady(database)
        }

        override fun onUpgrade(database: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
            proxy.onUpgradeDatabase(database, oldVersion, newVersion)
        }
    }
}
