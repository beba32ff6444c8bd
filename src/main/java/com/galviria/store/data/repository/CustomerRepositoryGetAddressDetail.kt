/*
 * Looks up one address by its id through CustomerNetwork and emits the returned Address unchanged.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.Address
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Address>.emitAddressDetail(addressId: Int) {
    emit(CustomerNetwork.getAddressDetail(addressId))
}
