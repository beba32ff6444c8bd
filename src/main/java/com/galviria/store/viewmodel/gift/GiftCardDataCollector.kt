/*
 * Applies each gift card response to the view model's screen state: it always sets the card type,
 * sets billing and payment methods only when present, then ends loading.
 */
package com.galviria.store.viewmodel.gift

import com.galviria.store.data.model.gift.BuyGiftCardsResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集礼品卡数据
 */
internal class GiftCardDataCollector(
    private val viewModel: BuyGiftCardViewModel
) : FlowCollector<BuyGiftCardsResponse> {
    override suspend fun emit(it: BuyGiftCardsResponse) {
        viewModel.buyGiftCardViewStates = viewModel.buyGiftCardViewStates.copy(
            giftCardType = it.giftCard.type
        )
        // A null or empty billing keeps the billing already held in state.
        if (!it.giftCard.billing.isNullOrEmpty()) {
            viewModel.buyGiftCardViewStates = viewModel.buyGiftCardViewStates.copy(
                billing = it.giftCard.billing
            )
        }
        // Likewise, null or empty payment methods keep the existing ones.
        if (!it.paymentMethods.isNullOrEmpty()) {
            viewModel.buyGiftCardViewStates = viewModel.buyGiftCardViewStates.copy(
                paymentMethods = it.paymentMethods
            )
        }
        // Loading ends only after the fields above are copied in.
        viewModel.buyGiftCardViewStates = viewModel.buyGiftCardViewStates.copy(
            isLoading = false
        )
    }
}
