/*
 * Handles each checkout-check response: it clears the request flag, then uses checkResult either
 * to store an address and load checkout data, or to open address entry.
 */
package com.galviria.store.viewmodel.order

import com.galviria.store.MicApplication
import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse
import com.galviria.store.data.model.checkout.ConfirmedAddress

import kotlinx.coroutines.flow.FlowCollector

class CheckoutCheckDataCollector(
    private val viewModel: CreateOrderViewModel
) : FlowCollector<CheckoutCheckDataResponse> {
    override suspend fun emit(value: CheckoutCheckDataResponse) {
        // Cleared first so that every branch below, including the error branch, ends the in-flight
        // state.
        viewModel.createOrderStats =
            viewModel.createOrderStats.copy(isRequestingCreateOrderApi = false)
        if (value.checkResult == 1) {
            // For checkResult 1 with addressId 42, both the confirmed and default ids become 42
            // and the global ConfirmedAddress(42, 42) is set before checkout data is fetched. A
            // zero or negative id falls through to address entry.
            if (value.addressId > 0) {
                viewModel.createOrderStats = viewModel.createOrderStats.copy(
                    confirmedAddressId = value.addressId,
                    defaultAddressId = value.addressId
                )
                MicApplication.globalConfirmedAddress =
                    ConfirmedAddress(value.addressId, value.addressId)
                viewModel.getCheckoutData()
            } else {
                viewModel.navTo("addressEdit/0?type=1")
            }
        } else if (value.checkResult == 2) {
            viewModel.navTo("addressEdit/0?type=1")
        } else {
            // else Other errors
            println("checkout check data error!")
        }
    }
}
