/*
 * Drives a screen that creates a new customer address or edits an existing one. All form values,
 * per-field error flags and the loaded country and zone lists live in one immutable state object,
 * which is replaced by a copy on each change. The UI sends every input through dispatch, which
 * routes it to a handler that updates the state and usually recomputes checkDataSave. Construction
 * starts the loads: countries always, then either the stored address or the zones of the default
 * country. Saving validates the required fields and then sends a create or update request through
 * CustomerRepository, while one-off outcomes such as messages and navigation leave through the
 * viewEvents flow.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.data.model.customer.CountryItem
import com.galviria.store.data.model.customer.CreateAddressRequest
import com.galviria.store.data.model.customer.UpdateAddressRequest
import com.galviria.store.data.model.customer.ZoneItem
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * addressId selects the mode: a positive value edits that stored address, and zero or less creates
 * a new one. type is only copied into the state at construction.
 */
class AddressEditViewModel(
    private val addressId: Int,
    private val type: Int
) : ViewModel() {

    /**
     * Backed by Compose snapshot state, so each reassignment with a new copy notifies readers. The
     * state is changed only by replacing the whole object, and the internal setter keeps writes
     * inside this module.
     */
    var addressesEditViewStates by mutableStateOf(AddressesEditStates())
        internal set

    /**
     * With BUFFERED, send returns without waiting for a collector until the buffer fills.
     * receiveAsFlow hands each event to a single collector, so an event is consumed once rather
     * than replayed the way state is.
     */
    private val _viewEvents = Channel<AddressesEditViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Emits OnBack to the UI. Like navTo and showMessage, it must be called from a coroutine
     * because Channel.send suspends.
     */
    private val onBack: suspend () -> Unit = {
        _viewEvents.send(AddressesEditViewEvent.OnBack)
    }

    /**
     * Single entry point for UI input. The when is exhaustive over the sealed action class, so
     * adding an action subtype fails compilation until a branch is added here.
     */
    fun dispatch(action: AddressesEditViewAction) {
        when (action) {
            is AddressesEditViewAction.SaveAddress -> saveAddress()
            is AddressesEditViewAction.SetCountryOptionValue -> setCountryOptionValue(action.countryId)
            is AddressesEditViewAction.SetZoneOptionValue -> setZoneOptionValue(action.zoneId)
            is AddressesEditViewAction.UpdateFirstName -> updateFirstName(action.firstName)
            is AddressesEditViewAction.UpdateLastName -> updateLastName(action.lastName)
            is AddressesEditViewAction.UpdateStreetAddress1 -> updateStreetAddress1(action.streetAddress)
            is AddressesEditViewAction.UpdateStreetAddress2 -> updateStreetAddress2(action.streetAddress)
            is AddressesEditViewAction.UpdateNeighborhood -> updateNeighborhood(action.neighborhood)
            is AddressesEditViewAction.UpdateCity -> updateCity(action.city)
            is AddressesEditViewAction.UpdateTelephone -> updateTelephone(action.telephone)
            is AddressesEditViewAction.UpdatePostcode -> updatePostcode(action.postcode)
            is AddressesEditViewAction.UpdateIsDefault -> updateIsDefault(action.isDefault)
        }
    }

    /**
     * Emits NavTo. It is internal rather than private, so code elsewhere in the module that holds
     * this view model can trigger it.
     */
    internal val navTo: suspend () -> Unit = {
        _viewEvents.send(AddressesEditViewEvent.NavTo)
    }

    /**
     * Wraps a text in a ShowMessage event, and is passed to commonCatch in each repository call
     * below.
     */
    internal val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(AddressesEditViewEvent.ShowMessage(it))
    }

    /**
     * Runs once per instance. type is copied into state first, so it is already set before any
     * load result arrives.
     */
    init{
        addressesEditViewStates = addressesEditViewStates.copy(
            type = this.type
        )
        // Both branches request countries. Only the new-address branch fetches zones here, using
        // countryId, which at this point still holds the default taken from
        // MicApplication.globalLocation.
        if (addressId > 0) {
            getCountriesList()
            getAddressDetail(addressId)
        } else {
            getCountriesList()
            getZonesList(this.addressesEditViewStates.countryId)
        }
    }

    /**
     * Runs the suspending loadAddressDetail in viewModelScope, so the load is cancelled when the
     * view model is cleared.
     */
    private fun getAddressDetail(addressId: Int) {
        viewModelScope.launch {
            loadAddressDetail(addressId)
        }
    }

    /**
     * Loads the country list and resolves the name and two-letter ISO code of the currently
     * selected countryId. When no entry matches, for example when countryId is 0, both are set to
     * empty strings. The block given to commonCatch clears isLoading.
     */
    private fun getCountriesList() {
        viewModelScope.launch {
            CustomerRepository
                .getCountries()
                .commonCatch(showMessage) {
                    addressesEditViewStates = addressesEditViewStates.copy(
                        isLoading = false
                    )
                }
                .collect { response ->
                    val country = response.countriesList.find { it.countriesId == addressesEditViewStates.countryId }
                    // The lookup reads countryId when the response arrives, not when the request
                    // started, so a country chosen in the meantime is the one resolved.
                    addressesEditViewStates = addressesEditViewStates.copy(
                        countriesList = response.countriesList,
                        countryName = country?.countriesName ?: "",
                        countryIsoCode2 = country?.countriesIsoCode2 ?: ""
                    )
                }
        }
    }

    /**
     * Fetches zones for countryId and resolves zoneName from the current zoneId. displayIsLoading
     * defaults to false, so only the country-change call raises isLoading at the start, and the
     * init load does not.
     */
    internal fun getZonesList(countryId: Int, displayIsLoading: Boolean = false) {
        viewModelScope.launch {
            CustomerRepository
                .getZones(countryId = countryId)
                .onStart {
                    if (displayIsLoading) {
                        addressesEditViewStates = addressesEditViewStates.copy(
                            isLoading = true
                        )
                    }
                }
                .commonCatch(showMessage) {
                    addressesEditViewStates = addressesEditViewStates.copy(
                        isLoading = false
                    )
                }
                .collect { response ->
                    val zone = response.zonesList?.find { it?.zonesInt == addressesEditViewStates.zoneId }
                    // Both the response list and its entries may be null: a null list becomes
                    // empty and null entries are dropped. If no zonesInt equals zoneId, zoneName
                    // becomes empty. For example, after setCountryOptionValue sets zoneId to 0,
                    // the name is cleared unless some zone has zonesInt 0. isLoading is cleared
                    // here as well as in the commonCatch block.
                    addressesEditViewStates = addressesEditViewStates.copy(
                        zonesList = response.zonesList?.filterNotNull() ?: emptyList(),
                        zoneName = zone?.zonesName ?: "",
                        isLoading = false
                    )
                }
        }
    }

    /**
     * Recomputes checkDataSave, which tells whether every required field is filled. It only sets
     * that flag and never touches the per-field error flags. For example, with all texts filled
     * but zoneId still 0 the result is false, and choosing zone 12 then makes it true. Blank means
     * empty or whitespace only, so a city of "  " counts as missing.
     */
    internal fun checkAddressData() {
        if (addressesEditViewStates.firstName.isNotBlank() &&
            addressesEditViewStates.lastName.isNotBlank() &&
            addressesEditViewStates.telephone.isNotBlank() &&
            addressesEditViewStates.streetAddress1.isNotBlank() &&
            addressesEditViewStates.city.isNotBlank() &&
            addressesEditViewStates.postcode.isNotBlank() &&
            addressesEditViewStates.zoneId != 0 &&
            addressesEditViewStates.countryId != 0) {
            addressesEditViewStates = addressesEditViewStates.copy(
                checkDataSave = true,
            )
        } else addressesEditViewStates = addressesEditViewStates.copy(
            checkDataSave = false,
        )
    }

    /**
     * Every check runs before the early return, so all missing fields are flagged at once rather
     * than only the first. Flags are only set here, never cleared; the update handlers clear them
     * as the user types. Unlike checkAddressData, this check does not look at countryId.
     */
    private fun saveAddress() {
        var isError = false
        if (addressesEditViewStates.firstName.isBlank()) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isFirstNameError = true,
            )
            isError = true
        }
        if (addressesEditViewStates.lastName.isBlank()) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isLastNameError = true,
            )
            isError = true
        }
        if (addressesEditViewStates.telephone.isBlank()) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isTelephoneError = true,
            )
            isError = true
        }
        if (addressesEditViewStates.streetAddress1.isBlank()) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isStreetAddress1Error = true,
            )
            isError = true
        }
        if (addressesEditViewStates.city.isBlank()) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isCityError = true,
            )
            isError = true
        }
        if (addressesEditViewStates.postcode.isBlank()) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isPostcodeError = true,
            )
            isError = true
        }
        if (addressesEditViewStates.zoneId == 0) {
            addressesEditViewStates = addressesEditViewStates.copy(
                isZoneError = true,
            )
            isError = true
        }
        // Any error stops here, so no request is launched and no event is sent.
        if (isError) return
        // ifBlank maps whitespace-only text, such as "   ", to an empty string. Any other text,
        // surrounding spaces included, passes unchanged; neighborhood is handled the same way.
        val address2: String = addressesEditViewStates.streetAddress2.ifBlank { "" }
        val neighborhood: String = addressesEditViewStates.neighborhood.ifBlank { "" }
        // The request objects are built inside the coroutine, so they read the state as it is when
        // the coroutine runs.
        viewModelScope.launch {
            // A non-positive id means a new address is being created
            if (addressId <= 0) {
                val addAddressRequest: CreateAddressRequest = CreateAddressRequest(
                    firstName = addressesEditViewStates.firstName,
                    lastName = addressesEditViewStates.lastName,
                    streetAddress = addressesEditViewStates.streetAddress1,
                    streetAddress2 = address2,
                    neighborhood = neighborhood,
                    city = addressesEditViewStates.city,
                    zoneId = addressesEditViewStates.zoneId,
                    countryId = addressesEditViewStates.countryId,
                    telephone = addressesEditViewStates.telephone,
                    postcode = addressesEditViewStates.postcode,
                    isDefault = addressesEditViewStates.isDefault
                )
                // Create path: the onStart handler, the error handler given to commonCatch and the
                // collector are each constructed with this view model instance.
                CustomerRepository
                    .addAddress(data = addAddressRequest)
                    .onStart(CreateAddressOnStart(this@AddressEditViewModel))
                    .commonCatch(showMessage, CreateAddressOnError(this@AddressEditViewModel))
                    .collect(CreateAddressCollector<Any>(this@AddressEditViewModel))
            } else {
                val updateAddressRequest: UpdateAddressRequest = UpdateAddressRequest(
                    addressId = addressId,
                    firstName = addressesEditViewStates.firstName,
                    lastName = addressesEditViewStates.lastName,
                    streetAddress = addressesEditViewStates.streetAddress1,
                    streetAddress2 = address2,
                    neighborhood = neighborhood,
                    city = addressesEditViewStates.city,
                    zoneId = addressesEditViewStates.zoneId,
                    countryId = addressesEditViewStates.countryId,
                    telephone = addressesEditViewStates.telephone,
                    postcode = addressesEditViewStates.postcode,
                    isDefault = addressesEditViewStates.isDefault
                )
                // The update path mirrors the create path with the Update handlers. Its request
                // differs by carrying addressId.
                CustomerRepository
                    .saveAddress(data = updateAddressRequest)
                    .onStart(UpdateAddressOnStart(this@AddressEditViewModel))
                    .commonCatch(showMessage, UpdateAddressOnError(this@AddressEditViewModel))
                    .collect(UpdateAddressCollector<Any>(this@AddressEditViewModel))
            }
        }
    }

    /**
     * Ignores ids of zero or less. A new country resets zoneId to 0, since the old zone came from
     * the previous country's list, and then reloads zones with isLoading raised. For example,
     * switching to country 5 sets zoneId to 0 and isLoading to true, and the zone list for 5
     * replaces the old one when it arrives.
     */
    private fun setCountryOptionValue(countryId: Int) {
        if (countryId > 0) {
            addressesEditViewStates = addressesEditViewStates.copy(
                    zoneId = 0,
                    countryId = countryId
                    )
            getZonesList(countryId, true)
        }
    }

    private fun setZoneOptionValue(zoneId: Int) {
        // Non-positive ids are ignored. Picking a zone clears its error flag and calls
        // checkAddressData, so checkDataSave is recomputed here.
        if (zoneId > 0) {
        addressesEditViewStates = addressesEditViewStates.copy(
                zoneId = zoneId,
                isZoneError = false
            )
            checkAddressData()
        }
    }

    /**
     * Stores the name, flags the field as an error at once while it is blank, then recomputes
     * checkDataSave. The last name, first street line, city, telephone and postcode handlers below
     * follow the same pattern.
     */
    private fun updateFirstName(firstName: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            firstName = firstName,
            isFirstNameError = firstName.isBlank()
        )
        checkAddressData()
    }

    private fun updateLastName(lastName: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            lastName = lastName,
            isLastNameError = lastName.isBlank()
        )
        checkAddressData()
    }

    private fun updateStreetAddress1(streetAddress: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            streetAddress1 = streetAddress,
            isStreetAddress1Error = streetAddress.isBlank()
        )
        checkAddressData()
    }

    /**
     * Optional field, so there is no error flag and no checkDataSave recomputation; neighborhood
     * and isDefault below are handled the same way.
     */
    private fun updateStreetAddress2(streetAddress: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            streetAddress2 = streetAddress
        )
    }

    private fun updateNeighborhood(neighborhood: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            neighborhood = neighborhood
        )
    }

    private fun updateCity(city: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            city = city,
            isCityError = city.isBlank()
        )
        checkAddressData()
    }

    private fun updateTelephone(telephone: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            telephone = telephone,
            isTelephoneError = telephone.isBlank()
        )
        checkAddressData()
    }

    private fun updatePostcode(postcode: String) {
        addressesEditViewStates = addressesEditViewStates.copy(
            postcode = postcode,
            isPostcodeError = postcode.isBlank()
        )
        checkAddressData()
    }

    private fun updateIsDefault(isDefault: Boolean) {
        addressesEditViewStates = addressesEditViewStates.copy(
            isDefault = isDefault
        )
    }

    /**
     * Immutable snapshot of the whole form. zoneId 0 means no zone is chosen, and countryId starts
     * from MicApplication.globalLocation, read each time a default instance is created. Each
     * isXxxError flag pairs with the field before it, while checkDataSave holds the result of
     * checkAddressData.
     */
    data class AddressesEditStates(
        val addressId: Int = 0,
        val type: Int = 0,
        val countriesList: List<CountryItem> = listOf(),
        val zonesList: List<ZoneItem> = listOf(),
        val firstName: String = "",
        val isFirstNameError: Boolean = false,
        val lastName: String = "",
        val isLastNameError: Boolean = false,
        val streetAddress1: String = "",
        val isStreetAddress1Error: Boolean = false,
        val streetAddress2: String = "",
        val neighborhood: String = "",
        val city: String = "",
        val isCityError: Boolean = false,
        val zoneId: Int = 0,
        val zoneName: String = "",
        val isZoneError: Boolean = false,
        val countryId: Int = MicApplication.globalLocation,
        val countryName: String = "",
        val countryIsoCode2: String = "",
        val telephone: String = "",
        val isTelephoneError: Boolean = false,
        val postcode: String = "",
        val isPostcodeError: Boolean = false,
        val isDefault: Boolean = false,
        val checkDataSave: Boolean = false,
        val isLoading: Boolean = false
    )

    /**
     * One-off signals to the UI. They travel through viewEvents rather than being kept in state,
     * so a collector receives each one only once.
     */
    sealed class AddressesEditViewEvent {
        object NavTo: AddressesEditViewEvent()
        object OnBack: AddressesEditViewEvent()
        data class ShowMessage(val message: String): AddressesEditViewEvent()
    }

    /**
     * Every input the screen can pass to dispatch. The data classes carry the new value, and
     * SaveAddress carries none.
     */
    sealed class AddressesEditViewAction {
        data object SaveAddress: AddressesEditViewAction()
        data class SetCountryOptionValue(val countryId: Int): AddressesEditViewAction()
        data class SetZoneOptionValue(val zoneId: Int): AddressesEditViewAction()
        data class UpdateFirstName(val firstName: String): AddressesEditViewAction()
        data class UpdateLastName(val lastName: String): AddressesEditViewAction()
        data class UpdateStreetAddress1(val streetAddress: String): AddressesEditViewAction()
        data class UpdateStreetAddress2(val streetAddress: String): AddressesEditViewAction()
        data class UpdateNeighborhood(val neighborhood: String): AddressesEditViewAction()
        data class UpdateCity(val city: String): AddressesEditViewAction()
        data class UpdateTelephone(val telephone: String): AddressesEditViewAction()
        data class UpdatePostcode(val postcode: String): AddressesEditViewAction()
        data class UpdateIsDefault(val isDefault: Boolean): AddressesEditViewAction()
    }
}
