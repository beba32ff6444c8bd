/*
 * Declares the currency endpoints: a GET for the list and a PUT that carries a CurrencyRequest
 * body.
 */
package com.galviria.store.data.network.currency

import com.galviria.store.data.model.currency.CurrenciesResponse
import com.galviria.store.data.model.currency.CurrencyRequest
import com.galviria.store.data.model.currency.CurrencyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface CurrencyService {

    @GET("currencies")
    suspend fun getCurrenciesList(): CurrenciesResponse

    /**
     * Unlike the list call, this one carries a body and targets the singular currency path.
     */
    @PUT("currency")
    suspend fun changeCurrency(@Body data: CurrencyRequest): CurrencyResponse

}
