package com.galviria.store.ui.page.post

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun BottomPostCommentBoxContent(
    isExpanded: Boolean,
    scope: CoroutineScope,
    state: ModalBottomSheetState
) {
    LaunchedEffect(isExpanded) {
        if (isExpanded) {
            // show() suspends while the sheet animates, so it needs a coroutine. It runs once
            // each time isExpanded becomes true.
            state.show()
        }
    }
}
