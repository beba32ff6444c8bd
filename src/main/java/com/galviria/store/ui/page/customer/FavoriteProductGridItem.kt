/*
 * Draws one cell of a paged favorites grid. The caller invokes an instance with a grid index, and
 * the paged product at that index is paired with any locally changed favorite entry for the same
 * product id. Both are then passed to FavoriteProductItem.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems

import coil.ImageLoader

import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.favorite.FavoriteProduct

class FavoriteProductGridItem(
    private val products: LazyPagingItems<FavoriteProduct>,
    private val navController: NavController,
    private val changedList: List<FavoriteItem>,
    private val imageLoader: ImageLoader,
    private val addToFavoritesToggle: (FavoriteItem) -> Unit,
) {
    @Composable
    operator fun invoke(lazyGridItemScope: LazyGridItemScope, index: Int) {
        // Reading by index lets paging load nearby pages. A slot that is still loading is null and
        // draws nothing.
        products[index]?.let { favProduct ->
            val item = changedList.firstOrNull { it.productId == favProduct.id }
            FavoriteProductItem(
                navController,
                favProduct,
                item,
                imageLoader,
                addToFavoritesToggle,
            )
        }
    }
}
