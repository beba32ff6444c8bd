/*
 * Lists available currencies and sends currency change requests by forwarding to a CurrencyService
 * implementation created once on first access of this object.
 */
package com.galviria.store.data.network.currency

import com.galviria.store.data.model.currency.CurrenciesResponse
import com.galviria.store.data.model.currency.CurrencyRequest
import com.galviria.store.data.model.currency.CurrencyResponse
import com.galviria.store.data.network.ServiceCreator

object CurrencyNetwork {

    private val service =
        ServiceCreator.create(CurrencyService::class.java)

    suspend fun getCurrenciesList(): CurrenciesResponse {
        return service.getCurrenciesList()
    }

    /**
     * The request object is passed through unchanged as the body.
     */
    suspend fun changeCurrency(data: CurrencyRequest): CurrencyResponse {
        return service.changeCurrency(data)
    }

}
