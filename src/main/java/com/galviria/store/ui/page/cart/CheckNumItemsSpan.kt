package com.galviria.store.ui.page.cart

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Maps a grid index to the span of the item at that position. */
class CheckNumItemsSpan(
    internal val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    internal val items: List<*>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span is computed from the item rather than its index, so reordering items carries each
     * item's span with it.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        this.span(scope, this.items[index])
}
