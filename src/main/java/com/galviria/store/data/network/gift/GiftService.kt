/*
 * Maps gift card requests onto Retrofit endpoints relative to the base URL: two GETs with no
 * parameters and one POST whose body is serialized by the configured converter.
 */
package com.galviria.store.data.network.gift

import com.galviria.store.data.model.gift.BuyGiftCardsResponse
import com.galviria.store.data.model.gift.CreateGiftCardOrderRequest
import com.galviria.store.data.model.gift.CreateGiftCardOrderResponse
import com.galviria.store.data.model.gift.GiftCardsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * @see: gift network API service
 */
interface GiftService {
    @GET("giftcard/orders")
    suspend fun getGiftCardsData(): GiftCardsResponse

    @GET("gift_card")
    suspend fun getBuyGiftCard(): BuyGiftCardsResponse

    /**
     * A non-2xx reply throws HttpException instead of returning a response object.
     */
    @POST("giftcard/buy_v2")
    suspend fun createGiftCardOrder(
        @Body data: CreateGiftCardOrderRequest
    ): CreateGiftCardOrderResponse
}
