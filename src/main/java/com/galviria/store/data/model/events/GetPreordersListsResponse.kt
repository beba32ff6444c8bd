/*
 * Preorder reply holding a title, description lines, preorder entries and a token string.
 */
package com.galviria.store.data.model.events

data class GetPreordersListsResponse(
    val status: Int=0,
    val title: String = "",
    val description: List<String> = emptyList(),
    val preorders: List<PreordersData> = emptyList(),
    val token: String = ""
)
