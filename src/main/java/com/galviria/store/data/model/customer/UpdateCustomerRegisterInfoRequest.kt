package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * The birthday is sent as given, in any of the listed date formats. An empty default still goes
 * out as "".
 */
data class UpdateCustomerRegisterInfoRequest(
    @SerializedName("customer_birthday") val customerBirthday: String = "",//Optional. YYYY-MM-DD, MM-DD-YYYY, DD-MM-YYYY or DD.MM.YYYY birthday of customer.
    @SerializedName("newsletter") val newsletter: Boolean = false//Send me promotional emails (optional). '1' for true or '0' for false
)
