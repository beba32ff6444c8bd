/*
 * Holds a status code and the Discord image items read from a response.
 */
package com.galviria.store.data.model.events

data class GetDiscordDataResponse(
    val status: Int=0,
    val images: List<DiscordImageItem> = emptyList()
)
