/*
 * Creates a gift card order, shows loading while the request runs, then opens a payment or order
 * screen based on the selected payment method.
 */
package com.galviria.store.viewmodel.gift

import com.galviria.store.data.model.gift.CreateGiftCardOrderRequest
import com.galviria.store.data.repository.GiftRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

/**
 * 提交礼品卡订单及处理支付跳转
 */
internal suspend fun BuyGiftCardViewModel.submitGiftCardOrder(paramData: CreateGiftCardOrderRequest) {
    GiftRepository.createGiftCardOrder(paramData).onStart {
        // onStart turns loading on before the request emits, and the commonCatch handler turns it
        // off on failure.
        buyGiftCardViewStates =
            buyGiftCardViewStates.copy(isLoading = true)
    }.commonCatch(showMessage) { _, _ ->
        buyGiftCardViewStates =
            buyGiftCardViewStates.copy(isLoading = false)
    }.collect {
        buyGiftCardViewStates =
            buyGiftCardViewStates.copy(isLoading = false)
        // Only status 100 with a positive orderId is treated as success, so status 100 with
        // orderId 0 shows the error message.
        if (it.status == 100 && it.orderId > 0) {
            // Any method other than "paypal" or "authorizenet" goes straight to the order info
            // page.
            when (buyGiftCardViewStates.paymentMethod) {
                "paypal" -> navTo(
                    "paypalPaymentV2/${it.orderId}?type=3"
                )

                "authorizenet" -> navTo(
                    "authorizentnetPayment/${it.orderId}?type=3"
                )

                else -> navTo(
                    "giftCardOrderInfo/${it.orderId}"
                )
            }
        } else {
            showMessage("something wrong!")
        }
    }
}
