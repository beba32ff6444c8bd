/*
 * Block reply, where the JSON key block_result fills blockResult and absent fields keep defaults.
 */
package com.galviria.store.data.model.ugc

import com.google.gson.annotations.SerializedName

data class UgcBlockCustomerResponse(
    val status: Int = 0,
    @SerializedName("block_result") val blockResult: Boolean = false,
    val message: String = "",
)
