package com.galviria.store.ui.page.customer

import androidx.compose.foundation.pager.PagerState

/**
 * Scrolls the pager to the specified page index.
 *
 * @param pagerState [PagerState]
 * @param index Int
 */
private suspend fun scrollToPage(pagerState: PagerState, index: Int) {
    // Animates through the pages in between rather than jumping; suspends until the animation
    // ends.
    pagerState.animateScrollToPage(index)
}
