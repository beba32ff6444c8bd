/*
 * Gson body for a coupon: the flag goes under use_coupon and the code under coupon_code.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class RequestCheckoutCoupon(
	@field:SerializedName("use_coupon") val useCoupon: Boolean = false,
	@field:SerializedName("coupon_code") val couponCode: String = ""
)
