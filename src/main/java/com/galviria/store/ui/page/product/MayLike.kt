/*
 * Lays out a full-width, top-aligned column holding a grid of suggested products. The paging
 * items, navigation controller, favorites list and favorite-toggle callback go unchanged to
 * ProductsLazyGrid, which draws the grid.
 */
package com.galviria.store.ui.page.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems

import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.ui.page.category.ProductsLazyGrid

@Composable
fun MayLikeProductsListWidget(
    navController: NavController,
    products: LazyPagingItems<Product>,
    changedList: List<FavoriteItem>,
    addToFavoritesToggle: (FavoriteItem) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // While itemCount is 0 (nothing loaded yet, or an empty result), no grid is composed and
        // the column is empty. Reading itemCount from LazyPagingItems triggers recomposition once
        // pages arrive.
        if (products.itemCount > 0) ProductsLazyGrid(
            navController,
            products,
            changedList,
            addToFavoritesToggle
        )
    }
}
