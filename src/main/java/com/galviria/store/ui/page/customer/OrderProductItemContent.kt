package com.galviria.store.ui.page.customer

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import coil.ImageLoader
import com.galviria.store.data.model.order.OrderProductsItem

// Grid cell content showing the product at the given index
fun OrderProductItemContent(
    items: List<OrderProductsItem>,
    imageLoader: ImageLoader
): @Composable LazyGridItemScope.(index: Int) -> Unit = { index ->
    val item = items[index]
    OrdersListProductItem(
        imageLoader = imageLoader,
        product = item
    )
}
