/*
 * Sends an add-to-cart request as a flow. When collection starts, the view model is notified.
 * Errors go through commonCatch with the view model's message display and failure callback.
 * Responses go to AddProductToCartResponseCollector.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.cart.AddToCartRequest
import com.galviria.store.data.repository.CartRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.flow.onStart

internal class AddProductToCartAction(
  private val addToCartData: AddToCartRequest,
  private val viewModel: ProductDetailViewModel
) {

  /**
   * Suspends until the flow finishes collecting.
   */
  suspend fun run() {
    CartRepository.addToCart(data = addToCartData)
      .onStart { viewModel.onAddProductCollected() }
      .commonCatch(viewModel.showMessage) { viewModel.onAddProductFailed() }
      .collect(AddProductToCartResponseCollector(viewModel))
  }
}
