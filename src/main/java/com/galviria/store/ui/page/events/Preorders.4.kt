package com.galviria.store.ui.page.events

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.SubcomposeAsyncImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.galviria.store.R
import com.galviria.store.data.model.events.PreordersData
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Pink700
import com.galviria.store.util.ScreenUtil
import com.galviria.store.util.averageAssignFixLength

/**
 * 预告 tab item list widget
 * @param excludedNid Index of the entry that should not be displayed in the list
 */
@Composable
fun PreordersTabsListWidget(
    preordersLists: List<PreordersData>,
    excludedNid: Int = 0,
    horizontalPadding: Int = 16,
    updateIndex: (Int) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Drops the entry at position excludedNid. With the default of 0, the first entry is
        // always hidden. A negative or out-of-range value hides nothing.
        val finalItemLists = preordersLists.filterIndexed { index, _ -> if (index != excludedNid) true else false }
        if (finalItemLists.isNotEmpty()) {
            // Calculate items width and heights
            val itemWidth = (ScreenUtil.screenWidthDp - horizontalPadding.times(2) - 10) / 2
            // Cells sit two per row with a 10dp gap, and the height is a third of the width. For
            // example, on a 360dp screen with 16dp padding, the width is (360 - 32 - 10) / 2 = 159
            // and the height is 159 * 112 / 336 = 53.
            val itemHeight = itemWidth * 112 / 336

            // 处理数据分组
            averageAssignFixLength(finalItemLists, 2).forEach { lists ->

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(itemHeight.dp)
                        .background(Color.Transparent),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    lists.forEach { event ->
                        val tabsIndex = preordersLists.indexOf(event)
                        // Remembered per loop slot, so each cell keeps its own interaction source
                        // across recompositions.
                        val clickInteractionSource = remember { MutableInteractionSource() }
                        // Keyed on both values so the lambda is rebuilt when the callback or the
                        // index changes. Without the keys, a click could report a stale index.
                        val onClick = remember(updateIndex, tabsIndex) { { updateIndex(tabsIndex) } }
                        Box(
                            modifier = Modifier
                                .width(itemWidth.dp)
                                .height(itemHeight.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.Transparent)
                                .clickable(
                                    interactionSource = clickInteractionSource,
                                    indication = null,
                                    onClick = onClick
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            SubcomposeAsyncImage(
                                model = event.image,
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxSize(),
                                loading = {
                                    Box(
                                        modifier = Modifier.width(itemWidth.dp).height(itemHeight.dp), // Size of the whole canvas
                                        contentAlignment = Alignment.Center          // Center align the CircularProgressIndicator
                                    ) {
                                        // The 20dp box limits the spinner to 20dp, centred inside
                                        // the full-size loading area.
                                        Box(modifier = Modifier.size(20.dp), contentAlignment = Alignment.TopStart) {
                                            CircularProgressIndicator(
                                                color = Pink500
                                            )
                                        }
                                    }
                                },
                                contentScale = ContentScale.Fit
                            )
                            // Drawn after the image, so the title overlays it at the start edge. "
                            // >" is appended to every title.
                            Text(
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .align(Alignment.CenterStart),
                                text = event.title + " >",
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Left,
                                color = Color.White
                            )
                        }
                    }
                    // Pads an odd final row with an empty cell of the same size, so both slots of
                    // every row are filled.
                    if (lists.size < 2) {
                        Box(
                            modifier = Modifier.width(itemWidth.dp).height(itemHeight.dp).clip(RoundedCornerShape(8.dp)).background(Color.Transparent)
                        )
                    }
                }

                // Adds a 10dp gap after every row, including the last one.
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color.Transparent)
                )
            }
        }
    }

}

/**
 * Shows number in a layered circular badge with content beneath it.
 */
@Composable
private fun Count(
    number: String,
    content: String,
    innerBorderColor: Color = Pink700,
    outerBorderColor: Color = Pink500,
    innerBackground:  Color = Pink700,
    outerBackground:  Color = Pink500,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Daily Stake Multiplier
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // The border width grows with the number of characters: one character gives 3dp and
            // two give 6dp on a 20dp circle. An empty number gives no border.
            Box(modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .border(
                    3.dp * number.length, innerBorderColor, CircleShape
                )
                .background(outerBackground))
            // The outer border also scales, at 1dp per character, on a 25dp box.
            Box(
                modifier = Modifier
                    .size(25.dp)
                    .border(1.dp * number.length, color = outerBorderColor, shape = CircleShape)
                    .background(innerBackground)
                    .padding(start = 2.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = number,
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
            }
        }

        Text(
            modifier = Modifier.padding(top = 2.dp),
            text = content,
            textAlign = TextAlign.Center,
            color = Color.White
        )
    }
}

/**
 * A single cell with the same width and height as one cell of PreordersTabsListWidget, followed by
 * the same 10dp gap.
 */
@Composable
fun PreordersTabItem(
    item: PreordersData,
    horizontalPadding: Int = 16,
    onClickListener: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding.dp)
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Calculate items width and heights
        val itemWidth = (ScreenUtil.screenWidthDp - horizontalPadding.times(2) - 10) / 2
        // Same ratio as the list cells: on a 360dp screen with 16dp padding, 159 wide by 53 high.
        val itemHeight = itemWidth * 112 / 336

        // Remembered so the interaction source survives recomposition. The ripple is disabled
        // through indication = null.
        val clickInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .width(itemWidth.dp)
                .height(itemHeight.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.Transparent)
                .clickable(
                    interactionSource = clickInteractionSource,
                    indication = null,
                    onClick = onClickListener
                ),
            contentAlignment = Alignment.Center,
        ) {

            // The same drawable is shown while the image loads and when loading fails. Crop fills
            // the cell, unlike the Fit used in the list widget.
            AsyncImage(
                model = item.image,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                filterQuality = FilterQuality.Low,
                placeholder = placeholder(R.drawable.events_preorder_placeholder),
                error = placeholder(R.drawable.events_preorder_placeholder),
                contentScale = ContentScale.Crop
            )
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = item.title,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Left,
                    color = Color.White
                )
                androidx.compose.foundation.layout.Spacer(Modifier.width(5.dp))
                // The composition value is null until the asset has loaded, so the arrow appears
                // only once loading finishes. After that it loops forever.
                LottieAnimation(
                    modifier = Modifier,
                    composition = rememberLottieComposition(
                        LottieCompositionSpec.Asset("lottie/events_forward_arrow.json")
                    ).value,
                    iterations = LottieConstants.IterateForever,
                )
            }
        }

        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Color.Transparent)
        )
    }
}
