/*
 * Error handler for favorite-toggle flows. Its body is empty, so it emits nothing and changes no
 * state.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.favorite.AddToFavoritesResponse
import kotlinx.coroutines.flow.FlowCollector

internal class AddToFavoritesToggleErrorHandler {

  suspend operator fun invoke(collector: FlowCollector<AddToFavoritesResponse>, e: Throwable){}
}
