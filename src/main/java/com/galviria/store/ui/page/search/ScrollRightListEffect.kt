/*
 * Animates the right list to the index fixed at construction; call it from a coroutine.
 */
package com.galviria.store.ui.page.search

import androidx.compose.foundation.lazy.LazyListState

class ScrollRightListEffect(
    private val rightListScrollState: LazyListState,
    private val index: Int
) {
    suspend operator fun invoke() {
        rightListScrollState.animateScrollToItem(index)
    }
}
