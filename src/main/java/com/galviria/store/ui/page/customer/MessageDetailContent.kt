/*
 * Holds one message and a back callback, then renders MessageDetailScreen for that message inside
 * an animated-visibility scope.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import com.galviria.store.data.model.customer.Message

class MessageDetailContent(
    private val detailState: Message,
    private val messageDetailScreenOnBack: () -> Unit,
) {
    @Composable
    fun AnimatedVisibilityScope.invoke() {
        // The message's own messageId is passed alongside the whole message.
        MessageDetailScreen(
            detailState.messageId,
            detailState,
            messageDetailScreenOnBack
        )
    }
}
