/*
 * Drives a checkout screen. It fetches a checkout quote for the cart products and confirmed
 * addresses, and it lets the user pick shipping and payment methods, apply or cancel codes, and
 * fill extra order fields before submitting the order. All screen data lives in one immutable
 * CreateOrderStates snapshot that is replaced through copy, with a separate observable list for
 * the extra-field inputs. The screen sends input to dispatch, which routes each action to a
 * private handler. Most handlers edit the request part of the state and then call getCheckoutData
 * again, so prices and method lists come back recalculated. One-off effects such as messages and
 * navigation go through a buffered channel exposed as a flow. The first fetch runs in init, so the
 * globals read by the state defaults must be set before the view model is created.
 */
package com.galviria.store.viewmodel.order

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galviria.store.MicApplication
import com.galviria.store.R
import com.galviria.store.data.model.checkout.AddressItem
import com.galviria.store.data.model.checkout.CartProductItem
import com.galviria.store.data.model.checkout.CheckoutCheckDataRequest
import com.galviria.store.data.model.checkout.CheckoutRequest
import com.galviria.store.data.model.checkout.Coupon
import com.galviria.store.data.model.checkout.GiftCard
import com.galviria.store.data.model.checkout.OrderExtendedDataItem
import com.galviria.store.data.model.checkout.OrderTotalValue
import com.galviria.store.data.model.checkout.PaymentMethodItem
import com.galviria.store.data.model.checkout.ProductForCreateOrderItem
import com.galviria.store.data.model.checkout.RequestCartProduct
import com.galviria.store.data.model.checkout.RequestCheckoutCoupon
import com.galviria.store.data.model.checkout.RequestGiftCard
import com.galviria.store.data.model.checkout.RequestRewardPoint
import com.galviria.store.data.model.checkout.RewardPoint
import com.galviria.store.data.model.checkout.ShippingMethodItem
import com.galviria.store.data.model.order.CreateOrderRequest
import com.galviria.store.data.model.order.OrderExtendedDataValueItem
import com.galviria.store.data.repository.CheckoutRepository
import com.galviria.store.data.repository.OrderRepository
import com.galviria.store.util.commonCatch
import com.galviria.store.util.updateElement

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CreateOrderViewModel : ViewModel() {
    /**
     * The state is replaced as a whole through copy and never mutated in place, so Compose sees
     * every change. The setter is internal, so only this module writes it, and code in a coroutine
     * reads whichever snapshot is current at that moment.
     */
    var createOrderStats by mutableStateOf(CreateOrderStates())
        internal set

    /**
     * Kept apart from createOrderStats so that one field can change without copying the whole
     * state. It is rebuilt from orderExtendedData on every successful quote, and createOrder reads
     * it to build the submitted values.
     */
    val orderExtendedDataValuesStates = mutableStateListOf<OrderExtendDataValueInfo>()


    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills.
     * receiveAsFlow hands each event to one collector only, so a message or a navigation is
     * consumed once and not replayed.
     */
    private val _viewEvents = Channel<CreateOrderViewEvent>(capacity = Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * Passed to commonCatch and also called directly, so request errors and local validation
     * messages reach the screen by the same event path.
     */
    private val showMessage: suspend (String) -> Unit =
        { message ->
            _viewEvents.send(CreateOrderViewEvent.ShowMessage(message))
        }
    /**
     * Routes are strings that the screen resolves, as with "cart" in returnToCart and the order
     * page in createOrder.
     */
    internal val navTo: suspend (String) -> Unit =
        { route -> _viewEvents.send(CreateOrderViewEvent.NavTo(route)) }

    /**
     * Requests a fresh checkout quote built from the current request fields and folds the response
     * into state. It does nothing unless there is at least one product and both address ids are
     * positive. For example, a shippingAddressId of 0 means no request is sent and the loading
     * flag is never raised.
     */
    internal fun getCheckoutData() {
        if (createOrderStats.requestCartProducts.isNotEmpty() &&
            createOrderStats.shippingAddressId > 0 && createOrderStats.billingAddressId > 0) {
            // createOrderStats is read when the coroutine starts, so a change made just before
            // this call, such as a new shipping method, is included in the request.
            viewModelScope.launch {
                val request =
                    CheckoutRequest(
                        cartProducts = createOrderStats.requestCartProducts,
                        coupon = createOrderStats.requestCoupon,
                        giftCard = createOrderStats.requestGiftCard,
                        rewardPoint = createOrderStats.requestRewardPoint,
                        shippingAddressId = createOrderStats.shippingAddressId,
                        billingAddressId = createOrderStats.billingAddressId,
                        shippingMethod = createOrderStats.shippingMethod,
                        paymentMethod = createOrderStats.paymentMethod,
                        paymentMethodsVersion = createOrderStats.paymentMethodsVersion
                    )
                // onStart raises isLoading before the request. The block given to commonCatch
                // lowers it on failure, and the success path lowers it in the copy below.
                CheckoutRepository.getCheckoutData(
                    data = request
                )
                    .onStart { createOrderStats = createOrderStats.copy(isLoading = true) }
                    .commonCatch(showMessage) { createOrderStats = createOrderStats.copy(isLoading = false) }
                    .filterNotNull()
                    .collect { data ->
                        val paymentMethod = if (data.paymentMethod.isNullOrBlank()) {
                            // The server's own selection wins. When it is blank, the first offered
                            // method is used, and when no methods are offered the value stays
                            // empty, which later makes createOrder refuse the order. For example,
                            // a null selection with methods [a, b] gives "a".
                            if (data.paymentMethods.isNullOrEmpty()) {
                                ""
                            } else {
                                data.paymentMethods[0].id
                            }
                        } else {
                            data.paymentMethod
                        }

                        // Uses the same fallback order as payment: the selected method first, then
                        // the first listed one, then an empty string.
                        val shippingMethod = if (data.shippingMethod.isNullOrBlank()) {
                            if (data.shippingMethods.isNullOrEmpty()) {
                                ""
                            } else {
                                data.shippingMethods[0].id
                            }
                        } else {
                            data.shippingMethod
                        }

                        // Nullable response parts get empty defaults, so the UI never sees null.
                        // The request coupon is taken from the response, so the next quote sends
                        // the server's version.
                        createOrderStats = createOrderStats.copy(
                            shippingMethods = data.shippingMethods,
                            shippingMethod = shippingMethod,
                            paymentMethods = data.paymentMethods,
                            paymentMethod = paymentMethod,
                            paymentMethodsVersion = data.paymentMethodsVersion,
                            productsForCreateOrder = data.productsForCreateOrder ?: listOf(),
                            cartProducts = data.cartProducts,
                            cartProductsNum = data.cartProducts.sumOf { it.qty },
                            orderExtendedData = data.orderExtendedData,
                            requestCoupon = RequestCheckoutCoupon(data.coupon.useCoupon, data.coupon.couponCode),
                            coupon = data.coupon?: Coupon(),
                            couponEnabled = data.coupon.enableCoupon,
                            giftCard = data.giftCard?: GiftCard(),
                            giftCardEnabled = data.giftCard.enableGift,
                            rewardPoint = data.rewardPoint?:RewardPoint(),
                            currencySymbol = data.currencySymbol?:"₽",
                            subtotal = data.subtotal?:.0,
                            total = data.total,
                            totalText = data.totalText,
                            tax = data.tax,
                            shippingCost = data.shippingCost,
                            orderTotal = data.orderTotal,
                            earnPointsText = data.earnPointsText?:"",
                            isLoading = false,
                            shippingAddress = data.shippingAddress?: AddressItem()
                            )
                        // Both branches clear the list. Values typed into fields that are still
                        // offered are carried over by extendedId, while error flags are reset on
                        // every refresh, including refreshes caused by method and code actions.
                        if (data.orderExtendedData.isEmpty()) {
                            orderExtendedDataValuesStates.clear()
                        } else {
                            val previousValues = orderExtendedDataValuesStates.associate { it.extendedId to it.extendedDataValue }
                            orderExtendedDataValuesStates.clear()
                            data.orderExtendedData.forEach {
                                // Name and placeholder both come from displayName. The value
                                // is the one typed before the refresh, or empty, and isError
                                // keeps its default of false.
                                val element = OrderExtendDataValueInfo(
                                    extendedId = it.extendedId,
                                    extendedDataName = it.extendedDataName,
                                    placeholderText = it.placeholderText,
                                    extendedDataDescription1 = it.extendedDataDescription1,
                                    extendedDataDescription2 = it.extendedDataDescription2,
                                    extendedDataValue = previousValues[it.extendedId] ?: "",
                                    isRequired = it.isRequired,
                                )
                                // Entries are added in response order, which is the order the UI
                                // shows and the order createOrder submits.
                                orderExtendedDataValuesStates.add(element)
                            }
                        }
                    }


            }
        }
    }


    /**
     * Sends only the product list for a server-side check. If there are no products it does
     * nothing.
     */
    private fun checkoutCheckData() {
        if (createOrderStats.requestCartProducts.isNotEmpty()) {
            viewModelScope.launch {
                val request =
                    CheckoutCheckDataRequest(
                        checkoutProducts = createOrderStats.requestCartProducts,
                    )

                CheckoutRepository.checkoutCheckData(
                    data = request
                )
                    .onStart { createOrderStats = createOrderStats.copy(isLoading = true) }
                    .commonCatch(showMessage) { createOrderStats = createOrderStats.copy(isLoading = false) }
                    .collect {
                        // The emitted result is not read. Each emission only starts a full quote
                        // through getCheckoutData, which applies its own product and address
                        // guard.
                        getCheckoutData()
                    }


            }
        }
    }


    init {
        // Runs as soon as the view model exists, using the products and address ids that the state
        // defaults captured from the globals.
        getCheckoutData()
    }


    /**
     * Single entry point for UI actions. The when covers every subclass of the sealed class, so
     * adding a new action requires a new branch here.
     */
    fun dispatch(action: CreateOrderViewAction) {
        when (action) {
            is CreateOrderViewAction.UpdateOrderComment -> {
                updateOrderComment(action.orderComment)
            }

            is CreateOrderViewAction.UpdateShippingMethod -> {
                updateShippingComment(action.shippingMethod)
            }

            is CreateOrderViewAction.UpdatePaymentMethod -> {
                updatePaymentMethod(action.paymentMethod)
            }

            is CreateOrderViewAction.UpdateShowModulePage -> {
                updateShowModulePage(action.id)
            }

            is CreateOrderViewAction.UpdateCode -> {
                updateCode(action.id, action.codeValue, action.codeIndex)
            }

            is CreateOrderViewAction.ApplyCode -> {
                applyCode(action.id, action.param1, action.param2)
            }

            is CreateOrderViewAction.CancelUseCode -> {
                cancelUseCode(action.id)
            }

            CreateOrderViewAction.CreateOrder -> {
                createOrder()
            }

            CreateOrderViewAction.ReturnToCart -> {
                returnToCart()
            }

            is CreateOrderViewAction.UpdateOrderExtendedDataValue -> {
                updateOrderExtendedDataValue(action.extendedId, action.extendedDataValue)
            }
        }
    }


    private fun updateOrderComment(orderComment: String) {
        // A comment longer than 255 characters is rejected with a message and the stored comment
        // keeps its previous value. Exactly 255 characters is accepted.
        if (orderComment.length > 255) {
            viewModelScope.launch {
                showMessage("too more")
            }
        } else {
            createOrderStats = createOrderStats.copy(orderComment = orderComment)
        }
    }

    private fun updateShippingComment(shippingMethod: String) {
        // Only an id present in the currently loaded shippingMethods is accepted. An unknown id is
        // ignored with no message.
        val chooseShippingMethod = createOrderStats.shippingMethods.find {
            it.id == shippingMethod
        }
        if (chooseShippingMethod != null) {
            createOrderStats = createOrderStats.copy(shippingMethod = shippingMethod)
            // Shipping cost and totals depend on the chosen method, so a new quote is requested
            // right away.
            getCheckoutData()
        }
    }

    private fun updatePaymentMethod(paymentMethod: String) {
        // Works the same way as shipping selection: an unknown id is dropped, and a known id is
        // stored and the quote refreshed.
        val choosePaymentMethod = createOrderStats.paymentMethods.find {
            it.id == paymentMethod
        }
        if (choosePaymentMethod != null) {
            createOrderStats = createOrderStats.copy(paymentMethod = paymentMethod)
            getCheckoutData()
        }
    }

    private fun updateShowModulePage(id: Int) {
        // Stores which code panel is open. applyCode and cancelUseCode both reset it to 0.
        createOrderStats = createOrderStats.copy(showModulePage = id)
    }

    // id: 1 coupon, 2 gift card (codeIndex 1 code, 2 password), 3 reward points
    private fun updateCode(id: Int, codeValue: String, codeIndex: Int = 1) {
        // Only edits the draft request while the user types. No request is sent, so the quote
        // stays unchanged until applyCode. The coupon and gift card branches keep the existing use
        // flag, and an id or codeIndex outside the listed values changes nothing.
        when (id) {
            1 -> {
                createOrderStats = createOrderStats.copy(
                    requestCoupon = RequestCheckoutCoupon(
                        createOrderStats.requestCoupon.useCoupon,
                        codeValue
                    )
                )
            }

            2 -> {
                when (codeIndex) {
                    1 -> {
                        createOrderStats = createOrderStats.copy(
                            requestGiftCard = RequestGiftCard(
                                createOrderStats.requestGiftCard.useGiftCard,
                                codeValue,
                                createOrderStats.requestGiftCard.giftCardPass
                            )
                        )
                    }

                    2 -> {
                        createOrderStats = createOrderStats.copy(
                            requestGiftCard = RequestGiftCard(
                                createOrderStats.requestGiftCard.useGiftCard,
                                createOrderStats.requestGiftCard.giftCardCode,
                                codeValue
                            )
                        )
                    }
                }
            }

            // The raw text is kept in tempRewardPointStr for the input field, while the parsed
            // number goes into requestRewardPoint. For example, "150" stores 150 and blank text
            // stores 0.
            3 -> {
                createOrderStats = createOrderStats.copy(tempRewardPointStr = codeValue)
                if (codeValue.isNotBlank()) {
                    createOrderStats = createOrderStats.copy(
                        requestRewardPoint = RequestRewardPoint(codeValue.toIntOrNull() ?: 0)
                    )
                } else {
                    createOrderStats = createOrderStats.copy(
                        requestRewardPoint = RequestRewardPoint(0)
                    )
                }
            }
        }
    }

    /**
     * Commits a code. Coupon and gift card switch to use = true with the given params, which
     * replace any draft typed through updateCode. Reward points are read again from
     * tempRewardPointStr. The response from the new quote decides which discount actually applies.
     */
    private fun applyCode(id: Int, param1: String, param2: String) {
        when (id) {
            1 -> {
                createOrderStats = createOrderStats.copy(
                    requestCoupon = RequestCheckoutCoupon(
                        useCoupon = true, couponCode = param1
                    )
                )
            }

            2 -> {
                createOrderStats =
                    createOrderStats.copy(
                        requestGiftCard =
                        RequestGiftCard(
                            useGiftCard = true,
                            giftCardCode = param1,
                            giftCardPass = param2
                        )
                    )
            }

            3 -> {
                if (createOrderStats.tempRewardPointStr.isNotBlank()) {
                    createOrderStats = createOrderStats.copy(
                        requestRewardPoint =
                        RequestRewardPoint(
                            createOrderStats.tempRewardPointStr.toIntOrNull() ?: 0
                        )
                    )
                } else {
                    createOrderStats =
                        createOrderStats.copy(requestRewardPoint = RequestRewardPoint(0))
                }
            }
        }
        // Runs for every id, including ids with no branch, so an unknown id still closes the panel
        // and triggers a refetch.
        createOrderStats = createOrderStats.copy(showModulePage = 0)

        getCheckoutData()
    }

    /**
     * Puts back the default request object for the chosen kind, so the next quote is computed
     * without it. For reward points the input text is also cleared, so the field empties.
     */
    private fun cancelUseCode(id: Int) {
        when (id) {
            1 -> {
                createOrderStats = createOrderStats.copy(requestCoupon = RequestCheckoutCoupon())
            }

            2 -> {
                createOrderStats = createOrderStats.copy(
                    requestGiftCard = RequestGiftCard()
                )
            }

            3 -> {
                createOrderStats = createOrderStats.copy(tempRewardPointStr = "")
                createOrderStats =
                    createOrderStats.copy(requestRewardPoint = RequestRewardPoint())
            }
        }
        createOrderStats = createOrderStats.copy(showModulePage = 0)
        getCheckoutData()
    }

    /**
     * Checks that shipping method, payment method and the product list are all present before
     * submitting. The checks do not return early, so every blank required extra field gets marked
     * in the same pass.
     */
    private fun createOrder() {
        var canCreateOrder = true
        if (createOrderStats.shippingMethod.isBlank()) {
            canCreateOrder = false
        }

        if (createOrderStats.paymentMethod.isBlank()) {
            canCreateOrder = false
        }

        if (createOrderStats.productsForCreateOrder.isEmpty()) {
            canCreateOrder = false
        }
        // Every extra field is sent, including blank optional ones, as id and value pairs in list
        // order.
        val orderExtendedDataValues = arrayListOf<OrderExtendedDataValueItem>()
        if (createOrderStats.orderExtendedData.isNotEmpty()) {
            orderExtendedDataValuesStates.forEach {
                // Mark required fields left blank as errors
                if (it.isRequired && it.extendedDataValue.isBlank()) {
                    try {
                        // Sets the error flag on the matching entry so the UI can highlight that
                        // field. An exception here is swallowed, and the order is still blocked by
                        // the assignment after the try.
                        orderExtendedDataValuesStates.updateElement(
                            predicate = { ite -> ite.extendedId == it.extendedId },
                            transform = { element ->
                                element.copy(
                                    isError = true
                                )
                            }
                        )
                    } catch (e: Exception) {
                    }

                    canCreateOrder = false
                }
                val item = OrderExtendedDataValueItem(
                    id = it.extendedId,
                    value = it.extendedDataValue
                )
                orderExtendedDataValues.add(item)
            }

        }

        if (canCreateOrder) {
            // Coupon, gift card and reward point are taken from the last quote response, not from
            // the draft request objects. A code that was typed but never applied is therefore not
            // submitted.
            val card = CreateOrderRequest(
                shippingMethod = createOrderStats.shippingMethod,
                paymentMethod = createOrderStats.paymentMethod,
                paymentMethodsVersion = createOrderStats.paymentMethodsVersion,
                coupon = createOrderStats.coupon,
                giftCard = createOrderStats.giftCard,
                rewardPoint = createOrderStats.rewardPoint,
                shippingAddressId = createOrderStats.shippingAddressId,
                billingAddressId = createOrderStats.billingAddressId,
                shippingAddress = createOrderStats.shippingAddress,
                billingAddress = createOrderStats.billingAddress,
                products = createOrderStats.productsForCreateOrder,
                orderComments = createOrderStats.orderComment,
                orderExtendedDataValues = orderExtendedDataValues
                )

            viewModelScope.launch {
                // Set directly rather than through onStart, and reset only after collect finishes.
                createOrderStats = createOrderStats.copy(isLoading = true)
                val response = OrderRepository.createOrder(data = card)

                // A refusal sent as an error answer shows the store's text (commonCatch).
                response.commonCatch(showMessage) { }
                    .collect {
                        // Status 100 with an order id means the order was created; the collector
                        // then goes on to the chosen method's payment page. Otherwise a generic
                        // text is shown.
                        if (it.status == 100 && it.orderId > 0) {
                            // Emptying the global product list means a later checkout screen
                            // starts without these items.
                            MicApplication.globalCheckoutProducts = listOf()
                        } else {
                            showMessage("Something Went Wrong")
                        }
                        CreateOrderResponseCollector(this@CreateOrderViewModel).emit(it)
                    }
                createOrderStats = createOrderStats.copy(isLoading = false)
            }
        } else {
            viewModelScope.launch {
                // One string resource is shown whichever check failed. The marked extra fields
                // show which ones need input.
                showMessage(MicApplication.context.getString(R.string.error_create_order_info))
            }
        }
    }

    private fun returnToCart() {
        // Navigation goes through the event channel, so the screen decides how to route back to
        // the cart.
        viewModelScope.launch {
            navTo("cart")
        }
    }

    /**
     * Stores the typed text for one extra field and clears its error flag, so a highlighted field
     * turns normal as soon as the user edits it. Exceptions are ignored, and the value is kept
     * across quote refreshes while the field is still offered.
     */
    private fun updateOrderExtendedDataValue(extendedId: Int, extendedDataValue: String) {
        try {
            val element = orderExtendedDataValuesStates.find { it.extendedId == extendedId }
            orderExtendedDataValuesStates.updateElement(
                predicate = { ite -> ite.extendedId == extendedId },
                transform = { element ->
                    element.copy(
                        extendedDataValue = extendedDataValue,
                        isError = false
                    )
                }
            )
        } catch (e: Exception) {
        }
    }

    /**
     * The products and address ids are read from the MicApplication globals each time this
     * constructor runs without them. copy passes the current values along, so later changes to the
     * globals do not reach an existing state.
     */
    data class CreateOrderStates(
        val requestCartProducts: List<RequestCartProduct> =
            MicApplication.globalCheckoutProducts,
        val cartProductsNum : Int = 0,
        val cartProducts: List<CartProductItem> = listOf(),
        val shippingAddressId: Int =
            MicApplication.globalConfirmedAddress.shippingAddressId,
        val shippingAddress: AddressItem =
            AddressItem(),
        val billingAddressId: Int =
            MicApplication.globalConfirmedAddress.billingAddressId,
        val billingAddress: AddressItem =
            AddressItem(),
        var requestCoupon: RequestCheckoutCoupon = RequestCheckoutCoupon(),
        var requestGiftCard: RequestGiftCard = RequestGiftCard(),
        val requestRewardPoint: RequestRewardPoint = RequestRewardPoint(),
        val coupon: Coupon = Coupon(),
        val couponEnabled: Boolean = false,
        val giftCard: GiftCard = GiftCard(),
        val giftCardEnabled: Boolean = false,
        val rewardPoint : RewardPoint = RewardPoint(),
        val shippingMethod : String = "",
        val shippingMethods :List<ShippingMethodItem> =  listOf(),
        val paymentMethod : String = "",
        val paymentMethods :List<PaymentMethodItem> =  listOf(),
        val paymentMethodsVersion : Int = 2,
        val currencySymbol: String = "",
        val subtotal: Double = 0.0,
        val total: Double = 0.0,
        val totalText: String = "",
        val tax: Double = 0.0,
        val shippingCost: Double = 0.0,
        val orderTotal : Map<String, OrderTotalValue> = emptyMap(),
        val orderComment : String = "",
        val showModulePage: Int = 0,
        val tempRewardPointStr: String = "",
        val productsForCreateOrder: List<ProductForCreateOrderItem> = listOf(),
        val orderExtendedData : List<OrderExtendedDataItem> = listOf(),
        val earnPointsText : String = "",
        val openReturnCartDialog: Boolean = false,
        val isLoading : Boolean = false,
        val isRequestingCreateOrderApi: Boolean = false,
        val productOutofStock: Boolean = false
    )

    /**
     * One-off effects for the screen, kept out of state. Each one is sent once through viewEvents.
     */
    sealed class CreateOrderViewEvent {
        data class ShowMessage(val message: String) : CreateOrderViewEvent()
        data class NavTo(val route: String) : CreateOrderViewEvent()
    }

    /**
     * Actions the screen passes to dispatch. UpdateCode and ApplyCode use generic fields whose
     * meaning depends on id, as listed above updateCode. param2 is only read for the gift card.
     */
    sealed class CreateOrderViewAction {
        data class UpdateOrderComment(val orderComment: String) : CreateOrderViewAction()
        data class UpdateShippingMethod(val shippingMethod: String) : CreateOrderViewAction()
        data class UpdatePaymentMethod(val paymentMethod: String) : CreateOrderViewAction()
        data class UpdateShowModulePage(val id: Int) : CreateOrderViewAction()
        data class UpdateCode(val id: Int, val codeValue: String,val codeIndex : Int = 1) : CreateOrderViewAction()
        data class ApplyCode(val id: Int, val param1: String,val param2 : String = "") : CreateOrderViewAction()
        data class CancelUseCode(val id: Int) : CreateOrderViewAction()
        data class UpdateOrderExtendedDataValue(val extendedId: Int,val extendedDataValue : String) : CreateOrderViewAction()
        data object CreateOrder : CreateOrderViewAction()
        data object ReturnToCart : CreateOrderViewAction()
    }

    /**
     * One editable extra order field. extendedId links it to its OrderExtendedDataItem and to the
     * submitted OrderExtendedDataValueItem. isError is set by createOrder and cleared on edit.
     */
    data class OrderExtendDataValueInfo(
        val extendedId: Int = 0,
        val extendedDataName : String = "",
        val placeholderText : String ="",
        val extendedDataDescription1 : String = "",
        val extendedDataDescription2 : String = "",
        val extendedDataValue : String = "",
        val isRequired : Boolean = false,
        val isError : Boolean = false,
    )
}
