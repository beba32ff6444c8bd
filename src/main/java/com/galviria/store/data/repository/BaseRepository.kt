/*
 * Empty open class that other repository classes can extend.
 */
package com.galviria.store.data.repository

open class BaseRepository
