package com.galviria.store.ui.page.search

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

class LeftListItemCollector(
    private val leftListScrollState: LazyListState,
    private val currentLeftListItem: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // The selection is updated before scrolling, so the highlight changes without waiting for
        // the suspending scroll animation.
        currentLeftListItem.intValue = value
        // Near the top the list is reset to the start; further down the selection is kept two rows below the top.
        if (value < 7) {
            leftListScrollState.animateScrollToItem(0)
        }
        if (value >= 7) {
            leftListScrollState.animateScrollToItem(value - 2)
        }
    }
}
