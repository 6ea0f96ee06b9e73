package com.alrebex.cache

/**
 * A store the SDK saves one kind of record to.
 */
interface DataRepository<T> {
    fun save(data: T)
}
