/*
 * Ends loading and leaves the screen through goBack when the gift card data fetch fails, whatever
 * the error.
 */
package com.galviria.store.viewmodel.gift

import com.galviria.store.data.model.gift.BuyGiftCardsResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理礼品卡数据错误
 */
internal suspend fun BuyGiftCardViewModel.handleGiftCardDataError(collector: FlowCollector<BuyGiftCardsResponse>, e: Throwable) {
    buyGiftCardViewStates = buyGiftCardViewStates.copy(
        isLoading = false
    )
    goBack()
}
