/*
 * Asks the view model to reload its events; no product id is passed.
 */
package com.galviria.store.viewmodel.product

import kotlinx.coroutines.CoroutineScope

class MemberDayEvents(private val model: ProductDetailViewModel) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        model.getEvents()
    }
}
