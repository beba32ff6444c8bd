/*
 * Declares the Retrofit product endpoints: five methods post a serialized request body, and two
 * read by GET with the product id in the path. The detail and combos paths end in v2_1, which is
 * part of the literal URL the server has to expose.
 */
package com.galviria.store.data.network.product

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

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProductService {

    /**
     * Detail is read with POST, so the ProductDetailRequest fields travel in the body, not in the
     * query string.
     */
    @POST("product/v2_1")
    suspend fun getProductDetail(@Body data: ProductDetailRequest): ProductDetailResponse

    @POST("product/update")
    suspend fun updateProductDetail(@Body data: UpdateProductDetailRequest): UpdateProductDetailResponse

    @GET("product/{id}/reviews")
    suspend fun getProductReviews(@Path("id") id: Int): ProductReviewsResponse

    /**
     * Both GET methods bind the {id} placeholder to an Int, e.g. id 42 yields
     * product/42/combos/v2_1.
     */
    @GET("product/{id}/combos/v2_1")
    suspend fun getProductCombos(@Path("id") id: Int): ProductCombosResponse

    @POST("product/combo/update")
    suspend fun updateCombo(@Body data: UpdateComboRequest): UpdateComboResponse

    @POST("product/may_like")
    suspend fun getMayLikeProductsList(@Body data: MayLikeProductsRequest): MayLikeProductsResponse

    /**
     * Returns a response object rather than Unit, so callers can read the server's answer to the
     * saved notice.
     */
    @POST("product/save_products_notice")
    suspend fun saveProductArrivalNotification(
        @Body data: SaveProductArrivalNotificationRequest
    ): SaveProductArrivalNotificationResponse
}
