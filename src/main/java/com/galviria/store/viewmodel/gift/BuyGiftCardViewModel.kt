/*
 * Holds the form state for buying a gift card and turns UI actions into state changes, one-off UI
 * events and repository calls. The view sends BuyGiftGardViewAction values to dispatch, which
 * routes each to a private handler that replaces buyGiftCardViewStates with a copied state. The
 * view reads that Compose state and collects viewEvents for messages, navigation and going back.
 * Construction starts loading the page data from GiftRepository, and several state defaults are
 * read from MicApplication.globalGiftCard, which manageAddress fills from the current form before
 * address editing. Submitting checks the whole form again before an order request is built.
 */
package com.galviria.store.viewmodel.gift

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.checkout.PaymentMethodItem
import com.galviria.store.data.model.customer.Address
import com.galviria.store.data.model.gift.CreateGiftCardInfo
import com.galviria.store.data.model.gift.CreateGiftCardOrderRequest
import com.galviria.store.data.model.gift.GiftCardType
import com.galviria.store.data.repository.GiftRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.isEmail
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class BuyGiftCardViewModel : ViewModel() {
    /**
     * The state is replaced whole through copy on each change rather than mutated, so every update
     * is a new value for Compose to observe; the internal setter limits writes to this module.
     */
    var buyGiftCardViewStates by mutableStateOf(BuyGiftGardViewStates())
        internal set

    /**
     * BUFFERED capacity lets send queue events while no collector is active instead of suspending
     * at once; receiveAsFlow hands each event to only one collector, so an event is consumed once
     * and never replayed.
     */
    private val _viewEvents = Channel<BuyGiftGardViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    // 处理View发过来的Action
    fun dispatch(action: BuyGiftGardViewAction) {
        // Each action maps to exactly one handler; only the order and address handlers launch
        // coroutines, the rest update state synchronously.
        when (action) {
            is BuyGiftGardViewAction.GetGiftGardType -> {
                getGiftGardType(action.id)
            }

            is BuyGiftGardViewAction.UpdateAmount -> {
                updateAmount(action.amount)
            }

            is BuyGiftGardViewAction.UpdateFirstName -> {
                updateFirstName(action.firstName)
            }

            is BuyGiftGardViewAction.UpdateLastName -> {
                updateLastName(action.lastName)
            }

            is BuyGiftGardViewAction.UpdateEmail -> {
                updateEmail(action.email)
            }

            is BuyGiftGardViewAction.UpdateMessage -> {
                updateMessage(action.message)
            }

            is BuyGiftGardViewAction.ChooseAddress -> {
                chooseAddress(action.addressId)
            }

            is BuyGiftGardViewAction.UpdatePaymentMethod -> {
                updatePaymentMethod(action.paymentMethod)
            }

            is BuyGiftGardViewAction.ManageAddress -> {
                manageAddress(action.type, action.addressId)
            }

            is BuyGiftGardViewAction.CreateGiftCardOrder -> {
                createGiftCardOrder()
            }
        }
    }

    // 工具方法:显示消息
    internal val showMessage: suspend (String) -> Unit =
        { _viewEvents.send(BuyGiftGardViewEvent.ShowMessage(message = it)) }
    // 工具方法:跳转页面
    internal val navTo: suspend (String) -> Unit = { _viewEvents.send(BuyGiftGardViewEvent.NavTo(route = it)) }
    // 工具方法:返回上一个页面
    internal val goBack: suspend () -> Unit = { _viewEvents.send(BuyGiftGardViewEvent.GoBack) }

    /**
     * Loading starts as soon as the ViewModel is created, so the view sends no action for it.
     */
    init {
        getGiftGardViewData()
    }

    // 获取礼品卡视图数据
    private fun getGiftGardViewData() {
        // Runs in viewModelScope, so collection is cancelled when the ViewModel is cleared.
        // onStart runs markGiftCardDataLoaded before the repository flow emits, upstream errors
        // are handed to commonCatch with showMessage and handleGiftCardDataError, and each emitted
        // value goes to a GiftCardDataCollector bound to this ViewModel.
        viewModelScope.launch {
            GiftRepository
                .getBuyGiftCard()
                .onStart { markGiftCardDataLoaded(this) }
                .commonCatch(showMessage) { collector, e -> handleGiftCardDataError(collector, e) }
                .collect(GiftCardDataCollector(this@BuyGiftCardViewModel))
        }
    }

    private fun getGiftGardType(id: Int) {
        // Only stores the id; it is later sent as giftViewId in the order request and saved in the
        // global draft by manageAddress.
        buyGiftCardViewStates = buyGiftCardViewStates.copy(giftViewId = id)
    }

    private fun updateAmount(amount: String) {
        // Blank input clears the amount and flags it, while non-blank text is stored as typed with
        // no numeric check; for example "abc" is stored here without an error and is only rejected
        // by createGiftCardOrder.
        buyGiftCardViewStates = if (amount.isBlank()) {
            buyGiftCardViewStates.copy(giftCardTotal = "", isGiftCardTotalError = true)
        } else {
            buyGiftCardViewStates.copy(giftCardTotal = amount, isGiftCardTotalError = false)
        }
    }

    private fun updateEmail(email: String) {
        // The typed email is kept even when invalid, so the field still shows what the user typed
        // while the error flag is set.
        buyGiftCardViewStates = if (!email.isEmail()) {
            buyGiftCardViewStates.copy(recipientEmail = email, isRecipientEmailError = true)
        } else {
            buyGiftCardViewStates.copy(recipientEmail = email, isRecipientEmailError = false)
        }
    }

    private fun updateFirstName(firstName: String) {
        // As with last name and message, the value is always stored and the flag just mirrors
        // isBlank, so whitespace-only input such as "  " is kept but flagged.
        buyGiftCardViewStates = if (firstName.isBlank()) {
            buyGiftCardViewStates.copy(recipientFirstname = firstName, isRecipientFirstnameError = true)
        } else {
            buyGiftCardViewStates.copy(recipientFirstname = firstName, isRecipientFirstnameError = false)
        }
    }

    private fun updateLastName(lastName: String) {
        buyGiftCardViewStates = if (lastName.isBlank()) {
            buyGiftCardViewStates.copy(recipientLastname = lastName, isRecipientLastnameError = true)
        } else {
            buyGiftCardViewStates.copy(recipientLastname = lastName, isRecipientLastnameError = false)
        }
    }

    private fun updateMessage(message: String) {
        // The message flag is only set here; createGiftCardOrder does not check the message, so a
        // blank message does not block submission.
        buyGiftCardViewStates = if (message.isBlank()) {
            buyGiftCardViewStates.copy(giftCardMessage = message, isGiftCardMessageError = true)
        } else {
            buyGiftCardViewStates.copy(giftCardMessage = message, isGiftCardMessageError = false)
        }
    }

    private fun chooseAddress(addressId: Int) {
        // The id is not checked against the loaded billing list; createGiftCardOrder treats 0 as
        // no address chosen.
        buyGiftCardViewStates = buyGiftCardViewStates.copy(billingAddressId = addressId)
    }

    private fun updatePaymentMethod(paymentMethod: String) {
        // An id not found among paymentMethods is ignored and the previous choice kept, so while
        // that list is still empty every selection is dropped.
        buyGiftCardViewStates.paymentMethods.find {
            it.id == paymentMethod
        }?.let {
            buyGiftCardViewStates = buyGiftCardViewStates.copy(paymentMethod = paymentMethod)
        }
    }

    private fun createGiftCardOrder() {
        val paymentMethod = buyGiftCardViewStates.paymentMethod
        // Each check below raises its own flag and sets isError without returning early, so every
        // invalid field is flagged in one pass; flags are only raised here and are cleared by the
        // update handlers.
        var isError: Boolean = false

        // toIntOrNull maps non-integer text to 0, so "12.5", "abc" and "-3" all fail while "25"
        // passes.
        if (buyGiftCardViewStates.giftCardTotal.isBlank() ||
            (buyGiftCardViewStates.giftCardTotal.toIntOrNull() ?: 0) <= 0
        ) {
            buyGiftCardViewStates = buyGiftCardViewStates.copy(isGiftCardTotalError = true)
            isError = true
        }
        // Submitting checks that the email is not blank and repeats the format check from
        // updateEmail, so a malformed address typed earlier does not pass here.
        if (buyGiftCardViewStates.recipientEmail.isBlank() ||
            !buyGiftCardViewStates.recipientEmail.isEmail()
        ) {
            buyGiftCardViewStates = buyGiftCardViewStates.copy(isRecipientEmailError = true)
            isError = true
        }
        if (buyGiftCardViewStates.recipientFirstname.isBlank()) {
            buyGiftCardViewStates = buyGiftCardViewStates.copy(isRecipientFirstnameError = true)
            isError = true
        }
        if (buyGiftCardViewStates.recipientLastname.isBlank()) {
            buyGiftCardViewStates = buyGiftCardViewStates.copy(isRecipientLastnameError = true)
            isError = true
        }

        // A missing payment method or address blocks submission but raises no field flag, so the
        // user sees only the general error message.
        if (paymentMethod == "" || buyGiftCardViewStates.billingAddressId == 0) {
            isError = true
        }

        if (isError) {
            viewModelScope.launch {
                showMessage(MicApplication.context.getString(R.string.error_create_order_info))
            }
        } else {
            // The request is built from the state as it stands now; toInt cannot throw here
            // because any value toIntOrNull could not parse was already rejected above.
            val createGiftCardOrderRequest = CreateGiftCardOrderRequest(
                paymentMethod = paymentMethod,
                giftcardTotal = buyGiftCardViewStates.giftCardTotal.toInt(),
                giftViewId = buyGiftCardViewStates.giftViewId,
                billingAddressId = buyGiftCardViewStates.billingAddressId,
                firstName = buyGiftCardViewStates.recipientFirstname,
                lastName = buyGiftCardViewStates.recipientLastname,
                email = buyGiftCardViewStates.recipientEmail,
                message = buyGiftCardViewStates.giftCardMessage
            )
            viewModelScope.launch {
                submitGiftCardOrder(createGiftCardOrderRequest)
            }
        }
    }

    /**
     * 管理新增或更新地址
     */
    private fun manageAddress(type: Int = 1, addressId: Int = 0) {
        // Saves the whole draft into the application-wide holder before address editing; state
        // built later with defaults reads from this holder, so the form reopens with these values,
        // including the amount as its raw string.
        MicApplication.globalGiftCard = CreateGiftCardInfo(
            buyGiftCardViewStates.giftViewId,
            buyGiftCardViewStates.paymentMethod,
            buyGiftCardViewStates.billingAddressId,
            buyGiftCardViewStates.recipientFirstname,
            buyGiftCardViewStates.recipientLastname,
            buyGiftCardViewStates.recipientEmail,
            buyGiftCardViewStates.giftCardTotal,
            buyGiftCardViewStates.giftCardMessage
        )
        viewModelScope.launch {
            // type and addressId are passed through unchanged, and their defaults match those of
            // the ManageAddress action.
            editAddress(type, addressId)
        }
    }

    /**
     * Every user input reaches the ViewModel as one of these actions through dispatch.
     */
    sealed class BuyGiftGardViewAction {
        data class GetGiftGardType(val id: Int) : BuyGiftGardViewAction()
        data class UpdateAmount(val amount: String) : BuyGiftGardViewAction()
        data class UpdateFirstName(val firstName: String) : BuyGiftGardViewAction()
        data class UpdateLastName(val lastName: String) : BuyGiftGardViewAction()
        data class UpdateEmail(val email: String) : BuyGiftGardViewAction()
        data class UpdateMessage(val message: String) : BuyGiftGardViewAction()
        data class ChooseAddress(val addressId: Int) : BuyGiftGardViewAction()
        data class UpdatePaymentMethod(val paymentMethod: String) : BuyGiftGardViewAction()
        object CreateGiftCardOrder : BuyGiftGardViewAction()
        data class ManageAddress(val type: Int = 1, val addressId: Int = 0) :
            BuyGiftGardViewAction()
    }

    /**
     * One-off events sent through the channel, kept apart from the persistent form state.
     */
    sealed class BuyGiftGardViewEvent {
        data class NavTo(val route: String) : BuyGiftGardViewEvent()
        data class ShowMessage(val message: String) : BuyGiftGardViewEvent()
        object GoBack : BuyGiftGardViewEvent()
    }

    /**
     * Defaults that read MicApplication.globalGiftCard are evaluated only when an instance is
     * built without those arguments, as for the initial state; copy keeps the current values and
     * does not read the holder again.
     */
    data class BuyGiftGardViewStates(
        val giftCardType: List<GiftCardType> = listOf(),
        var giftViewImg: String = "",
        val currencySymbol: String = "",
        val billing: List<Address> = listOf(),
        val paymentMethod: String = MicApplication.globalGiftCard.paymentMethod,
        val paymentMethods: List<PaymentMethodItem> = listOf(),
        val ccOwner: String = "",
        val ccNumber: String = "",
        val ccCvv2: String = "",
        val ccExpiresM: String = "",
        val ccExpiresY: String = "",
        val billingAddressId: Int = MicApplication.globalGiftCard.billingAddressId,
        val recipientFirstname: String = MicApplication.globalGiftCard.recipientFirstname,
        val isRecipientFirstnameError: Boolean = false,
        val recipientLastname: String = MicApplication.globalGiftCard.recipientLastname,
        val isRecipientLastnameError: Boolean = false,
        val recipientEmail: String = MicApplication.globalGiftCard.recipientEmail,
        val isRecipientEmailError: Boolean = false,
        val giftCardTotal: String = MicApplication.globalGiftCard.giftCardTotal,
        val isGiftCardTotalError: Boolean = false,
        val giftViewId: Int = MicApplication.globalGiftCard.giftViewId,
        val giftCardMessage: String = MicApplication.globalGiftCard.giftCardMessage,
        val isGiftCardMessageError: Boolean = false,
        val isLoading: Boolean = false
    )
}
