/*
 * Exposes product operations as suspend functions over one ProductService proxy, which
 * ServiceCreator builds when the object is first accessed. Each function forwards its arguments
 * unchanged, so request building and error handling stay with callers, and an HTTP failure reaches
 * them as the exception Retrofit throws.
 */
package com.galviria.store.data.network.product

import com.galviria.store.data.model.product.MayLikeProductsRequest
import com.galviria.store.data.model.product.ProductDetailRequest
import com.galviria.store.data.model.product.SaveProductArrivalNotificationRequest
import com.galviria.store.data.model.product.UpdateComboRequest
import com.galviria.store.data.model.product.UpdateProductDetailRequest
import com.galviria.store.data.network.ServiceCreator

object ProductNetwork {

    private val service = ServiceCreator.create(ProductService::class.java)

    suspend fun getProductDetail(data: ProductDetailRequest) = service.getProductDetail(data)

    suspend fun updateProductDetail(data: UpdateProductDetailRequest) = service.updateProductDetail(data)

    /**
     * productId fills the {id} path segment. Reviews and combos are read by GET, while every other
     * product call here posts a body.
     */
    suspend fun getProductReviews(productId: Int) = service.getProductReviews(productId)

    suspend fun getProductCombos(productId: Int) = service.getProductCombos(productId)

    suspend fun updateCombo(data: UpdateComboRequest) = service.updateCombo(data)

    suspend fun getMayLikeProductsList(data: MayLikeProductsRequest) = service.getMayLikeProductsList(data)

    suspend fun saveProductArrivalNotification(data: SaveProductArrivalNotificationRequest) = service.saveProductArrivalNotification(data)
}
