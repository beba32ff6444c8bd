/*
 * Sets isLoading to true in buyGiftCardViewStates and keeps every other state field as it was.
 */
package com.galviria.store.viewmodel.gift

import com.galviria.store.data.model.gift.BuyGiftCardsResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * 标记礼品卡数据开始加载
 */
internal suspend fun BuyGiftCardViewModel.markGiftCardDataLoaded(collector: FlowCollector<BuyGiftCardsResponse>) {
    buyGiftCardViewStates = buyGiftCardViewStates.copy(
        isLoading = true
    )
}
