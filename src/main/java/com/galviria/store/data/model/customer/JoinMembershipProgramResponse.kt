/*
 * Reply to a membership program join, carrying status, the customer_grade value and a token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class JoinMembershipProgramResponse (
    val status: Int = 0,
    @SerializedName("customer_grade")
    val customerGrade: Int = 0,
    val token: String = "",

    )
