/*
 * On a failed smash-eggs result flow, only isLoading is cleared. The egg state keeps its displays,
 * and the throwable is not used.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.events.GetSmashEggsResultResponse
import kotlinx.coroutines.flow.FlowCollector

class SmashEggsResultError(private val model: ProductDetailViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<GetSmashEggsResultResponse>,
        e: Throwable
    ) {
            model.productDetailViewStates = model.productDetailViewStates.copy(
                isLoading = false
            )
    }
}
