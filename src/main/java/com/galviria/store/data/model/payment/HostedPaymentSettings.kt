/*
 * Wraps a list of HostedPaymentSetting entries, which defaults to an empty list.
 */
package com.galviria.store.data.model.payment

data class HostedPaymentSettings(
    val setting: List<HostedPaymentSetting> = listOf()
)
