/*
 * Wraps the countries request in a cold flow that emits one response and then completes.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.CountriesResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Nothing is cached between collections.
 */
internal fun countriesFlow(): Flow<CountriesResponse> = flow {
    emit(CustomerNetwork.getCountries())
}
