/*
 * Runs the email-existence check through CustomerNetwork inside a flow; the network call finishes
 * before emit, so if it throws, nothing is emitted.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.CheckEmailExistRequest
import com.galviria.store.data.model.customer.CheckEmailExistResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<CheckEmailExistResponse>.emitCheckEmailExist(data: CheckEmailExistRequest) {
    emit(CustomerNetwork.checkEmailExist(data))
}
