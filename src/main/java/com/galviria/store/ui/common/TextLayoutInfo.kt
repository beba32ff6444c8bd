/*
 * Draws one line of text that, when wider than its slot, scrolls left in a loop with a trailing
 * copy and faded edges. A SubcomposeLayout measures the text and records the text and container
 * widths into state. A LaunchedEffect keyed on that state restarts the scroll animation whenever
 * either width changes. The layout reads the animated offset only while placing its children.
 */
package com.galviria.store.ui.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.roundToInt

/**
 * Pixel widths from the latest measure; when two measures give equal values, the scroll effect is
 * not restarted.
 */
private data class TextLayoutInfo(
    val textWidth: Int,
    val containerWidth: Int
)

/**
 * One line of text that scrolls right to left when it is wider than its container, followed by a
 * second copy after a gap, with edges fading into [background]. Text that fits stands still.
 */
@Composable
fun MarqueeTextWidget(
    text: String,
    modifier: Modifier = Modifier,
    background: Color = Color.White,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) {
    /**
     * Space between the end of the text and its copy, in pixels at the current density.
     */
    val gap = with(LocalDensity.current) { 40.dp.roundToPx() }
    var layoutInfo by remember { mutableStateOf<TextLayoutInfo?>(null) }
    val offset = remember { Animatable(0f) }
    val line = @Composable {
        Text(text, color = color, fontSize = fontSize, fontWeight = fontWeight, maxLines = 1, softWrap = false)
    }
    SubcomposeLayout(modifier.clipToBounds()) { constraints ->
        val free = constraints.copy(minWidth = 0, maxWidth = Constraints.Infinity)
        val main = subcompose(MarqueeLayers.MainText, line).first().measure(free)
        val info = TextLayoutInfo(main.width, constraints.maxWidth)
        // Writing only on change keeps the state, and so the effect, from resetting on every
        // measure pass.
        if (layoutInfo != info) layoutInfo = info
        val scrolling = info.textWidth > info.containerWidth
        val secondary = if (scrolling) subcompose(MarqueeLayers.SecondaryText, line).first().measure(free) else null
        val edges = if (scrolling) subcompose(MarqueeLayers.EdgesGradient) {
            Row {
                Box(Modifier.width(10.dp).fillMaxHeight().background(Brush.horizontalGradient(listOf(background, Color.Transparent))))
                Spacer(Modifier.weight(1f))
                Box(Modifier.width(10.dp).fillMaxHeight().background(Brush.horizontalGradient(listOf(Color.Transparent, background))))
            }
        }.first().measure(Constraints.fixed(info.containerWidth, main.height)) else null
        // Width is clamped to the constraints, so overflowing text takes the maximum width and
        // clipToBounds hides the rest.
        layout(constraints.constrainWidth(main.width), main.height) {
            // Offset is read here, inside placement, so each animation frame re-places the
            // children.
            val x = offset.value.roundToInt()
            main.place(x, 0)
            secondary?.place(x + main.width + gap, 0)
            edges?.place(0, 0)
        }
    }
    LaunchedEffect(layoutInfo) {
        val info = layoutInfo ?: return@LaunchedEffect
        // Resetting first leaves text that now fits at rest at x 0.
        offset.snapTo(0f)
        if (info.textWidth <= info.containerWidth) return@LaunchedEffect
        // With text 500 px and gap 40 px, distance is 540 and the tween lasts 5400 ms; at -540 the
        // copy sits at x 0, where the first line started, so snapping back is seamless.
        val distance = info.textWidth + gap
        while (true) {
            offset.animateTo(-distance.toFloat(), tween(distance * 10, easing = LinearEasing))
            offset.snapTo(0f)
            delay(1000)
        }
    }
}
