/*
 * Renders one cell of a lazy grid backed by a list of NeedCheckNumProduct values. The bits for
 * scope and index go into dirty, and then shouldExecute decides between skipToGroupEnd and drawing
 * NeedCheckNumProductItemWidget for that product in a replace group, traced only while tracing is
 * on.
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
class CheckNumItemsContentFor(
    internal val items: List<*>,
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        sourceInformation(composer, "C542@23993L22:LazyGridDsl.kt#7791vq")
        var dirty: Int
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // When bits 0x30 are clear, the index is compared, which adds 32 if it changed or 16 if it
        // is the same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // If the incoming changed value is 0 and nothing changed, dirty is 18, and 18 and 0x93 is
        // 18 rather than 146, so the widget still runs.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206, dirty, -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)"
                )
            }
            // A wrong element type or an index outside the list throws here.
            val product = this.items[index] as NeedCheckNumProduct
            composer.startReplaceGroup(1642433020)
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
