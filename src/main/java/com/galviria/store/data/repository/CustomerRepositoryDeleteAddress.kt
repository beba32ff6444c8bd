/*
 * Passes the delete-address request straight to CustomerNetwork and emits the returned response as
 * this flow's value.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.DeleteAddressRequest
import com.galviria.store.data.model.customer.DeleteAddressResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DeleteAddressResponse>.emitDeleteAddress(data: DeleteAddressRequest) {
    emit(CustomerNetwork.deleteAddress(data))
}
