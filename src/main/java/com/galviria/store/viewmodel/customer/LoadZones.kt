/*
 * Fetches zones for a country, and showLoadingState decides whether the start, handler and result
 * steps touch isLoading, so false leaves it unchanged throughout.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.data.repository.CustomerRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal suspend fun AddressEditViewModel.loadZones(
    countryId: Int,
    showLoadingState: Boolean,
) {
    // The same flag goes to start, handler and collector, so setting and clearing stay paired.
    commonCatch(
        CustomerRepository
            .getZones(countryId)
            .onStart { startZonesLoading(showLoadingState) },
        showMessage,
    ) { _, _ ->
        onZonesLoadError(showLoadingState)
    }.collect { response ->
        applyZones(response, showLoadingState)
    }
}
