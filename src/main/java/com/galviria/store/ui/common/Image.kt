/*
 * Shows a list of image URLs in a full-screen black dialog as a swipeable pager whose pages can
 * each be pinch-zoomed, panned and double-tap zoomed. ImageBrowserScreen hosts the pager, page
 * indicator and a back button, and passes each URL to ImageBrowserItem. Each item keeps its own
 * scale and offset state, updates them from a custom transform detector and a double-tap detector,
 * and clamps panning through calOffset using the size recorded in the graphics layer. The
 * transform detector consumes pointer moves only while the item is zoomed, so at scale 1
 * horizontal drags reach the pager and swipe pages.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import com.google.accompanist.pager.rememberPagerState
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import kotlin.math.PI
import kotlin.math.abs

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImageBrowserScreen(
    images: List<String>,
    page: Int = 0,
    onBack: () -> Unit
) {
    // The pager starts on the page index passed in, and the same state drives both the pager and
    // the indicator.
    val pageState = rememberPagerState(initialPage = page)
    // Turning off the platform default width lets the black box fill the whole screen; a dismiss
    // request such as back press goes to onBack.
    Dialog(
        onDismissRequest = {
            onBack()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        ),
    ) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.TopStart) {
            // For an empty list nothing but the black background is drawn, and only a dismiss
            // request can close the dialog.
            if (images.isNotEmpty()) {
                // Each page receives the pager scope as `this` so the item can tell when it has
                // scrolled fully away and reset its zoom.
                HorizontalPager(
                    count = images.size,
                    modifier = Modifier.fillMaxSize(),
                    state = pageState,
                    contentPadding = PaddingValues(0.dp)
                ) { page ->
                    ImageBrowserItem(images[page], page, this, onBack)
                }
                HorizontalPagerIndicator(
                    pagerState = pageState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(20.dp),
                    activeColor = pink500,
                    inactiveColor = gray300,
                    indicatorWidth = 10.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .align(Alignment.TopStart)
                        .padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping this 40dp area in the top-left corner calls onBack.
                    IconButton(
                        onClick = { onBack() },
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.CenterVertically)
                    ) {

                    }
                }

                LaunchedEffect(pageState) {
                    snapshotFlow {
                        pageState
                    }.collect {
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImageBrowserItem(
    image: String,
    page: Int = 0,
    pagerScope: PagerScope? = null,
    onBack: () -> Unit
) {
    // Scale is kept between 1 and 3, and offset is the layer translation in pixels; both belong to
    // this one page.
    var scale by remember { mutableStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    // Holds the layer size last recorded by graphicsLayer; it stays Size.Unspecified until the
    // layer runs, and calOffset then returns a zero offset.
    var imgSize = Size.Unspecified
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = Color.Black
    ) {
        AsyncImage(
            model = image,
            modifier = Modifier
                .graphicsLayer {
                    // The measured size is stored here because the gesture handlers need it to
                    // work out how far the zoomed image may pan.
                    imgSize = this.size
                    scaleX = scale
                    scaleY = scale
                    translationX = offset.x
                    translationY = offset.y
                    if (pagerScope != null) {
                        // An offset of exactly 1 means this page sits a full page away from the
                        // current position, so its zoom and pan are reset and it comes back
                        // unzoomed.
                        if (abs(pagerScope.calculateCurrentOffsetForPage(page)) == 1f) {
                            scale = 1f
                            offset = Offset.Zero
                        }
                    }
                }
                .pointerInput("transform") {
                    // The returned flag is true whenever scale is not 1, which makes the detector
                    // consume the moves so the pager does not swipe while the image is zoomed.
                    detectCustomTransformGestures { centroid, pan, zoom, rotation ->
                        var isInvalidPosition = false
                        // Zoom multiplies the scale, which is then held in [1, 3]; for example 2.5
                        // times 1.5 gives 3.75, which becomes 3.
                        scale = (scale * zoom).coerceAtLeast(minimumValue = 1f)
                        scale = if (scale > 3f) 3f else scale
                        // The pan is added to the current offset and then clamped to the limits
                        // for the new scale.
                        offset = calOffset(imgSize, scale, offset + pan
                        ) { isInvalidPosition = it }
                        isInvalidPosition
                    }
                }
                .pointerInput("tap") {
                    // A double tap toggles between 1x and 2x. rep is the vector from the tap point
                    // to the image centre, shifted by the current offset. For a 1000x800 image
                    // with zero offset, a tap at (700,400) gives rep (-200,0) and offset (-400,0),
                    // which brings the tapped point to the centre at 2x.
                    detectTapGestures(onDoubleTap = { o ->
                        val cent = Offset(imgSize.width / 2f, imgSize.height / 2f)
                        val rep = (offset + cent) - o
                        scale = if (scale > 1f) 1f else 2f
                        offset = if (scale > 1f) {
                            calOffset(imgSize, scale, rep * 2f)
                        } else {
                            // Zooming back out to 1x also clears the pan.
                            Offset.Zero
                        }
                    })
                },
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Works like the standard transform detector, except that onGesture returns whether this event's
 * moved pointers should be consumed; rotation is reported unless panZoomLock locks it out.
 */
suspend fun PointerInputScope.detectCustomTransformGestures(
    panZoomLock: Boolean = false,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float) -> Boolean
) {
    // All accumulators are reset for each new gesture.
    awaitEachGesture {
        var rotation = 0f
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        var lockedToPanZoom = false

        // Wait for at least one pointer to press down
        awaitFirstDown(requireUnconsumed = false)

        do {
            val event = awaitPointerEvent()
            // If any change was already consumed by another handler, this event is skipped and the
            // loop ends.
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val eventZoom = event.calculateZoom()
                val eventRotation = event.calculateRotation()
                val eventPan = event.calculatePan()

                // Until the touch slop is passed, motion is summed and turned into pixel
                // distances. For example, a centroid size of 200 with zoom 1.05 gives 10px, and
                // rotation in degrees becomes arc length.
                if (!pastTouchSlop) {
                    zoom *= eventZoom
                    rotation += eventRotation
                    pan += eventPan

                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                    val panMotion = pan.getDistance()

                    if (zoomMotion > touchSlop ||
                        rotationMotion > touchSlop ||
                        panMotion > touchSlop
                    ) {
                        pastTouchSlop = true
                        // Rotation is locked out only if panZoomLock is set and the rotation
                        // stayed under the slop when the slop was first passed.
                        lockedToPanZoom = panZoomLock && rotationMotion < touchSlop
                    }
                }

                if (pastTouchSlop) {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    val effectiveRotation = if (lockedToPanZoom) 0f else eventRotation
                    var invoked = false
                    // Events that carry no change skip onGesture, so invoked stays false and
                    // nothing is consumed.
                    if (effectiveRotation != 0f || eventZoom != 1f || eventPan != Offset.Zero) {
                        invoked = onGesture(centroid, eventPan, eventZoom, effectiveRotation)
                    }

                    // The Boolean from onGesture decides whether each moved pointer's change is
                    // consumed.
                    event.changes.forEach { pointerInputChange ->
                        if (pointerInputChange.positionChanged()) {
                            // Only changes that moved are consumed, and only when onGesture
                            // returned true.
                            if (invoked) {
                                pointerInputChange.consume()
                            }
                        }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
    }
}

// Clamps the offset so the scaled image does not move past its own edges
private fun calOffset(
    imgSize: Size,
    scale: Float,
    offsetChanged: Offset,
    isInvalid: (Boolean) -> Unit = {}
): Offset {
    // Before the layer has a size there are no limits to compute, so the offset is reset to zero.
    if (imgSize == Size.Unspecified) return Offset.Zero
    // The limit is half of the extra width the scaling adds; for example, width 1000 at scale 2
    // gives 500.
    val mxOffsetX = (imgSize.width * (scale - 1f)) / 2f
    val mxOffsetY = (imgSize.height * (scale - 1f)) / 2f
    var newOffset = offsetChanged
    // An offset beyond the limit becomes ±limit with its sign kept: |x|·max/x turns -700 into -500
    // when max is 500.
    if ((abs(offsetChanged.x) - mxOffsetX) > 0f) {
        newOffset = newOffset.copy(x = (abs(offsetChanged.x) * mxOffsetX) / offsetChanged.x)
    }
    if ((abs(newOffset.y) - mxOffsetY) > 0f) {
        newOffset = newOffset.copy(y = (abs(newOffset.y) * mxOffsetY) / newOffset.y)
    }
    // The callback reports false only at exactly 1x, which is what lets unzoomed drags pass
    // through to the pager.
    if (scale == 1f) {
        isInvalid(false)
    } else {
        isInvalid(true)
    }
    return newOffset
}
