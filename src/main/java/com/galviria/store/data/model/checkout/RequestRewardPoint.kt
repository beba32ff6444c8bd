/*
 * Gson body holding one integer, written under the key use_point, that defaults to 0.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class RequestRewardPoint(
	@field:SerializedName("use_point") val usePoint: Int = 0
)
