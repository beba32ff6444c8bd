/*
 * Turns each emitted save response into a product view state with the notification status set and
 * both the flash sale and the recommended product title hidden.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.product.SaveProductArrivalNotificationResponse
import kotlinx.coroutines.flow.FlowCollector

internal fun saveArrivalNotificationCollector(model: ProductDetailViewModel) = object : FlowCollector<SaveProductArrivalNotificationResponse> {
    override suspend fun emit(value: SaveProductArrivalNotificationResponse) {
        // The response value is never read, and copy leaves every other field unchanged.
        model.productDetailViewStates = model.productDetailViewStates.copy(
            saveProductArrivalNotificationStatus = true,
            showFlashSale = false,
            showRecommendedProductTitle = false,
        )
    }
}
