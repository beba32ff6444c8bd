/*
 * Fetches the flash-sale list and wraps the flow in commonCatch with the view model's showMessage
 * and a MallFlashSalesErrorHandler. Each response is then passed to a FlashSaleCollector bound to
 * the same view model.
 */
package com.galviria.store.viewmodel.mall

import com.galviria.store.data.repository.MallRepository
import com.galviria.store.util.commonCatch

class FlashSaleLoader(
    private val viewModel: MallViewModel
) {
    suspend fun load() {
        val flashSaleFlow = MallRepository.getMallFlashSalesList()
            .commonCatch(viewModel.showMessage) { MallFlashSalesErrorHandler()(this, it) }
        val collector = FlashSaleCollector(viewModel)
        flashSaleFlow.collect(collector)
    }
}
