package com.galviria.store.data.repository

import com.galviria.store.MicApplication
import com.galviria.store.data.model.currency.CurrenciesResponse
import com.galviria.store.data.model.currency.CurrencyRequest
import com.galviria.store.data.model.currency.CurrencyResponse
import com.galviria.store.data.network.currency.CurrencyNetwork
import com.galviria.store.util.basicCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object CurrencyRepository {

    suspend fun getCurrenciesList(): Flow<CurrenciesResponse> {
        // The cache check runs when this function is called, not when the flow is collected, so a
        // list filled later is not seen by an already built flow. An empty cached list always
        // falls through to the network.
        return if(MicApplication.globalCurrenciesList.isNotEmpty()){
            flow { emit(CurrenciesResponse(MicApplication.globalCurrenciesList)) }.flowOn(Dispatchers.Default)
        }else{
            // Network calls are shifted to the IO dispatcher so collectors on the main thread do
            // not block.
            flow { emit(CurrencyNetwork.getCurrenciesList()) }.flowOn(Dispatchers.IO)
        }
    }

    suspend fun changeCurrency(data: CurrencyRequest): Flow<CurrencyResponse> {
        return flow { emit(CurrencyNetwork.changeCurrency(data)) }.flowOn(Dispatchers.IO)
    }

    /**
     * Changes the currency and keeps the answer's currency and token; errors are only reported.
     */
    suspend fun updateCurrency(currency: String) {
        changeCurrency(CurrencyRequest(currency)).basicCatch { _, _ -> }.collect {
            CustomerRepository.saveCurrency(it.currency)
            TokenRepository.saveToken(it.token)
        }
    }

}
