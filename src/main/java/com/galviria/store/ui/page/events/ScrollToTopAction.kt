/*
 * Animates the held scroll state back to offset 0, suspending until the animation ends.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

private class ScrollToTopAction(
    private val scrollState: ScrollState
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scrollState.animateScrollTo(0)
    }
}
