/*
 * Holds a customer's grade and experience value, with GradesListItem entries keyed by the field
 * names of the grades_list JSON object.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class CustomerGradeData(
    @SerializedName("customer_grade") val customerGrade: Int = 0,
    @SerializedName("experience_value") val experienceValue: Int = 0,
    @SerializedName("grades_list") val gradesList: Map<String, GradesListItem> = emptyMap()
)
