/*
 * Turns a smash-eggs result response into event state. Loading is cleared first. Then, only on
 * status 100, the egg view is hidden and one of the success or fail displays is shown, matching
 * value.result. Any other status leaves eventSmashEggsStates unchanged.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.events.GetSmashEggsResultResponse
import kotlinx.coroutines.flow.FlowCollector

class SmashEggsResultCollector(private val model: ProductDetailViewModel) :
    FlowCollector<GetSmashEggsResultResponse> {
    override suspend fun emit(value: GetSmashEggsResultResponse) {
            model.productDetailViewStates = model.productDetailViewStates.copy(isLoading = false)

            if (value.status == 100) {
                // Both branches set the success and fail flags as opposite values, so the two
                // result displays never show at once.
                if (value.result) {
                    model.eventSmashEggsStates = model.eventSmashEggsStates.copy(
                        smashEggsResult = true,
                        smashEggsDisplay = false,
                        smashEggsResultSuccessDisplay = true,
                        smashEggsResultFailDisplay = false
                    )
                } else {
                    model.eventSmashEggsStates = model.eventSmashEggsStates.copy(
                        smashEggsResult = false,
                        smashEggsDisplay = false,
                        smashEggsResultSuccessDisplay = false,
                        smashEggsResultFailDisplay = true
                    )
                }
            }
    }
}
