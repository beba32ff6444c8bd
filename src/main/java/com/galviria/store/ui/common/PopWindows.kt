package com.galviria.store.ui.common

import androidx.compose.runtime.Composable

/**
 * The global popup layer that MainActivity draws above MicAppUI. No screen of the app opens a
 * popup through it, so it draws nothing.
 */
object PopWindows {
    @Composable
    fun PopWin() {
    }
}
