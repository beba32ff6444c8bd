/*
 * Holds a membership reply: the customer's grade and reward point count, plus a status code and a
 * token.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

/**
 * customerGrade defaults to a new CustomerGradeData instance rather than null.
 */
data class GetCustomerMembershipResponse(
    val status: Int = 0,
    @SerializedName("customer_grade")
    val customerGrade: CustomerGradeData = CustomerGradeData(),
    @SerializedName("customer_reward_points")
    val customerRewardPoints: Int = 0,
    val token: String = ""
)
