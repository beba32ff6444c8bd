package com.galviria.store.ui.page.mall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import coil.ImageLoader

import com.galviria.store.data.model.category.Product

/**
 * Draws one flash sale product cell for the lazy list at the given index.
 */
class FlashSaleItemsContent(
    private val items: List<Any?>,
    private val imageLoader: ImageLoader,
    private val itemNavTo: (Int, Int) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C178@8826L22:LazyDsl.kt#428nma")
        var dirty: Int
        // Work out which parameters changed unless the caller already knows
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Bits 16 and 32 do the same for index, so a new position forces recomposition.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // 146 means both parameters were reported unchanged; only then may the body be skipped.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // Every entry in items must be a Product, or this cast throws.
            val product = items[index] as Product
            composer.startReplaceGroup(-88814336)
            CategoryProductItem(product, imageLoader, itemNavTo, composer, 0, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

}
