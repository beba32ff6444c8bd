/*
 * Wraps the search page data with an integer status and a token string.
 */
package com.galviria.store.data.model.search

data class GetSearchPageDataResponse(
    val status: Int = 0,
    val data: SearchPageData = SearchPageData(),
    val token: String = ""
)
