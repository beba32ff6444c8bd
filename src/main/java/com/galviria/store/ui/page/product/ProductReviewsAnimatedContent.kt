/*
 * Renders the product reviews screen inside an AnimatedVisibilityScope, wiring its back action to
 * the given callback and turning image and UGC-box clicks into view-model actions.
 */
package com.galviria.store.ui.page.product

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galviria.store.viewmodel.product.ProductDetailViewModel

/**
animated content of product reviews screen
 */
class ProductReviewsAnimatedContent(
    private val viewModel: ProductDetailViewModel,
    private val states: ProductDetailViewModel.ProductDetailStates,
    private val reviewScreenOnBack: () -> Unit
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // with(scope) makes the animation scope the receiver while the screen is composed, though
        // nothing below calls its members directly.
        with(scope) {
            // remember keyed on viewModel keeps the same lambda instance across recompositions, so
            // ProductReviewsScreen gets a stable parameter; a different view model yields a new
            // lambda.
            val onImagesClick =
                remember(viewModel) {
                    { reviewImages: List<String>, index: Int ->
                        viewModel.dispatch(
                            ProductDetailViewModel.ProductDetailViewAction.ShowImageBrowserScreen(
                                reviewImages,
                                index
                            )
                        )
                    }
                }
            // Forwards the four ints unchanged, in the same order, into a ShowUgcBox action.
            val onUgcBoxClick =
                remember(viewModel) {
                    { reviewCount: Int, reviewId: Int, reviewType: Int, customerId: Int ->
                        viewModel.dispatch(
                            ProductDetailViewModel.ProductDetailViewAction.ShowUgcBox(
                                reviewCount,
                                reviewId,
                                reviewType,
                                customerId
                            )
                        )
                    }
                }
            ProductReviewsScreen(
                states.productId,
                states.reviews,
                reviewScreenOnBack,
                onImagesClick,
                onUgcBoxClick
            )
        }
    }
}
