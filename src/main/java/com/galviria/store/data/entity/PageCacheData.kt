package com.galviria.store.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One cached part (keyData) of a page's data, as JSON text, for an app version and a language.
 */
@Entity(tableName = "page_cache_data")
data class PageCacheData(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    @ColumnInfo(name = "version_code") val versionCode: Int,
    @ColumnInfo(name = "language_id") val language: Int,
    @ColumnInfo(name = "page_id") val pageId: Int,
    @ColumnInfo(name = "key_data") val keyData: String,
    @ColumnInfo(name = "value_data") val valueData: String,
    val status: Int = 1
) {
    @Ignore
    constructor(version: Int, languageId: Int, pageId: Int, valueKey: String, value: String, status: Int) :
            this(null, version, languageId, pageId, valueKey, value, status)
}
