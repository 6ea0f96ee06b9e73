package com.alrebex.rcommonlib.freeza.annotation

import kotlin.reflect.KClass

/** A database class: its file name, schema version and entity tables. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Database(val name: String, val version: Int, val entities: Array<KClass<*>>)

/** A table; an empty name means the class's simple name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Entity(val tableName: String = "")

/** A column; an empty name means the field's name. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ColumnInfo(val name: String = "")

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey(val autoGenerate: Boolean = false)

/** Names the column a DAO method parameter is matched against. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class Parameter(val columnName: String)
