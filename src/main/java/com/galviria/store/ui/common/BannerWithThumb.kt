/*
 * Shows a swipeable banner of full-width images with a row of tappable thumbnails beneath it, one
 * for each item. The starting page is found by matching each item's value against the selected
 * value. The same pager state drives both the large images and the thumbnail borders. Tapping a
 * thumbnail only reports that item's value through the callback, so the caller decides which value
 * is selected next.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.galviria.store.R
import com.galviria.store.data.model.common.BannerWithThumbItem
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Pink500

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> BannerWithThumb(
    itemsList: List<BannerWithThumbItem<T>>,
    selectedValue: T,
    activeIndicatorColor: Color = Pink500,
    inactiveIndicatorColor: Color = Gray300,
    itemClick: (T) -> Unit
) {
    // firstOrNull keeps the first match when values repeat; for values [A, B, C] with B selected,
    // it picks the second item.
    val selectedItem = itemsList.firstOrNull() {
        it.value == selectedValue
    }
    // indexOf finds that item's position, 1 in the example, which becomes the pager's starting
    // page.
    val selectedIndex = itemsList.indexOf(selectedItem)
    val pagerState = rememberPagerState(selectedIndex)
    // A thumbnail tap changes the selected value; the pager follows it to that page.
    LaunchedEffect(selectedIndex) {
        if (selectedIndex >= 0) pagerState.scrollToPage(selectedIndex)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalPager(
            count = itemsList.size,
            state = pagerState
        ) {
            // it is the page index, running from 0 to itemsList.size - 1.
            val currentItem = itemsList[it]
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // The item's text doubles as the accessibility description for the large image,
                // and the placeholder shows while the image loads.
                AsyncImage(
                    model = currentItem.image,
                    contentDescription = currentItem.text,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = painterResource(R.drawable.placeholder_gift_card),
                    contentScale = ContentScale.FillWidth
                )
            }
        }
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each thumbnail is added as its own lazy item, so index lines up with the pager's
            // page numbers.
            itemsList.forEachIndexed { index, item ->
                item{
                    AsyncImage(
                        model = item.image,
                        contentDescription = null,
                        modifier = Modifier
                            .width(115.dp)
                            .border(
                                1.dp,
                                if (pagerState.currentPage == index) activeIndicatorColor else inactiveIndicatorColor
                            )
                            .clickable {
                                // Reports the item's value rather than its index; the pager itself
                                // is not scrolled here.
                                itemClick(item.value)
                            },
                        placeholder = painterResource(R.drawable.placeholder_gift_card),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}
