/*
 * Loads events by simply calling the view model's getEvents.
 */
package com.galviria.store.viewmodel.product

internal fun ProductDetailViewModel.fetchEvents() {
    getEvents()
}
