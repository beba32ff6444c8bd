/*
 * Animates the pager to the page index fixed at construction; it must be called from a coroutine.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.pager.PagerState

class ReferTransTabScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) {
    suspend operator fun invoke() {
        pagerState.animateScrollToPage(index)
    }
}
