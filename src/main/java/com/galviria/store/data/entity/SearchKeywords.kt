package com.galviria.store.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A search the customer made, kept for the search history.
 */
@Entity(tableName = "search_keywords")
data class SearchKeywords(
    @ColumnInfo(name = "keywords") val keywords: String?
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
