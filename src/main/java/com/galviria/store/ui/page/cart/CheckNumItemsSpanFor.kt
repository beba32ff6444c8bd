package com.galviria.store.ui.page.cart

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Maps a grid index to the span of the item at that position. */
class CheckNumItemsSpanFor(
    internal val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    internal val items: List<*>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The span follows the item, so moving an item within items moves its span too.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        this.span(scope, this.items[index])
}
