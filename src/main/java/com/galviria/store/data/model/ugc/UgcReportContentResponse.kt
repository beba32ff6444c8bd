/*
 * Report reply, where report_result fills reportResult while status and message keep their names.
 */
package com.galviria.store.data.model.ugc

import com.google.gson.annotations.SerializedName

data class UgcReportContentResponse(
    val status: Int = 0,
    @SerializedName("report_result") val reportResult: Boolean = false,
    val message: String = "",
)
