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
        // Type is always overwritten, even by null.
        viewModel.buyGiftGardViewStates = viewModel.buyGiftGardViewStates.copy(
            giftCardType = it.giftCard.type
        )
        // Empty or null address and payment lists leave the previous lists in place.
        if (!it.giftCard.billing.isNullOrEmpty()) {
            viewModel.buyGiftGardViewStates = viewModel.buyGiftGardViewStates.copy(
                billing = it.giftCard.billing
            )
        }
        if (!it.paymentMethods.isNullOrEmpty()) {
            viewModel.buyGiftGardViewStates = viewModel.buyGiftGardViewStates.copy(
                paymentMethods = it.paymentMethods
            )
        }
        // Loading is cleared only after all fields have been copied in.
        viewModel.buyGiftGardViewStates = viewModel.buyGiftGardViewStates.copy(
            isLoading = false
        )
    }
}
