/*
 * Groups a payer's address, name, email and id; Gson maps email_address and payer_id from
 * snake_case keys.
 */
package com.galviria.store.data.model.payment

import com.google.gson.annotations.SerializedName

data class Payer(
    val address: Address = Address(),
    @SerializedName("email_address")
    val emailAddress: String = "",
    val name: Name = Name(),
    @SerializedName("payer_id")
    val payerId: String = ""
)
