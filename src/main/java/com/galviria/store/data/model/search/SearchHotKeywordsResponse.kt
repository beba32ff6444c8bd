/*
 * Holds a hot-keyword reply; Gson fills keywordsList from keywords_list, and absent fields keep
 * their defaults.
 */
package com.galviria.store.data.model.search

import com.google.gson.annotations.SerializedName

data class SearchHotKeywordsResponse(
    val status: Int = 0,
    @SerializedName("keywords_list")
    val keywordsList: List<HotKeyword> = emptyList(),
    val token: String = ""
)
