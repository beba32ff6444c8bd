/*
 * Fetches account security data from CustomerNetwork with no arguments and emits it as one flow
 * value.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.GetAccountSecurityDataResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<GetAccountSecurityDataResponse>.emitAccountSecurityData() {
    emit(CustomerNetwork.getAccountSecurityData())
}
