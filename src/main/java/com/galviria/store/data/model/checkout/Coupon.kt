/*
 * Carries a checkout coupon's flags, code, id, value and error text, read through Gson from the
 * snake_case keys named in each annotation.
 */
package com.galviria.store.data.model.checkout

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("use_coupon") val useCoupon: Boolean = false,
    @SerializedName("enable_coupon") val enableCoupon: Boolean = false,
    @SerializedName("coupon_code") val couponCode: String = "",
    @SerializedName("coupon_id") val couponId: Int = 0,
    @SerializedName("coupon_value") val couponValue: Double = 0.0,
    @SerializedName("coupon_error") val couponError: String = ""
)
