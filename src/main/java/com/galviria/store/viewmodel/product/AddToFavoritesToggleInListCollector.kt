package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.favorite.AddToFavoritesResponse
import kotlinx.coroutines.flow.FlowCollector

internal object AddToFavoritesToggleInListCollector : FlowCollector<AddToFavoritesResponse> {
  /**
   * Emitted responses change no state, so the toggle has no visible success effect.
   */
  override suspend fun emit(value: AddToFavoritesResponse) {
    // The status is read but not acted upon.
    value.status
  }
}
