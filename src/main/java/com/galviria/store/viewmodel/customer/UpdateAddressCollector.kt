/*
 * Receives update-address responses for the edit view model, clearing its loading state and, on
 * success, recording the confirmed address during checkout before navigating away.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.MicApplication
import com.galviria.store.data.model.checkout.ConfirmedAddress
import com.galviria.store.data.model.customer.UpdateAddressResponse

import kotlinx.coroutines.flow.FlowCollector

internal class UpdateAddressCollector<T : Any>(private val viewModel: AddressEditViewModel) : FlowCollector<UpdateAddressResponse> {
    override suspend fun emit(value: UpdateAddressResponse) {
        val it = value
        with(viewModel) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isLoading = false
            )

            // Success needs status 100 and a positive id; any other response only stops the
            // loading indicator and leaves the screen in place.
            if(it.status == 100 && it.addressId > 0) {

                //This address was edited during checkout. update global confirmed address
                if(addressesEditViewStates.type == 3) {
                    // The returned id fills both fields of the confirmed address.
                    MicApplication.setGlobalConfirmedAddress(ConfirmedAddress(it.addressId,it.addressId))
                }

                navTo()
            }
        }
    }
}
