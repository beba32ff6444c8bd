/*
 * Takes no input: asks CustomerNetwork to close the account and emits that single response into
 * the flow.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.CloseAccountResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CloseAccountResponse>.emitCloseAccount() {
    emit(CustomerNetwork.closeAccount())
}
