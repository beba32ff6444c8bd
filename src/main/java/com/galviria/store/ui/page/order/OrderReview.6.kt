/*
 * Renders the editable photo grid for one review entry, picked out by index. The caller owns the
 * map, whose keys identify the images and whose values are the models to load. The map's keys are
 * grouped into rows, and each row is drawn as tiles. Every tile has a cancel icon that reports the
 * key through deleteImage. An add tile opens the Matisse image picker, and its result goes back
 * through getMatisseResult with the same index. The widget holds no state of its own beyond
 * remembered callbacks, so the picture changes only when the caller passes a new map.
 */
package com.galviria.store.ui.page.order

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.R
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Pink80
import com.galviria.store.util.averageAssignFixLength
import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MediaStoreCaptureStrategy
import github.leavesczy.matisse.MediaType
import kotlin.math.abs

/**
 * The index is not used for layout: it is only passed back through both callbacks so the caller
 * knows which entry to change. The imageLoader is used only for the placeholder painter.
 */
@Composable
fun MutableProductReviewPhotosWidget(
    index: Int,
    reviewImages: Map<String, String>?,
    imageLoader: ImageLoader,
    getMatisseResult: (Int, List<MediaResource>) -> Unit,
    deleteImage: (Int, String) -> Unit
) {
    // A null or empty map draws nothing at all, not even an add tile, so this widget cannot add
    // the first image.
    if (reviewImages == null || reviewImages.isEmpty()) return
    // An index of zero or below also draws nothing.
    if (index <= 0) return
    // Only the keys are collected, in the map's iteration order. Each key is later used both to
    // look up the model and to identify the image to delete.
    val orderedImages = mutableListOf<String>()
    reviewImages.entries.forEach { (k, v) ->
        orderedImages += k
    }
    // Each inner list becomes one row. The layout below treats a row as holding at most three
    // keys.
    val reviewImagesList = orderedImages.averageAssignFixLength(3)
    // The result lambda is remembered per callback and index, so a new callback or index replaces
    // the handler the launcher calls. The picked media are handed to the caller unchanged.
    val launcher = rememberLauncherForActivityResult(
        contract = MatisseContract(),
        onResult = remember(key1 = getMatisseResult, key2 = index) {
            { act: List<MediaResource>? ->
                try {
                    if (act != null) getMatisseResult.invoke(index, act)
                } catch (e: Exception) {
                }
            }
        }
    )
    // Up to nine images in total; always allow picking at least one
    val tMax = if ((9 - reviewImages.size) > 0) (9 - reviewImages.size) else 1
    // The picker shows only images in a three-column grid, can capture a new photo through
    // MediaStore, and caps the selection at tMax. For example, with 4 images already present, tMax
    // is 5.
    val matisse = Matisse(
        maxSelectable = tMax,
        imageEngine = CoilImageEngine(),
        gridColumns = 3,
        mediaType = MediaType.ImageOnly,
        captureStrategy = MediaStoreCaptureStrategy()
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Widths inside a row come from weights, and a row always adds up to 100. A full row is
        // image 30, gap 5, image 30, gap 5, image 30.
        reviewImagesList.forEach { listItem ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.Transparent),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This is the number of images in the current row. It decides whether the add tile
                // and filler spacers follow the images.
                val imageSize = listItem.size
                listItem.forEachIndexed { itemIndex, listItemEach ->
                    if (itemIndex > 0) {
                        // The gap goes only between tiles, never before the first one.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(5f)
                                .height(10.dp)
                                .background(color = Color.Transparent)
                        )
                    }
                    // Only the width is fixed here, through the weight. The height follows the
                    // loaded image, because FillWidth scales the image to the width.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(30f)
                            .clip(shape = RoundedCornerShape(size = 8.dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        SubcomposeAsyncImage(
                            model = reviewImages[listItemEach],
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = Color.Transparent),
                            contentScale = ContentScale.FillWidth
                        ) {
                            // The painter state is read on every recomposition, so the tile moves
                            // from placeholder to image once loading succeeds.
                            val reviewPainterState = painter.state
                            val isLoading = reviewPainterState is AsyncImagePainter.State.Loading
                            val laoderError = reviewPainterState is AsyncImagePainter.State.Error
                            // Both while loading and after a failure, a bundled placeholder is
                            // drawn through the caller's imageLoader. The tile therefore never
                            // shows as empty.
                            if (isLoading || laoderError) {
                                val reviewPlaceholder = rememberAsyncImagePainter(
                                    model = R.drawable.placeholder_category_products_list,
                                    imageLoader = imageLoader
                                )
                                Image(
                                    painter = reviewPlaceholder,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxWidth(),
                                    contentScale = ContentScale.FillWidth
                                )
                            } else {
                                // Draws the image that loaded successfully.
                                SubcomposeAsyncImageContent()
                            }
                        }
                        // The icon sits over the top-right corner of the tile. A tap sends this
                        // tile's key, not its position, to deleteImage.
                        Icon(
                            imageVector = Icons.Rounded.Cancel,
                            contentDescription = null,
                            modifier = Modifier
                                .size(size = 22.dp)
                                .align(Alignment.TopEnd)
                                .clickable(
                                    interactionSource = remember {
                                        // Together with indication = null, this interaction source
                                        // means a tap shows no ripple.
                                        MutableInteractionSource()
                                    },
                                    indication = null,
                                    onClick = remember(
                                        key1 = deleteImage,
                                        key2 = index,
                                        key3 = listItemEach
                                    ) {
                                        {
                                            // Any exception from the delete callback is caught
                                            // here and goes no further.
                                            try {
                                                deleteImage.invoke(index, listItemEach)
                                            } catch (e: Exception) {
                                            }
                                        }
                                    }
                                ),
                            tint = Gray400
                        )
                    }
                }
                // Only a row that is not full gets the trailing add tile and filler spacers.
                if (imageSize < 3) {
                    // The add tile appears only while the total is under nine, even in a partial
                    // row.
                    if (reviewImages.size < 9) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(5f)
                                .height(10.dp)
                                .background(color = Color.Transparent)
                        )
                        // Unlike the image tiles, the add tile has a fixed height of 100dp, a 16dp
                        // corner radius and a Pink80 fill.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(30f)
                                .height(height = 100.dp)
                                .clip(shape = RoundedCornerShape(size = 16.dp))
                                .background(color = Pink80),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // A tap on the icon, not the whole tile, opens the picker with the
                            // Matisse settings above.
                            val painter = painterResource(id = R.drawable.icon_add_image)
                            Image(
                                painter = painter,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(size = 36.dp)
                                    .align(Alignment.Center)
                                    .clickable(
                                        interactionSource = remember {
                                            MutableInteractionSource()
                                        },
                                        indication = null,
                                        onClick = remember(
                                            key1 = launcher,
                                            key2 = matisse
                                        ) {
                                            {
                                                launcher.launch(matisse)
                                            }
                                        }
                                    )
                            )
                        }
                    }
                    // Filler spacers of weight 35 keep the add tile lined up with full rows. With
                    // 1 image the row is 30 + 5 + 30 + 35 = 100. With 2 images abs(0) is 0, so no
                    // filler is added.
                    for (space in 0 until abs(imageSize - 2)) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(35f)
                                .height(10.dp)
                                .background(color = Color.Transparent)
                        )
                    }
                }
            }
            // Adds a 20dp vertical gap after every image row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 20.dp)
                    .background(color = Color.Transparent)
            )
        }
        // When the count is a multiple of three below nine, every row is full. The add tile then
        // gets a row of its own, for example with 3 or 6 images. A count of zero never reaches
        // here because of the early return.
        if ((reviewImages.size < 9) && (reviewImages.size % 3 == 0)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 100.dp)
                    .background(color = Color.Transparent),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This copies the add tile from partial rows so that it looks and behaves the same
                // in its own row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(30f)
                        .height(height = 100.dp)
                        .clip(shape = RoundedCornerShape(size = 16.dp))
                        .background(color = Pink80),
                    contentAlignment = Alignment.TopStart
                ) {
                    val painter = painterResource(id = R.drawable.icon_add_image)
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .size(size = 36.dp)
                            .align(Alignment.Center)
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null,
                                onClick = remember(key1 = launcher, key2 = matisse) {
                                    {
                                        // This launches the same picker as the in-row add tile.
                                        launcher.launch(matisse)
                                    }
                                }
                            )
                    )
                }
                // Two spacers of weight 35 fill the rest of the row, 30 + 35 + 35 = 100. The add
                // tile therefore sits in the first column, one column wide.
                for (space in 0 until 2) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(35f)
                            .height(10.dp)
                            .background(color = Color.Transparent)
                    )
                }
            }
            // Matches the 20dp gap that follows each image row.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height = 20.dp)
                    .background(color = Color.Transparent)
            )
        }
    }
}
