/*
 * Turns view-model events into UI effects: NavTo navigates to its route, and ShowMessage shows a
 * snackbar.
 */
package com.galviria.store.ui.page.product

import androidx.compose.material.ScaffoldState
import androidx.navigation.NavController
import com.galviria.store.viewmodel.product.ProductDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ProductDetailEventCollector(
    private val navController: NavController,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : FlowCollector<ProductDetailViewModel.ProductDetailViewEvent> {
    override suspend fun emit(event: ProductDetailViewModel.ProductDetailViewEvent) {
        // ShowMessage is launched in the scope rather than awaited, so emit returns without
        // waiting for the snackbar to be dismissed and the next event can be collected.
        when (event) {
            is ProductDetailViewModel.ProductDetailViewEvent.NavTo -> navController.navigate(event.route)
            is ProductDetailViewModel.ProductDetailViewEvent.ShowMessage -> scope.launch { scaffoldState.snackbarHostState.showSnackbar(event.message) }
        }
    }
}
