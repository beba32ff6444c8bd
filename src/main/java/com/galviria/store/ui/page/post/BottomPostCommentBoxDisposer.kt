/*
 * Runs the given close callback when Compose disposes the effect that returned it.
 */
package com.galviria.store.ui.page.post

import androidx.compose.runtime.DisposableEffectResult

internal class BottomPostCommentBoxDisposer(private val close: () -> Unit): DisposableEffectResult {
    override fun dispose() {
       close()
    }
}
