/*
 * Draws a trailing more card for a flash sale list, whose click passes the list's type and link id
 * to the navigation callback.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import coil.ImageLoader

import com.galviria.store.data.model.mall.MallFlashSaleProductsList

internal class FlashSaleMoreItemContent(
    private val flashSaleProductsList: MallFlashSaleProductsList,
    private val imageLoader: ImageLoader,
    private val itemNavTo: (Int, Int) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // The list needs at least one product, or this index throws.
        val productImage = flashSaleProductsList.products[0].productImage
        val loader = imageLoader
        val function = itemNavTo
        val list = flashSaleProductsList
        // Keyed on the callback and the list, so the click lambda is rebuilt only when either one
        // changes.
        val onClick = remember(function, list) { { function(list.type, list.linkId) } }
        CategoryProductMoreItem(productImage, loader, onClick)
    }

}
