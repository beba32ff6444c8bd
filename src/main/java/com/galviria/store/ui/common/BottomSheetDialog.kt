/*
 * Shows a modal bottom sheet over a dimmed overlay, where the caller owns visibility and each
 * dismissal path only calls onDismissRequest. BottomSheetDialog stacks the fading overlay and the
 * sliding sheet in one Box and routes back presses and overlay taps according to its two flags.
 * InnerDialog keeps the drag offset and the measured sheet height in remembered state, moves the
 * sheet as the user drags down, and on release either asks for dismissal or springs back. The
 * sheet only animates out once the caller sets visible to false.
 */
package com.galviria.store.ui.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun BottomSheetDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    cancelable: Boolean = true,
    canceledOnTouchOutside: Boolean = true,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // The handler is enabled only while visible, so a hidden sheet leaves back presses to other
    // handlers. A visible sheet that is not cancelable still consumes the press and does nothing.
    BackHandler(enabled = visible) {
        if (cancelable) {
            onDismissRequest.invoke()
        }
    }
    Box(modifier = modifier) {
        // Background overlay
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(tween(durationMillis = 400, easing = LinearEasing)),
            exit = fadeOut(tween(durationMillis = 400, easing = LinearEasing))
        ) {
            // The overlay dismisses on tap only when canceledOnTouchOutside is true. This check
            // does not look at cancelable.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color(0x4D000000))
                    .clickableNoRipple { if (canceledOnTouchOutside) onDismissRequest.invoke() }
            )
        }
        // Inner dialog
        InnerDialog(
            boxScope = this@Box,
            visible = visible,
            cancelable = cancelable,
            onDismissRequest = onDismissRequest,
            content = content
        )
    }
}

@Composable
private fun InnerDialog(
    boxScope: BoxScope,
    visible: Boolean,
    cancelable: Boolean,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit
) {
    // offsetY is the raw drag target in pixels and is never negative. animatedOffsetY follows it
    // with the default spring, so setting it back to 0 glides the sheet home rather than jumping.
    var offsetY by remember { mutableStateOf(0f) }
    val animatedOffsetY by animateFloatAsState(targetValue = offsetY)
    // The height is updated on every placement and sets the release threshold. For a 600px sheet,
    // a drag released beyond 300px dismisses.
    var bottomSheetHeight by remember { mutableStateOf(0f) }
    // Running in the parent's BoxScope makes align(Alignment.BottomCenter) available for pinning
    // the sheet to the bottom.
    boxScope.run {
        // Draggable bottom sheet
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier.align(Alignment.BottomCenter)
                .clickableNoRipple(onClick = { })
                .onGloballyPositioned { coordinates ->
                    bottomSheetHeight = coordinates.size.height.toFloat()
                }
                .offset {
                    // The lambda reads the animated value at placement time, so drag movement does
                    // not recompose the content.
                    IntOffset(
                        x = 0,
                        y = animatedOffsetY.roundToInt()
                    )
                }
                .draggable(
                    orientation = Orientation.Vertical,
                    state = rememberDraggableState { delta ->
                        offsetY = (offsetY + delta).coerceAtLeast(0f)
                    },
                    onDragStarted = {
                    },
                    onDragStopped = {
                        if (cancelable && offsetY > bottomSheetHeight / 2) {
                            // offsetY is not cleared here. The sheet slides out from where it was
                            // dragged, and onDispose resets the offset afterwards.
                            onDismissRequest.invoke()
                        } else {
                            // A short drag, or any drag on a non-cancelable sheet, animates back
                            // to the resting position.
                            offsetY = 0f
                        }
                    }
                ),
            enter = slideInVertically(
                tween(durationMillis = 400, easing = LinearOutSlowInEasing),
                initialOffsetY = { it * 2 }
            ),
            exit = slideOutVertically(
                tween(durationMillis = 400, easing = LinearOutSlowInEasing),
                targetOffsetY = { it }
            )
        ) {
            // Reset the drag offset once the sheet leaves the composition
            DisposableEffect(null) {
                // This runs when AnimatedVisibility drops the content after the exit animation, so
                // the next showing starts undragged.
                onDispose {
                    offsetY = 0f
                }
            }
            // Only the top corners are rounded, because the sheet sits on the bottom edge.
            Box(modifier = Modifier.clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))) {
                content.invoke()
            }
        }
    }
}

/**
 * composed gives each use its own remembered interaction source, and a null indication removes the
 * ripple.
 */
private fun Modifier.clickableNoRipple(onClick: () -> Unit) = composed {
    this.clickable(
        indication = null,
        interactionSource = remember { MutableInteractionSource() }
    ) {
        onClick.invoke()
    }
}
