/*
 * Passes the three gift card calls through to a GiftService proxy built once from ServiceCreator
 * when the object is first accessed. The two reads take no arguments, only order creation carries
 * a request, and nothing here adds error handling.
 */
package com.galviria.store.data.network.gift

import com.galviria.store.data.model.gift.BuyGiftCardsResponse
import com.galviria.store.data.model.gift.CreateGiftCardOrderRequest
import com.galviria.store.data.model.gift.CreateGiftCardOrderResponse
import com.galviria.store.data.model.gift.GiftCardsResponse
import com.galviria.store.data.network.ServiceCreator

/**
 * @see: gift network
 */
object GiftNetwork {
    private val service = ServiceCreator.create(GiftService::class.java)

    suspend fun getGiftCardsData(): GiftCardsResponse {
        return service.getGiftCardsData()
    }

    suspend fun getBuyGiftCard(): BuyGiftCardsResponse {
        return service.getBuyGiftCard()
    }

    suspend fun createGiftCardOrder(data: CreateGiftCardOrderRequest): CreateGiftCardOrderResponse {
        return service.createGiftCardOrder(data)
    }
}
