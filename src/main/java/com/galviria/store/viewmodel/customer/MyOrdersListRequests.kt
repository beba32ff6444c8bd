/*
 * Exposes MyOrdersViewModel's four requests as suspend functions. Each builds a request object
 * from its arguments and the view model, then invokes it at once and returns what it returns.
 */
package com.galviria.store.viewmodel.customer

/**
 * The requests MyOrdersViewModel starts, each through its start, catch and collect handlers.
 */
internal suspend fun loadOrdersListInStatus(pageSize: Int, viewModel: MyOrdersViewModel) =
    MyOrdersViewModel_getOrdersListInStatusData_1(pageSize, viewModel)()

/**
 * loadingType is passed through unchanged to the list request.
 */
internal suspend fun loadOrdersListData(status: Int, page: Int, pageSize: Int, viewModel: MyOrdersViewModel, loadingType: Int) =
    MyOrdersViewModel_getOrdersListData_1(status, page, pageSize, viewModel, loadingType)()

internal suspend fun cancelOrderRequest(orderId: Int, productsAddToCart: Int, viewModel: MyOrdersViewModel) =
    MyOrdersViewModelCancelOrder(orderId, productsAddToCart, viewModel).invoke()

internal suspend fun confirmOrderReceiptRequest(orderId: Int, viewModel: MyOrdersViewModel) =
    ConfirmOrderReceipt(orderId, viewModel).invoke()
