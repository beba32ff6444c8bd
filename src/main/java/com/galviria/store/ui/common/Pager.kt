/*
 * Builds Compose UI for a swipeable pager with page dots, and a pager page that loads one product
 * image with Coil. HorizontalPagerWidget calls a caller-supplied lambda for each page with the
 * whole list and that page's item. ProductDetailImagePagerItem's first two parameters have that
 * same shape for string URLs. It reports taps as the list plus the tapped image's position.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.galviria.store.R
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.pink500

@Composable
fun <T> HorizontalPagerWidget(
    items: List<T>,
    activeColor: Color = pink500,
    inactiveColor: Color = gray300,
    itemContent: @Composable (items: List<T>, item: T) -> Unit
) {
    // One remembered state is shared by the pager and the indicator, so the dots follow the page
    // shown and the position survives recomposition.
    val state = rememberPagerState()
    Column(modifier = Modifier.fillMaxWidth()) {
        HorizontalPager(
            count = items.size,
            state = state
        ) { index ->
            val item = items[index]
            // The full list goes along with the item so page content can work out its own position
            // or pass the list on.
            itemContent(items, item)
        }
        HorizontalPagerIndicator(
            pagerState = state,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            activeColor = activeColor,
            inactiveColor = inactiveColor,
            indicatorWidth = 10.dp
        )
    }
}

@Composable
fun ProductDetailImagePagerItem(
    images: List<String>,
    image: String,
    imageLoader: ImageLoader? = null,
    onClick: (list: List<String>, idx: Int) -> Unit
) {
    SubcomposeAsyncImage(
        model = image,
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // indexOf returns the first equal string, so with [a, b, a] a tap on the third
                // page reports 0. An image not in images reports -1.
                onClick(images, images.indexOf(image))
            },
        contentScale = ContentScale.FillWidth
    ) {
        val state = painter.state
        // Only Loading and Error get the fallback; any other state renders the loaded content.
        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
            // 로딩 중이거나 실패하면 플레이스홀더 표시
            if (imageLoader != null) {
                // The placeholder is drawn through the caller's ImageLoader and kept at least 100
                // dp tall.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = R.drawable.placeholder_product_detail_p_img_gif,
                        imageLoader = imageLoader
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp),
                    contentScale = ContentScale.FillWidth
                )
            } else {
                // With no loader this spinner also stays up after a failed load.
                CircularProgressIndicator()
            }
        } else {
            SubcomposeAsyncImageContent()
        }
    }
}
