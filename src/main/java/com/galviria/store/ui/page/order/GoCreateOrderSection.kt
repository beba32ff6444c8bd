/*
 * Renders the order-creation button for the address confirmation list. A tap dispatches
 * GoCreateOrder to the view model, and the remembered lambda stays the same instance across
 * recompositions while the view model is unchanged.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galviria.store.viewmodel.order.ConfirmAddressViewModel

class GoCreateOrderSection(private val viewModel: ConfirmAddressViewModel) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        GoCreateOrderButtonWidgetOld(
            onClick = remember(viewModel) {
                { viewModel.dispatch(ConfirmAddressViewModel.ConfirmAddressViewAction.GoCreateOrder) }
            }
        )
    }
}
