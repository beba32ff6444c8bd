/*
 * Tells the view model which status row position to use, snapped to 0 or 3.
 */
package com.galviria.store.ui.page.customer

import com.galviria.store.viewmodel.customer.MyOrdersViewModel

internal fun setLazyRowIndexStatus(
    viewModel: MyOrdersViewModel,
    index: Int,
) {
    // Index 5 sends 3; index 2 sends 0.
    if (index >= 3)
        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.SetStatusLazyRowIndex(3))
    else
        viewModel.dispatch(MyOrdersViewModel.MyOrdersViewAction.SetStatusLazyRowIndex(0))
}
