/*
 * Sets isLoading to true for the smash-eggs result flow. SmashEggsResultCollector or
 * SmashEggsResultError later sets it back to false.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.events.GetSmashEggsResultResponse
import kotlinx.coroutines.flow.FlowCollector

class SmashEggsResultSuccess(private val model: ProductDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<GetSmashEggsResultResponse>) {
        model.productDetailViewStates = model.productDetailViewStates.copy(
            isLoading = true
        )
    }
}
