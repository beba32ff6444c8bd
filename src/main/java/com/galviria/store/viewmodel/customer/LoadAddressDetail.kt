/*
 * Fetches one address by id and feeds it into the edit view state, turning loading on when the
 * flow starts and off in the commonCatch handler.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.model.customer.Address
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal suspend fun AddressEditViewModel.loadAddressDetail(addressId: Int) {
    // A null emission becomes a fresh Address, which applyAddressDetail handles like any other
    // response.
    commonCatch(
        CustomerRepository
            .getAddressDetail(addressId)
            .onStart { startAddressDetailLoading() },
        showMessage
    ) { _, _ -> hideAddressDetailLoading() }.collect { applyAddressDetail(it ?: Address()) }
}
