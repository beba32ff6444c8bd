/*
 * Backs a customer address list screen: it loads the addresses once at construction into a
 * snapshot list and keeps the rest of the screen state in one immutable data class. The UI sends
 * user intents through dispatch, which routes each one to a private handler. Each handler collects
 * a repository Flow in viewModelScope, sets isLoading on start and clears it after each emission.
 * One-shot messages and navigation go out through a buffered channel instead of state. Deleting
 * takes two steps: openDeleteAddressDialog stores the target id in state, and deleteAddress later
 * reads that id and resets it to 0.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.data.model.customer.Address
import com.galviria.store.data.model.customer.CountryItem
import com.galviria.store.data.model.customer.DeleteAddressRequest
import com.galviria.store.data.model.customer.SetDefaultAddressRequest
import com.galviria.store.data.model.customer.ZoneItem
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class AddressesViewModel : ViewModel() {

    // region states

    data class AddressesStates(
        val addressId: Int = 0,

        val countryId: Int = 223,

        val countriesList : List<CountryItem> = emptyList(),

        val zonesList : List<ZoneItem> = emptyList(),

        val listEmpty : Boolean = false,

        val displayDeleteAddressDialog: Boolean = false,

        val isLoading : Boolean = false

    )

    /**
     * State is only ever replaced with a copy, so Compose readers see a new value on each change,
     * and the private setter means only this class writes it.
     */
    var addressesViewStates by mutableStateOf(AddressesStates())
        private set

    /**
     * Kept outside the data class so that single items can be swapped in place or removed, and
     * each mutation triggers recomposition without rebuilding the state object.
     */
    val addressesListStates : SnapshotStateList<Address> = mutableStateListOf()

    // endregion

    // region view events

    sealed class AddressesViewEvent {
        data class ShowMessage(val message : String) : AddressesViewEvent()
        data class NavTo(val route : String, val popUpTo : Boolean) : AddressesViewEvent()
    }

    /**
     * A buffered channel lets send return without waiting for a collector until the buffer fills,
     * so events emitted while the UI is not collecting are held rather than lost.
     */
    private val _viewEvents = Channel<AddressesViewEvent>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each event to just one collector, so events are consumed once, unlike
     * state, which is re-read.
     */
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Wrapped as a suspend lambda so it can be passed straight to commonCatch.
     */
    private val showMessage : suspend (message : String) -> Unit = { message ->
        _viewEvents.send(AddressesViewEvent.ShowMessage(message = message))
    }

    private val navTo : suspend (route : String, popUpTo : Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(AddressesViewEvent.NavTo(route, popUpTo))
    }

    // endregion

    // region view actions

    sealed class AddressesViewAction {
        data class SetDefaultAddress(val addressId : Int) : AddressesViewAction()
        data object DeleteAddress : AddressesViewAction()
        data class OpenDeleteAddressDialog(val addressId: Int) : AddressesViewAction()
        data object CloseDeleteAddressDialog : AddressesViewAction()
    }

    /**
     * Every action subclass maps to one private handler, so a new subclass needs its own branch
     * here.
     */
    fun dispatch(action : AddressesViewAction) {
        when (action) {
            is AddressesViewAction.SetDefaultAddress -> setDefaultAddress(action.addressId)
            is AddressesViewAction.DeleteAddress -> deleteAddress()
            is AddressesViewAction.OpenDeleteAddressDialog -> openDeleteAddressDialog(action.addressId)
            is AddressesViewAction.CloseDeleteAddressDialog -> closeDeleteAddressDialog()
        }
    }

    // endregion

    init {
        // Runs once per ViewModel instance, so surviving a configuration change does not refetch,
        // and the list is only appended to, never cleared first.
        getAddressesList()
    }

    // region methods

    private fun getAddressesList() {
        viewModelScope.launch {
            CustomerRepository.getAddressList()
                .onStart { addressesViewStates = addressesViewStates.copy(isLoading = true) }
                .commonCatch(
                    showMessage,
                    { addressesViewStates = addressesViewStates.copy(isLoading = false) }
                )
                .collect { response ->
                    if (response.status == 100) {
                        // Only a status of 100 touches the list or listEmpty, so any other status
                        // keeps the previous listEmpty value, false by default.
                        if (response.addressesList.isNotEmpty()) {
                            response.addressesList.forEach { address ->
                                addressesListStates.add(address)
                            }
                            addressesViewStates = addressesViewStates.copy(listEmpty = false)
                        } else {
                            addressesViewStates = addressesViewStates.copy(listEmpty = true)
                        }
                    }
                    // isLoading is cleared after every emission, whatever the status.
                    addressesViewStates = addressesViewStates.copy(
                        isLoading = false
                    )
                }
        }
    }

    private fun getCountriesList() {
        viewModelScope.launch {
            CustomerRepository.getCountries()
                .onStart { addressesViewStates = addressesViewStates.copy(isLoading = true) }
                .commonCatch(
                    showMessage,
                    { addressesViewStates = addressesViewStates.copy(isLoading = false) }
                )
                .collect { response ->
                    if (response.status == 100) {
                        if (response.countriesList.isNotEmpty()) {

                        }
                        // countriesList is replaced only when the status is 100, including with an
                        // empty list.
                        addressesViewStates = addressesViewStates.copy(
                            countriesList = response.countriesList
                        )
                    }
                    addressesViewStates = addressesViewStates.copy(
                        isLoading = false
                    )
                }
        }
    }

    private fun getZonesList(countryId : Int) {
            // A countryId of zero or less makes no request. Zones are replaced only when the
            // response list is non-empty, so an empty reply keeps the earlier zones, and no status
            // check is made.
            if (countryId > 0) {
                viewModelScope.launch {
                    CustomerRepository.getZones(countryId)
                        .onStart { addressesViewStates = addressesViewStates.copy(isLoading = true) }
                        .commonCatch(
                            showMessage,
                            { addressesViewStates = addressesViewStates.copy(isLoading = false) }
                        )
                        .collect { response ->
                            if (response.zonesList.isNotEmpty()) {
                                addressesViewStates = addressesViewStates.copy(
                                    zonesList = response.zonesList
                                )
                            }
                            addressesViewStates = addressesViewStates.copy(
                                isLoading = false
                            )
                        }
                }
            }
    }

    private fun setDefaultAddress(addressId : Int) {
        // Ids of zero or less are ignored, and isLoading is left untouched.
        if (addressId > 0) {
            viewModelScope.launch {
                val setDefaultAddressRequest = SetDefaultAddressRequest(addressId)
                CustomerRepository.setDefaultAddress(setDefaultAddressRequest)
                    .onStart { addressesViewStates = addressesViewStates.copy(isLoading = true) }
                    .commonCatch(
                        showMessage,
                        { addressesViewStates = addressesViewStates.copy(isLoading = false) }
                    )
                    .collect { response ->
                        if (response.status == 100 && response.defaultAddressId > 0) {
                            try {
                                // The old default is cleared before the new one is set, so that at
                                // most one entry is flagged. Example: given [A(id 1, default),
                                // B(id 2)] and defaultAddressId 2, index 0 becomes non-default and
                                // index 1 default. If the returned id is not in the list, the old
                                // flag is still cleared, leaving no default.
                                val previousIndex = addressesListStates.indexOfFirst { it.isDefault }
                                if (previousIndex >= 0) {
                                    val prev = addressesListStates[previousIndex]
                                    // Assigning a copy by index, rather than changing a field, is
                                    // what makes the snapshot list report the change.
                                    addressesListStates[previousIndex] = prev.copy(isDefault = false)
                                }

                                // The id comes from the server response, not from the requested
                                // addressId.
                                val newIndex = addressesListStates.indexOfFirst { it.addressId == response.defaultAddressId }
                                if (newIndex >= 0) {
                                    val newDefault = addressesListStates[newIndex]
                                    addressesListStates[newIndex] = newDefault.copy(isDefault = true)
                                }
                            } catch (_: Exception) {
                            }
                        }
                        addressesViewStates = addressesViewStates.copy(
                            isLoading = false
                        )
                    }
            }
        }
    }

    private fun deleteAddress() {
        // The dialog is hidden at once, before the request starts.
        addressesViewStates = addressesViewStates.copy(displayDeleteAddressDialog = false)
        // The addressId is the one stored by openDeleteAddressDialog. A value of 0 means no
        // address was selected, so no request is made.
        if (addressesViewStates.addressId > 0) {
            viewModelScope.launch {
                CustomerRepository.deleteAddress(DeleteAddressRequest(addressesViewStates.addressId))
                    .onStart { addressesViewStates = addressesViewStates.copy(isLoading = true) }
                    .commonCatch(
                        showMessage,
                        { addressesViewStates = addressesViewStates.copy(addressId = 0, isLoading = false) }
                    )
                    .collect { response ->
                        if (response.status == 100 && response.deletedAddressId > 0) {
                            try {
                                // Removal is by the deletedAddressId returned from the server, so
                                // any duplicate entries with that id all go.
                                addressesListStates.removeIf { it.addressId == response.deletedAddressId }
                            } catch (_: Exception) {}
                        }
                        // Resetting addressId to 0 stops a repeated DeleteAddress from resending
                        // the request. listEmpty is worked out from the list, so deleting the last
                        // address switches the screen to its empty state.
                        addressesViewStates = addressesViewStates.copy(addressId = 0, listEmpty = addressesListStates.isEmpty(), isLoading = false)

                    }
            }
        }
    }

    private fun openDeleteAddressDialog(addressId: Int) {
        // Ids of zero or less leave both the dialog and the stored addressId as they were.
        if (addressId > 0) {
            addressesViewStates = addressesViewStates.copy(addressId = addressId, displayDeleteAddressDialog = true)
        }
    }

    private fun closeDeleteAddressDialog() {
        // Clearing addressId here means a later DeleteAddress sent without reopening the dialog
        // makes no request.
        addressesViewStates = addressesViewStates.copy(addressId = 0, displayDeleteAddressDialog = false)
    }

    // endregion

}
