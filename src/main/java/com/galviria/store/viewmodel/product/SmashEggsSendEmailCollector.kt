/*
 * Builds a collector that, for each emitted email response, stops loading and closes the smash
 * eggs dialog and both displays, then hides the flash sale and the recommended product title.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.events.SmashEggsSendEmailResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun smashEggsSendEmailCollector(model: ProductDetailViewModel) = object : FlowCollector<SmashEggsSendEmailResponse> {
    override suspend fun emit(value: SmashEggsSendEmailResponse) {
        // The response content is not read, so every emission gives the same result.
        model.eventSmashEggsStates = model.eventSmashEggsStates.copy(
            isLoading = false,
            smashEggsDisplay = false,
            smashEggsResultSuccessDisplay = false,
            showSmashEggsDialog = false,
        )
        model.productDetailViewStates = model.productDetailViewStates.copy(
            showFlashSale = false,
            showRecommendedProductTitle = false,
        )
    }
}
