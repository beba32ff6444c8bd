/*
 * Jumps the pager straight to the given page index without animation, suspending until the jump is
 * done.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.pager.PagerState

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal suspend fun scrollPagerToIndex(
    pagerState: PagerState,
    index: Int
) {
    pagerState.scrollToPage(index)
}
