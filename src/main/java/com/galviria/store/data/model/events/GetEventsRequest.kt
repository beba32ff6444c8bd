/*
 * Request body that names a linked item by type and id and carries a Firebase token, sent under
 * snake_case JSON keys.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

data class GetEventsRequest(
    @SerializedName("link_type") val linkType: Int = 0,
    @SerializedName("link_id") val linkId: Int = 0,
    @SerializedName("firebase_token") val firebaseToken: String = ""
)
