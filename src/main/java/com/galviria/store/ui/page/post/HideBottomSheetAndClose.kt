/*
 * Suspends until the sheet finishes hiding, and only then runs close.
 */
package com.galviria.store.ui.page.post

import androidx.compose.material.ModalBottomSheetState

private suspend fun hideBottomSheetAndClose(state: ModalBottomSheetState, close: () -> Unit) {
    state.hide()
    close()
}
