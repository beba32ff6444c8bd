package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import coil.ImageLoader

import com.galviria.store.data.model.mall.MallFlashSaleProductsList

/**
 * Renders the trailing "more" tile of a flash sale row; clicking it opens the list's own target.
 */
internal class FlashSaleMoreItemContent(
    private val flashSaleProductsList: MallFlashSaleProductsList,
    private val imageLoader: ImageLoader,
    private val itemNavTo: (Int, Int) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed since the last composition: keep the previous content
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    695398166,
                    changed,
                    -1,
                    "com.galviria.store.ui.page.mall.MallFlashSaleProductsListWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MallWidget.kt:801)"
                )
            }
            // The first product's image represents the whole list, so an empty product list throws
            // here.
            val productImage = flashSaleProductsList.products[0].productImage
            val loader = imageLoader
            composer.startReplaceGroup(1798263909)
            // Both inputs are compared so the click lambda is rebuilt whenever the navigation
            // callback or the list changes.
            val invalid = composer.changed(itemNavTo) or composer.changedInstance(flashSaleProductsList)
            val function = itemNavTo
            val list = flashSaleProductsList
            var rememberedValue = composer.rememberedValue()
            // Composer.Empty marks the first composition, when nothing has been remembered yet.
            if (invalid || rememberedValue === Composer.Empty) {
                // Type and linkId are read at click time from the captured list, not from the
                // product.
                rememberedValue = { function(list.type, list.linkId) }
                composer.updateRememberedValue(rememberedValue)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = rememberedValue as () -> Unit
            composer.endReplaceGroup()
            CategoryProductMoreItem(productImage, loader, onClick, composer, 0, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
