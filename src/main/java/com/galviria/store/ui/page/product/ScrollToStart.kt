/*
 * Animates a scroll state back to offset zero, suspending until the animation ends.
 */
package com.galviria.store.ui.page.product

import androidx.compose.foundation.ScrollState

private suspend fun scrollToStart(scrollState: ScrollState) =
    scrollState.animateScrollTo(0)
