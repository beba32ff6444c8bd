/*
 * Gson-mapped reply to an email lookup; checkResult defaults to 1 and isVerified to false.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class CheckEmailExistResponse(
    val status: Int = 0,
    @SerializedName("check_result") val checkResult: Int = 1,
    @SerializedName("is_verified") val isVerified: Boolean = false,
    val message: String = ""
)
