/*
 * Forwards to the suspending navTo, so callers must run it inside a coroutine.
 */
package com.galviria.store.viewmodel.customer

internal suspend fun AddressEditViewModel.onCountriesLoadError() {
    navTo()
}
