/*
 * Shows a generic horizontal banner carousel that advances one page every 3.5 seconds and wraps
 * around, with a page indicator drawn over each page. Dragging pauses auto-advance, and any later
 * pager interaction resumes it if the caller enabled it. ImageBannerItem is a ready-made page
 * body: it loads a remote banner image, shows a GIF placeholder or a spinner while loading or on
 * error, and navigates through pageRoute when tapped.
 */
package com.galviria.store.ui.common

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.annotation.ExperimentalCoilApi
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.galviria.store.R
import com.galviria.store.data.model.mall.BannerTopItem
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.pageRoute
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun <T> Banner(
    modifier: Modifier = Modifier,
    items: List<T>,
    onItemClick: ((T) -> Unit)? = null,
    autoLoop: Boolean = true,
    activeIndicatorColor: Color = pink500,
    inactiveIndicatorColor: Color = gray300,
    itemContent: @Composable (T) -> Unit,
) {
    val state = rememberPagerState(initialPage = 0)
    val scope = rememberCoroutineScope()
    // Starts from the autoLoop argument and is then flipped only by the interaction collector
    // below.
    val isAutoLoop = remember { mutableStateOf(autoLoop) }

    // 监听 Pager 拖拽事件，停止动画事件
    val interactionSource = state.interactionSource
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            // Any interaction other than a drag start, including the drag's stop or cancel, turns
            // auto-loop back on, but only when the autoLoop parameter was true.
            isAutoLoop.value = autoLoop && it !is DragInteraction.Start
        }
    }

    if (isAutoLoop.value && items.isNotEmpty()) {
        // Keyed on currentPage, so every page change from a swipe or auto-scroll cancels the
        // pending timer and starts a fresh 3.5 s wait. When isAutoLoop turns false this block
        // leaves composition, which also cancels any pending delay.
        LaunchedEffect(state.currentPage) {
            delay(3500)
            // Wraps to the first page; with 3 items, page 2 gives (2 + 1) % 3 = 0. The isNotEmpty
            // check above keeps the modulo from dividing by zero.
            val nextPage = (state.currentPage + 1) % items.size
            scope.launch {
                state.animateScrollToPage(nextPage)
            }
        }
    }
    val count = items.size
    HorizontalPager(
        count = count,
        modifier = Modifier
            .clickable {
                // The click handler sits on the whole pager and reports the item of the current
                // page.
                onItemClick?.invoke(items[state.currentPage])
            }
            .then(modifier),
        state = state
    ) { page ->
        Box(modifier = Modifier.fillMaxWidth()) {
            itemContent(items[page])

            // Placed inside each page's Box, so every page draws its own indicator at the bottom
            // centre over the item content.
            HorizontalPagerIndicator(
                pagerState = state,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(8.dp),
                activeColor = activeIndicatorColor,
                inactiveColor = inactiveIndicatorColor
            )
        }
    }
}

@ExperimentalCoilApi
@ExperimentalAnimationApi
@Composable
fun ImageBannerItem(
    navController: NavController,
    item: BannerTopItem,
    imageLoader: ImageLoader? = null
) {
    SubcomposeAsyncImage(
        model = item.image,
        contentDescription = item.title,
        contentScale = ContentScale.FillWidth,
        modifier = Modifier
            .padding(0.dp)
            .fillMaxWidth()
            .clickable {
                // Only a type above zero is routed; a type of zero or less makes the banner a
                // plain image.
                if (item.type > 0) {
                    pageRoute(navController, item.type, item.linkId, item.linkContent)
                }
            }
    ) {
        // Loading and Error are handled the same way, so a failed load keeps showing the
        // placeholder.
        when (painter.state) {
            is AsyncImagePainter.State.Loading,
            is AsyncImagePainter.State.Error -> {
                // Given a loader, the GIF placeholder is drawn with a 100 dp minimum height, so
                // the banner keeps some height before the real image arrives.
                imageLoader?.let {
                    val gifPainter = rememberAsyncImagePainter(
                        model = R.drawable.placeholder_mall_top_banner_gif,
                        imageLoader = it
                    )

                    Image(
                        painter = gifPainter,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .padding(0.dp)
                            .fillMaxWidth()
                            .heightIn(min = 100.dp)
                    )
                }

                // Without a loader the GIF cannot be shown, so a progress spinner is drawn
                // instead.
                if (imageLoader == null) {
                    CircularProgressIndicator()
                }
            }
            else -> SubcomposeAsyncImageContent()
        }
    }
}
