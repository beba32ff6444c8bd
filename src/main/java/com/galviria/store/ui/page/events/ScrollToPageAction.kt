/*
 * Wraps a jump to a fixed pager page as a no-argument callback. Each call launches a new
 * main-thread coroutine that moves the pager there without animation.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScrollToPageAction(
    private val pagerState: PagerState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        CoroutineScope(Dispatchers.Main).launch {
            pagerState.scrollToPage(index)
        }
    }
}
