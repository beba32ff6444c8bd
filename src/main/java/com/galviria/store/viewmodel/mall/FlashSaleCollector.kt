/*
 * Applies flash-sale list responses to the view model. When a response has status 100 and time
 * left, its fields are copied into the flash-sale state and the countdown starts. Any other
 * response leaves the state unchanged.
 */
package com.galviria.store.viewmodel.mall

import com.galviria.store.data.model.mall.GetMallFlashSalesListResponse
import com.galviria.store.data.model.mall.MallFlashSaleProductsList

import kotlinx.coroutines.flow.FlowCollector

class FlashSaleCollector(
    private val viewModel: MallViewModel
) : FlowCollector<GetMallFlashSalesListResponse> {

    override suspend fun emit(response: GetMallFlashSalesListResponse) {
        // An endTimeLeft of zero or less skips the update, so an expired sale never reaches the
        // state.
        if (response.status == 100 && response.endTimeLeft > 0) {
            viewModel.flashSaleProductsListStates = viewModel.flashSaleProductsListStates.copy(
                type = response.type,
                linkId = response.linkId,
                title = response.title,
                endTimeLeft = response.endTimeLeft,
                timezone = response.timezone,
                products = response.flashSalesProducts
            )
            viewModel.flashSaleCountDown()
        }
    }
}
