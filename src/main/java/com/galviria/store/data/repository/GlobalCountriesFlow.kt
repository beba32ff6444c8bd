/*
 * Emits the application-wide country list as one CountriesResponse; this code makes no network
 * request.
 */
package com.galviria.store.data.repository

import com.galviria.store.MicApplication
import com.galviria.store.data.model.customer.CountriesResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The list is read when the flow is collected, not when it is built.
 */
internal fun globalCountriesFlow(): Flow<CountriesResponse> = flow {
    emit(CountriesResponse(countriesList = MicApplication.globalCountriesList))
}
