/*
 * Handles a checkout check response by first clearing isLoading, then routing on checkResult: to
 * order creation, to the address edit screen, or to an "error" message for any other value.
 */
package com.galviria.store.viewmodel.cart

import com.galviria.store.MicApplication
import com.galviria.store.data.model.checkout.CheckoutCheckDataResponse
import com.galviria.store.data.model.checkout.ConfirmedAddress
import kotlinx.coroutines.flow.FlowCollector

class CheckoutCheckDataCollector(private val model: CartViewModel): FlowCollector<CheckoutCheckDataResponse?> {

    override suspend fun emit(value: CheckoutCheckDataResponse?) {
        model.cartStates = model.cartStates.copy(
            isLoading = false
        )

        when (value!!.checkResult) {
            1 -> {
                // Only a positive addressId counts as a usable address. Zero or a negative id goes
                // to address editing, the same as result 2.
                if (value.addressId > 0) {
                    // Both ConfirmedAddress arguments get the same addressId, and the global is
                    // written before navTo runs.
                    MicApplication.globalConfirmedAddress = ConfirmedAddress(value.addressId, value.addressId)
                    model.navTo("createOrder")
                }
                else {
                    model.navTo("addressEdit/0?type=3")
                }
            }
            2 -> {
                model.navTo("addressEdit/0?type=3")
            }
            else -> {
                model.showMessage("error")
            }
        }
    }
}
