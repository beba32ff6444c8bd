/*
 * Backs a customer profile screen: it loads the profile into one state snapshot, takes user edits
 * through dispatch, checks the names, uploads a newly picked avatar and then sends the profile
 * update. All screen state lives in customerProfileStates, which is replaced with a copy on every
 * change so Compose readers recompose. One-off messages leave through a buffered channel exposed
 * as viewEvents. The profile load starts at construction and runs only if the login flag was set
 * when the first snapshot was built. Saving finishes the avatar upload before it builds the update
 * request, so the upload result can fill the request's avatar field.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviria.store.MicApplication
import com.galviria.store.data.model.customer.SubmitCustomerAvatarImageRequest
import com.galviria.store.data.model.customer.UpdateCustomerProfileRequest
import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.FileUtil
import com.galviria.store.util.ImageUtil
import com.galviria.store.util.TimeFormatUtil
import com.galviria.store.util.commonCatch

import github.leavesczy.matisse.MediaResource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.onStart

/**
 * Turns UI actions into state changes and repository calls. Every coroutine runs in
 * viewModelScope, so pending requests are cancelled when the ViewModel is cleared.
 */
class CustomerProfileViewModel : ViewModel() {

    /**
     * The defaults for login flag, nickname and avatar read MicApplication only when the
     * constructor is called without them. That happens once, when customerProfileStates is first
     * created; every later copy carries the current values instead of rereading the globals.
     */
    data class CustomerProfileStates(
        val isLogged: Boolean = MicApplication.globalLoginState,
        val customerFirstName: String = "",
        val isCustomerFirstNameError: Boolean = false,
        val customerLastName: String = "",
        val isCustomerLastNameError: Boolean = false,
        val customerNickname: String = MicApplication.globalNickname,
        val customerBirthday: String = "",
        val customerTelephone: String = "",
        val customerAvatar: String = MicApplication.globalCustomerAvatar,
        val avatarTempPath: String = "",
        val displayEditBox: Boolean = false,
        val displayDatePickerBox: Boolean = false,
        val isLoading: Boolean = false,
    )

    /**
     * The setter is private, so every change goes through this class, always as a copy of the
     * previous snapshot.
     */
    var customerProfileStates by mutableStateOf(CustomerProfileStates())
        private set

    /**
     * With a BUFFERED channel, send returns without waiting for a collector until the buffer
     * fills. receiveAsFlow hands each event to one collector only, so a message is not replayed
     * after recreation.
     */
    private val _viewEvents = Channel<CustomerProfileViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()
    private val navTo: suspend (String, Boolean) -> Unit = { route, popUpTo ->
        _viewEvents.send(CustomerProfileViewEvent.NavTo(route, popUpTo))
    }
    /**
     * Given to commonCatch as its message handler, and also called directly after a profile update
     * to show the server's responseText.
     */
    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(CustomerProfileViewEvent.ShowMessage(it))
    }

    init {
        // The profile is fetched as soon as the ViewModel exists, before any action arrives.
        getCustomerProfile()
    }

    /**
     * Single entry point for the UI. Each action maps to one private handler, and the when covers
     * the whole sealed action class, so a new action must be added here to compile.
     */
    fun dispatch(action: CustomerProfileViewAction) {
        when (action) {
            is CustomerProfileViewAction.SaveCustomerProfile -> saveCustomerProfile()
            is CustomerProfileViewAction.OpenEditBox -> openEditBox()
            is CustomerProfileViewAction.CloseEditBox -> closeEditBox()
            is CustomerProfileViewAction.UpdateFirstName -> updateFirstName(action.firstName)
            is CustomerProfileViewAction.UpdateLastName -> updateLastName(action.lastName)
            is CustomerProfileViewAction.UpdateNickname -> updateNickname(action.nickname)
            is CustomerProfileViewAction.UpdateBirthday -> updateBirthday(action.birthdayTimestamp)
            is CustomerProfileViewAction.UpdateTelephone -> updateTelephone(action.telephone)
            is CustomerProfileViewAction.OpenDatePickerBox -> openDataPickerBox()
            is CustomerProfileViewAction.CloseDatePickerBox -> closeDataPickerBox()
            is CustomerProfileViewAction.GetMatisseResult -> getMatisseResult(action.resultData)
            is CustomerProfileViewAction.DeleteTempImage -> deleteTempImage()
            is CustomerProfileViewAction.DeleteAvatarImage -> deleteAvatarImage()
        }
    }

    private fun getCustomerProfile() {
        // A logged-out user never triggers a request, and the fields keep their empty or global
        // defaults.
        if (customerProfileStates.isLogged) {
            viewModelScope.launch {
                val resultFlow = CustomerRepository.getCustomerProfile()
                    .onStart {
                        // onStart sets the loading flag before the request flow begins emitting.
                        customerProfileStates = customerProfileStates.copy(isLoading = true)
                    }
                    .commonCatch(showMessage) {
                        customerProfileStates = customerProfileStates.copy(isLoading = false)
                    }
                resultFlow.collect {
                    // Only a status of 100 copies the six profile fields; any other status keeps
                    // the current values.
                    if (it.status == 100) {
                        customerProfileStates = customerProfileStates.copy(
                            customerFirstName = it.customerFirstName,
                            customerLastName = it.customerLastName,
                            customerNickname = it.customerNickname,
                            customerBirthday = it.customerBirthday,
                            customerTelephone = it.customerTelephone,
                            customerAvatar = it.customerAvatar,
                        )
                    }
                    // Runs for every emitted result whatever its status, so the loading flag does
                    // not stay set after a rejected response.
                    customerProfileStates = customerProfileStates.copy(isLoading = false)
                }
            }
        }
    }

    /**
     * Validates first and sends nothing if either name is blank. Example: first name "Ann" and
     * last name " " sets isCustomerLastNameError and makes no request. The error flags are only
     * set here; they are cleared through updateFirstName or updateLastName.
     */
    private fun saveCustomerProfile() {
        var hasError = false
        if (customerProfileStates.customerFirstName.isBlank()) {
            customerProfileStates =
                customerProfileStates.copy(isCustomerFirstNameError = true)
            hasError = true
        }
        if (customerProfileStates.customerLastName.isBlank()) {
            customerProfileStates =
                customerProfileStates.copy(isCustomerLastNameError = true)
            hasError = true
        }
        // Whitespace-only nickname, birthday and telephone are turned into empty strings. These
        // fields never block the save.
        if (customerProfileStates.customerNickname.isBlank()) {
            customerProfileStates = customerProfileStates.copy(customerNickname = "")
        }
        if (customerProfileStates.customerBirthday.isBlank()) {
            customerProfileStates = customerProfileStates.copy(customerBirthday = "")
        }
        if (customerProfileStates.customerTelephone.isBlank()) {
            customerProfileStates = customerProfileStates.copy(customerTelephone = "")
        }
        if (!hasError) {
            viewModelScope.launch {
                var avatarImageName = ""
                // The two withContext blocks run one after the other in the same coroutine, and
                // collect suspends until the upload flow completes. So avatarImageName is final
                // before the update request reads it.
                withContext(Dispatchers.Main) {
                    if (customerProfileStates.avatarTempPath.isNotBlank()) {
                        // The name is taken from the compressed temp file path produced by
                        // getMatisseResult, and is the value later sent as customerAvatar.
                        val imageName =
                            FileUtil.getFileName(customerProfileStates.avatarTempPath)
                        val base64Image =
                            FileUtil.fileToBase64String(customerProfileStates.avatarTempPath)
                        // The file content goes out as text with a "base64," prefix, together with
                        // the file name.
                        val avatarImageResultFlow =
                            CustomerRepository.submitCustomerAvatatImage(
                                SubmitCustomerAvatarImageRequest(
                                    imageFile = "base64,${base64Image}",
                                    imgName = imageName
                                )
                            )
                                .onStart {
                                    customerProfileStates =
                                        customerProfileStates.copy(isLoading = true)
                                }
                                .commonCatch(showMessage) {
                                    customerProfileStates =
                                        customerProfileStates.copy(isLoading = false)
                                }
                        // An upload failure or a non-100 status only leaves avatarImageName empty,
                        // and the profile update below is still sent.
                        avatarImageResultFlow.collect {
                            if (it.status == 100) {
                                avatarImageName = imageName
                            }
                        }
                    }
                }
                withContext(Dispatchers.Main) {
                    // customerAvatar stays empty unless the upload above returned status 100, so a
                    // failed or skipped upload sends an empty avatar name.
                    val resultFlow = CustomerRepository.updateCustomerProfile(
                        UpdateCustomerProfileRequest(
                            customerFirstName = customerProfileStates.customerFirstName,
                            customerLastName = customerProfileStates.customerLastName,
                            customerNickname = customerProfileStates.customerNickname,
                            customerBirthday = customerProfileStates.customerBirthday,
                            customerTelephone = customerProfileStates.customerTelephone,
                            customerAvatar = if (avatarImageName.isNotBlank()) avatarImageName else ""
                        )
                    )
                        .onStart {
                            customerProfileStates =
                                customerProfileStates.copy(isLoading = true)
                        }
                        .commonCatch(showMessage) {
                            customerProfileStates =
                                customerProfileStates.copy(isLoading = false)
                        }
                    // For every result, success or not, the loading flag is cleared and the
                    // server's responseText is shown.
                    resultFlow.collect {
                        customerProfileStates =
                            customerProfileStates.copy(isLoading = false)
                        showMessage(it.responseText)
                        if (it.status == 100) {
                            // On status 100 the edited nickname is stored through the repository,
                            // whatever its value.
                            CustomerRepository.saveCustomerNickname(customerProfileStates.customerNickname)
                            if (customerProfileStates.customerFirstName.isNotBlank() && customerProfileStates.customerLastName.isNotBlank()) {
                                // The stored full name joins first and last name with one space:
                                // "Ann" and "Lee" give "Ann Lee".
                                CustomerRepository.saveCustomerName(
                                    customerProfileStates.customerFirstName + " " + customerProfileStates.customerLastName
                                )
                            }
                            // The global avatar changes only when the response carries a non-blank
                            // avatar. Otherwise the previous global value stays.
                            if (it.customerAvatar.isNotBlank()) {
                                MicApplication.globalCustomerAvatar = it.customerAvatar
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * run makes the current snapshot the receiver, so copy refers to customerProfileStates.
     */
    private fun openEditBox() = customerProfileStates.run {
        customerProfileStates = copy(displayEditBox = true)
    }

    private fun closeEditBox() = customerProfileStates.run {
        customerProfileStates = copy(displayEditBox = false)
    }

    /**
     * Only toggles visibility; the picked date arrives later through UpdateBirthday.
     */
    private fun openDataPickerBox() {
        customerProfileStates = customerProfileStates.copy(displayDatePickerBox = true)
    }

    private fun closeDataPickerBox() {
        customerProfileStates = customerProfileStates.copy(displayDatePickerBox = false)
    }

    private fun updateFirstName(firstName: String) {
        // The error flag follows each keystroke: "" or "  " sets it, and any visible character
        // clears it, which also clears an error set by a failed save.
        customerProfileStates = if (firstName.isBlank()) {
            customerProfileStates.copy(customerFirstName = firstName, isCustomerFirstNameError = true)
        } else {
            customerProfileStates.copy(customerFirstName = firstName, isCustomerFirstNameError = false)
        }
    }

    private fun updateLastName(lastName: String) {
        customerProfileStates = if (lastName.isBlank()) {
            customerProfileStates.copy(customerLastName = lastName, isCustomerLastNameError = true)
        } else {
            customerProfileStates.copy(customerLastName = lastName, isCustomerLastNameError = false)
        }
    }

    private fun updateNickname(nickname: String) {
        customerProfileStates = customerProfileStates.copy(customerNickname = nickname)
    }

    private fun updateBirthday(birthdayTimestamp: Long) {
        // Zero or negative timestamps are ignored and the previous birthday is kept. Other values
        // are stored as a "yyyy-MM-dd" string, the form later sent on save.
        if (birthdayTimestamp > 0L) {
            val birthday =
                TimeFormatUtil.timeStampToDateStr(birthdayTimestamp, "yyyy-MM-dd")
            customerProfileStates = customerProfileStates.copy(customerBirthday = birthday)
        }
    }

    private fun updateTelephone(telephone: String) {
        customerProfileStates = customerProfileStates.copy(customerTelephone = telephone)
    }

    private fun getMatisseResult(resultData: List<MediaResource>) {
        // An empty picker result changes nothing. Otherwise only the first resource is used, even
        // if several were picked.
        if (resultData.isNotEmpty()) {
            resultData[0].let { mediaResource ->
                val finalImagePath =
                    ImageUtil.compressImage(mediaResource.path, 88, 180, 180)
                // A blank path from compressImage leaves any earlier temp path in place, so a
                // failed compression does not drop a previous pick.
                if (finalImagePath.isNotBlank()) {
                    customerProfileStates =
                        customerProfileStates.copy(avatarTempPath = finalImagePath)
                }
            }
        }
    }

    private fun deleteTempImage() {
        // Any exception from the delete is printed and swallowed. The path stays in state;
        // deleteAvatarImage clears it after calling this.
        if (customerProfileStates.avatarTempPath.isNotBlank()) {
            try {
                FileUtil.deleteFile(customerProfileStates.avatarTempPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun deleteAvatarImage() {
        // The temp file is deleted first, then both paths are cleared.
        deleteTempImage()
        customerProfileStates =
            customerProfileStates.copy(customerAvatar = "", avatarTempPath = "")
    }

    /**
     * One-shot effects for the screen, sent through the channel rather than kept in the state
     * snapshot.
     */
    sealed class CustomerProfileViewEvent {
        data class ShowMessage(val message: String) : CustomerProfileViewEvent()
        data class NavTo(val route: String, val popUpTo: Boolean) : CustomerProfileViewEvent()
    }

    /**
     * Every user intent the screen can send to dispatch. Data classes carry the new input value;
     * data objects carry none.
     */
    sealed class CustomerProfileViewAction {
        data class UpdateFirstName(val firstName: String) : CustomerProfileViewAction()
        data class UpdateLastName(val lastName: String) : CustomerProfileViewAction()
        data class UpdateNickname(val nickname: String) : CustomerProfileViewAction()
        data class UpdateBirthday(val birthdayTimestamp: Long) : CustomerProfileViewAction()
        data class UpdateTelephone(val telephone: String) : CustomerProfileViewAction()
        data class GetMatisseResult(val resultData: List<MediaResource>) : CustomerProfileViewAction()
        data object SaveCustomerProfile : CustomerProfileViewAction()
        data object OpenEditBox : CustomerProfileViewAction()
        data object CloseEditBox : CustomerProfileViewAction()
        data object OpenDatePickerBox : CustomerProfileViewAction()
        data object CloseDatePickerBox : CustomerProfileViewAction()
        data object DeleteTempImage: CustomerProfileViewAction()
        data object DeleteAvatarImage: CustomerProfileViewAction()
    }

}
