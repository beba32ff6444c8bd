/*
 * Renders review photo URLs as a grid of three columns and loads each image with Coil's
 * SubcomposeAsyncImage. averageAssignFixLength splits the URLs into rows. Each row becomes a
 * weighted Row, and a fixed vertical gap separates the rows. An empty list composes nothing.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.galviria.store.util.averageAssignFixLength

@Composable
fun ProductReviewPhotosWidget(photos: List<String>, imageLoader: ImageLoader) {
    // Review photos laid out in rows of three; short rows are padded with weighted spacers
    if (photos.isNotEmpty()) {
        // Each element of the result is drawn as one row; the padding step below expects rows of
        // no more than three URLs.
        val photosCut = averageAssignFixLength(photos, 3)
        Column(
            modifier = Modifier.fillMaxWidth().background(Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            photosCut.forEach { list ->
                Row(
                    modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    val size = list.size
                    // A full row's weights add up to 100 (30 + 5 + 30 + 5 + 30), so each photo
                    // takes about 30 percent of the width.
                    list.forEachIndexed { index, url ->
                        if (index > 0) Spacer(
                            modifier = Modifier.fillMaxWidth().weight(5f).height(10.dp).background(Color.Transparent)
                        )
                        Box(
                            modifier = Modifier.fillMaxWidth().weight(30f).clip(RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // ContentScale.FillWidth scales the image to the cell width and keeps
                            // its aspect ratio.
                            SubcomposeAsyncImage(
                                model = url,
                                contentDescription = null,
                                modifier = Modifier.fillMaxWidth().background(Color.Transparent),
                                contentScale = ContentScale.FillWidth
                            ) {
                                // Only the image content slot is given, with no custom loading or
                                // error composables.
                                SubcomposeAsyncImageContent()
                            }
                        }
                    }
                    // Each missing slot gets weight 35, which is one photo plus one gap. A row of
                    // one then sums to 30 + 35 + 35 = 100, so its photo is as wide as those in
                    // full rows. Rows of three or more get no padding.
                    if (size < 3) {
                        for (index in size until 3) {
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(35f)
                                    .height(10.dp)
                                    .background(Color.Transparent)
                            )
                        }
                    }
                }
                // This gap is added after every row, including the last.
                Spacer(
                    modifier = Modifier.fillMaxWidth().height(20.dp).background(Color.Transparent)
                )
            }
        }
    }
}
