/*
 * Wraps the search page's category list, which is empty by default.
 */
package com.galviria.store.data.model.search

data class SearchPageData(
    val categories: List<SearchPageDataCategory> = emptyList()
)
