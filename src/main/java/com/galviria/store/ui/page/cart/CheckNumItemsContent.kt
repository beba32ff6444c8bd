/*
 * Draws one lazy grid cell from a list of NeedCheckNumProduct values. invoke adds the scope and
 * index comparison bits to the changed value, then either skips the cell or renders that index's
 * product inside a replace group, with trace events around it while tracing is on.
 */
package com.galviria.store.ui.page.cart

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.galviria.store.data.model.cart.NeedCheckNumProduct

/** Grid item content: renders the product at the given index. */
class CheckNumItemsContent(
    internal val items: List<*>,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C542@23993L22:LazyGridDsl.kt#7791vq")
        var dirty: Int
        // When both bits of 6 are clear, the scope's state is unknown, so the composer is asked; 4
        // means changed and 2 means same.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The cell may be skipped only when dirty and 0x93 is exactly 146. For example, changed
        // 128 with the same scope and index gives 2 or 16 or 128, which is 146.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206, dirty, -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)"
                )
            }
            // This throws if the index is out of range or if the element is not a
            // NeedCheckNumProduct.
            val product = this.items[index] as NeedCheckNumProduct
            composer.startReplaceGroup(1642214842)
            NeedCheckNumProductItemWidget(product, composer, 0)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
