/*
 * Holds one named string setting; Jackson writes settingName before settingValue, and both default
 * to empty.
 */
package com.galviria.store.data.model.payment

import com.fasterxml.jackson.annotation.JsonPropertyOrder

@JsonPropertyOrder("settingName", "settingValue")
data class HostedPaymentSetting(
    val settingName: String = "",
    val settingValue: String = ""
)
