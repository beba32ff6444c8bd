/*
 * Pairs a grade number with the value read from next_grade_experience_value.
 */
package com.galviria.store.data.model.customer

import com.google.gson.annotations.SerializedName

data class GradesListItem(
    val grade: Int = 0,
    @SerializedName("next_grade_experience_value")
    val nextGradeExperienceValue: Int = 0,
)
