/*
 * A no-argument callback that jumps the pager straight to a fixed page.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ScrollPagerOnMain(
    private val pagerState: PagerState,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        // Each call launches on a fresh main-thread scope and returns before the scroll runs.
        CoroutineScope(Dispatchers.Main).launch {
            pagerState.scrollToPage(index)
        }
    }
}
