/*
 * Loads the customer's addresses when the view model is created and keeps only those whose country
 * matches MicApplication.globalLocation. It preselects shipping and billing ids from the
 * previously confirmed address or the default address. The UI changes selections through dispatch,
 * and the create-order action stores the chosen pair in MicApplication.globalConfirmedAddress
 * before emitting a navigation event. Screen state lives in a Compose state object replaced by
 * copies, while one-shot events travel through a channel.
 */
package com.galviria.store.viewmodel.order

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.checkout.ConfirmedAddress
import com.galviria.store.data.model.customer.Address
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class ConfirmAddressViewModel : ViewModel() {

    /**
     * The selected fields hold an addressId, not a list index; 0 means nothing is selected, and
     * goCreateOrder refuses to proceed in that case.
     */
    data class ConfirmAddressStates(
        val shippingAddressesList : List<Address> = emptyList(),
        val billingAddressesList : List<Address> = emptyList(),
        val selectedShippingAddress : Int = 0,
        val selectedBillingAddress : Int = 0,
        val isLoading : Boolean = false
    )

    /**
     * Each update replaces the whole object with a copy so Compose observers see the change; the
     * private setter keeps all writes inside this class.
     */
    var confirmAddressStates by mutableStateOf(ConfirmAddressStates())
        private set

    sealed class ConfirmAddressViewEvent{
        data object GoBack : ConfirmAddressViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : ConfirmAddressViewEvent()
        data class ShowMessage(val message: String) : ConfirmAddressViewEvent()
    }

    sealed class ConfirmAddressViewAction{
        data class ChangeShippingAddress(val addressId: Int) : ConfirmAddressViewAction()
        data class ChangeBillingAddress(val addressId: Int) : ConfirmAddressViewAction()
        object GoCreateOrder : ConfirmAddressViewAction()
    }

    /**
     * A buffered channel queues events sent while no collector is active, and receiveAsFlow hands
     * each event to a single collector, so an event is consumed once.
     */
    private val _viewEvents = Channel<ConfirmAddressViewEvent>(capacity = Channel.BUFFERED)
    val viewEvents: Flow<ConfirmAddressViewEvent> = _viewEvents.receiveAsFlow()

    private val goBack: suspend () -> Unit = {
        _viewEvents.send(ConfirmAddressViewEvent.GoBack)
    }

    @Suppress("SameParameterValue")
    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(ConfirmAddressViewEvent.NavTo(route, popUpTo))
    }

    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(ConfirmAddressViewEvent.ShowMessage(message))
    }

    init {
        getAddressesList()
    }

    fun dispatch(action: ConfirmAddressViewAction){
        when(action){
            is ConfirmAddressViewAction.ChangeBillingAddress -> changeBillingAddress(action.addressId)
            is ConfirmAddressViewAction.ChangeShippingAddress -> changeShippingAddress(action.addressId)
            ConfirmAddressViewAction.GoCreateOrder -> goCreateOrder()
        }
    }

    private fun getAddressesList(){
        viewModelScope.launch {
            // onStart raises the loading flag before the first emission; the block handed to
            // commonCatch together with showMessage lowers it again.
            CustomerRepository.getAddressList().onStart {
                    confirmAddressStates = confirmAddressStates.copy(
                        isLoading = true
                    )
                }.commonCatch(showMessage) {
                    confirmAddressStates = confirmAddressStates.copy(
                        isLoading = false
                    )
                }.collect { addressesResponse ->
                if (addressesResponse.addressesList.isNotEmpty()){
                    // Both lists receive the same filtered content, so shipping and billing choose
                    // from the same addresses.
                    val addressesList = addressesResponse.addressesList.filter { it.countryId == MicApplication.globalLocation }

                    confirmAddressStates = confirmAddressStates.copy(
                        shippingAddressesList = addressesList,
                        billingAddressesList = addressesList
                    )

                    // Example: filtered ids 5 (default) and 8, with stored shipping 8 and billing
                    // 3 (filtered out), yield shipping 8 and billing 5.
                    val defaultShippingAddress = confirmAddressStates.shippingAddressesList.find { it.isDefault }?.addressId ?: 0
                    // Despite its name, this becomes the shipping selection: the stored shipping
                    // id if it is still in the filtered list, otherwise the default address.
                    val defaultBillingAddress = confirmAddressStates.shippingAddressesList.find { it.addressId == MicApplication.globalConfirmedAddress.shippingAddressId }?.addressId ?: defaultShippingAddress
                    val cachedBillingAddress = confirmAddressStates.billingAddressesList.find { it.addressId == MicApplication.globalConfirmedAddress.billingAddressId }?.addressId ?: defaultShippingAddress

                    // Only positive ids are written, so with no default and no stored match, the
                    // earlier selection (initially 0) stays.
                    if (defaultBillingAddress > 0) confirmAddressStates = confirmAddressStates.copy(selectedShippingAddress = defaultBillingAddress)
                    if (cachedBillingAddress > 0) confirmAddressStates = confirmAddressStates.copy(selectedBillingAddress = cachedBillingAddress)
                }

                // This runs for every emission, including an empty address list.
                confirmAddressStates = confirmAddressStates.copy(
                    isLoading = false
                )
            }
        }
    }

    /**
     * The id is not checked against the lists; only non-positive ids are ignored.
     */
    private fun changeShippingAddress(addressId: Int){
        if (addressId > 0){
            confirmAddressStates = confirmAddressStates.copy(
                selectedShippingAddress = addressId
            )
        }
    }
    private fun changeBillingAddress(addressId: Int){
        if (addressId > 0){
            confirmAddressStates = confirmAddressStates.copy(
                selectedBillingAddress = addressId
            )
        }
    }

    private fun goCreateOrder() {
        if (confirmAddressStates.selectedShippingAddress > 0 && confirmAddressStates.selectedBillingAddress > 0){
            // The global pair is written before navigating so the next screen can read it; the
            // navigation event is sent in a coroutine because channel sends suspend.
            MicApplication.globalConfirmedAddress = ConfirmedAddress(
                shippingAddressId = confirmAddressStates.selectedShippingAddress,
                billingAddressId = confirmAddressStates.selectedBillingAddress
            )
            viewModelScope.launch {
                navTo("createOrder", true)
            }
        }
    }

}
