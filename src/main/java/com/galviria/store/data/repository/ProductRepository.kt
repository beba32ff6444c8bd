/*
 * Gives callers product detail, reviews, combos, combo and detail updates, and
 * arrival-notification saves as cold flows, each wrapping one ProductNetwork call. Each
 * flow-returning method builds a flow that makes its request only when collected, emits that
 * single response and completes. flowOn moves that upstream work to Dispatchers.IO. Nothing is
 * cached between calls, and if the network call throws, the exception reaches the collector. The
 * may-like list instead returns its response directly.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.product.MayLikeProductsRequest
import com.galviria.store.data.model.product.MayLikeProductsResponse
import com.galviria.store.data.model.product.ProductCombosResponse
import com.galviria.store.data.model.product.ProductDetailRequest
import com.galviria.store.data.model.product.ProductDetailResponse
import com.galviria.store.data.model.product.ProductReviewsResponse
import com.galviria.store.data.model.product.SaveProductArrivalNotificationRequest
import com.galviria.store.data.model.product.SaveProductArrivalNotificationResponse
import com.galviria.store.data.model.product.UpdateComboRequest
import com.galviria.store.data.model.product.UpdateComboResponse
import com.galviria.store.data.model.product.UpdateProductDetailRequest
import com.galviria.store.data.model.product.UpdateProductDetailResponse
import com.galviria.store.data.network.product.ProductNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * A stateless singleton, so no setup or call order is needed before using any method.
 */
object ProductRepository {

    suspend fun getProductDetail(data: ProductDetailRequest) : Flow<ProductDetailResponse>{
        // The request runs on every collection, not when this method returns, so collecting the
        // same flow twice sends two requests.
        return flow {
            emit(ProductNetwork.getProductDetail(data))
        }.flowOn(Dispatchers.IO)
    }


    suspend fun updateProductDetail(data: UpdateProductDetailRequest) : Flow<UpdateProductDetailResponse>{
        return flow {
            emit(ProductNetwork.updateProductDetail(data))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * productId is passed through unchanged, with no range check here.
     */
    suspend fun getProductReviews(productId: Int) : Flow<ProductReviewsResponse>{
        return flow {
            emit(ProductNetwork.getProductReviews(productId))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun getProductCombos(productId: Int) : Flow<ProductCombosResponse>{
        return flow {
            emit(ProductNetwork.getProductCombos(productId))
        }.flowOn(Dispatchers.IO)
    }

    suspend fun updateCombo(data: UpdateComboRequest) : Flow<UpdateComboResponse>{
        return flow {
            emit(ProductNetwork.updateCombo(data))
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Without a flow or flowOn, the request runs immediately in the caller's coroutine context.
     */
    suspend fun getMayLikeProductsList(data: MayLikeProductsRequest) : MayLikeProductsResponse{
        return ProductNetwork.getMayLikeProductsList(data)
    }

    suspend fun saveProdcutArrivalNotification(data: SaveProductArrivalNotificationRequest) : Flow<SaveProductArrivalNotificationResponse>{
        return flow {
            emit(ProductNetwork.saveProductArrivalNotification(data))
        }.flowOn(Dispatchers.IO)
    }




}
