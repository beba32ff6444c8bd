package com.galviria.store.ui.page.post

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun BottomPostCommentBoxContent(
    isExpanded: Boolean,
    scope: CoroutineScope,
    state: ModalBottomSheetState
) {
    if (isExpanded) {
        // show() suspends while the sheet animates, so it needs a coroutine. Every recomposition
        // with isExpanded true launches another call.
        scope.launch {
            state.show()
        }
    }
}
