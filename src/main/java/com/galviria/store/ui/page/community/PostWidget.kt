package com.galviria.store.ui.page.community

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.galviria.store.R
import com.galviria.store.data.model.community.PostImageItem
import com.galviria.store.ui.theme.Pink100
import com.galviria.store.ui.theme.Pink300

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PostImagePagerModuleWidget(
    imagesList: List<PostImageItem>,
    navTo: (Int, Int, String) -> Unit,
    imageLoader: ImageLoader
) {
    // The size is read through a lambda, so the page count follows changes to imagesList.
    val pagerState = rememberPagerState(
        pageCount = { imagesList.size }
    )

    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize().background(Color.Black)
        ) { page ->
            val currentImage = imagesList[page].image
            // Keyed on the list and navTo so the click handler never calls a stale list or
            // callback.
            val performClick = remember(page, imagesList, navTo) {
                {
                    // A linkType of 0 or less means the image has no target, so the click does
                    // nothing.
                    if (imagesList[page].linkType > 0) {
                        navTo(
                            imagesList[page].linkType,
                            imagesList[page].linkId,
                            imagesList[page].linkContent
                        )
                    }
                }
            }

            SubcomposeAsyncImage(
                model = currentImage,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clickable(onClick = performClick),
                contentScale = ContentScale.FillWidth,
                content = {
                    // 加载中或失败时显示占位动图
                    if (painter.state is AsyncImagePainter.State.Success) {
                        SubcomposeAsyncImageContent()
                    } else {
                        // Every non-Success state, both loading and error, shows the placeholder
                        // through the passed imageLoader.
                        AsyncImage(
                            model = R.drawable.loading,
                            contentDescription = null,
                            imageLoader = imageLoader
                        )
                    }
                }
            )
        }

        // 页码指示条
        if (imagesList.size > 1) {
            // This band is drawn over the bottom 14dp of the pager, not below it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(14.dp)
                    .background(Color.White)
                    .align(Alignment.BottomCenter)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Segments up to and including the current page use Pink300, so the bar fills
                    // as the user swipes, e.g. on page 2 of 5, segments 0 to 2 are highlighted.
                    repeat(imagesList.size) { iteration ->
                        val color = if (iteration <= pagerState.currentPage) Pink300 else Pink100
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(
                                    Math.rint((100 / imagesList.size).toDouble())
                                        .toFloat()
                                )
                                .height(2.dp)
                                .background(color)
                        )
                        // The 2dp white gap goes only between segments, never after the last one.
                        if (iteration < imagesList.size - 1) {
                            Spacer(
                                modifier = Modifier
                                    .width(2.dp)
                                    .height(2.dp)
                                    .background(Color.White)
                            )
                        }
                    }
                }
            }
        }
    }
}
