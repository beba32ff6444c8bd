/*
 * Renders one product's review entry on the order review page. A review counts as new while
 * reviewId is 0 and as saved once it is greater than 0, and that one test decides every branch:
 * submit button, editable or read-only comment, and photo picker or saved photo strip. The
 * composable holds no review data of its own; ratings, text, picked photos, deletions and submits
 * all go out through callbacks keyed by parentProductId. The caller is expected to update its
 * state and recompose with a new productReview and photoMap. Only the debounce timestamp for the
 * submit button is kept locally.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.galviria.store.R
import com.galviria.store.data.model.order.OrderProductReviewItem
import com.galviria.store.ui.common.BasicFilledTonalButton
import com.galviria.store.ui.common.ProductRatingWidget
import com.galviria.store.ui.theme.Gray240
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Pink80
import github.leavesczy.matisse.CoilImageEngine
import github.leavesczy.matisse.Matisse
import github.leavesczy.matisse.MatisseContract
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.MediaStoreCaptureStrategy
import github.leavesczy.matisse.MediaType
import kotlin.text.isBlank

// Lays out one product's review entry: the product image, the rating, the submit button,
// the review comment, and the photo strip or the photo picker.
@Composable
fun ProductReviewItem(
    navController: NavController,
    imageLoader: ImageLoader,
    productReview: OrderProductReviewItem,
    photoMap: Map<String, String>?,
    getMatisseResult: (Int, List<MediaResource>) -> Unit,
    deleteImage: (Int, String) -> Unit,
    updateRating: (Int, Int) -> Unit,
    updateText: (Int, String) -> Unit,
    submitReview: (Int) -> Unit,
) {
    // Everything stacks top-down on a white background, with children centred horizontally; the
    // fixed-height sections below keep each entry the same height however much text or how many
    // photos it has.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.Transparent)
        )

        // The 100dp header row splits its width 75 to 25 by weight, so on a 360dp-wide row the
        // image and rating side gets 270dp and the submit side 90dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp)
                .background(Color.Transparent),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(75f)
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .width(68.dp)
                        .height(100.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The product image loads asynchronously from productImage. FillWidth scales
                    // it to the 68dp width, and the parent Box clips any overflow past 100dp to
                    // rounded corners.
                    SubcomposeAsyncImage(
                        model = productReview.productImage,
                        contentDescription = null,
                        modifier = Modifier
                            .size(68.dp, 100.dp)
                            .background(Color.Transparent),
                        contentScale = ContentScale.FillWidth
                    ) {
                        SubcomposeAsyncImageContent()
                    }
                }

                Spacer(
                    modifier = Modifier
                        .width(10.dp)
                        .height(100.dp)
                        .background(Color.Transparent)
                )

                // The rating column has a fixed 200dp width rather than a weight, so on narrow
                // screens it can be squeezed by the 75-weight share it sits in.
                Column(
                    modifier = Modifier
                        .width(200.dp)
                        .height(100.dp)
                        .background(Color.Transparent),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(id = R.string.order_product_rating),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                        lineHeight = 20.sp
                    )

                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp)
                            .background(Color.Transparent)
                    )

                    // The rating widget gets the same reviewId == 0 test as isNew, and
                    // updateRating is passed straight through, so rating changes reach the caller
                    // keyed by product id.
                    ProductRatingWidget(
                        productId = productReview.parentProductId,
                        rating = productReview.reviewRating,
                        isNew = productReview.reviewId == 0,
                        updateRating = updateRating
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(25f)
                    .background(Color.Transparent),
                contentAlignment = Alignment.TopEnd
            ) {
                // The button is composed only for unsaved reviews; for saved ones this Box stays
                // empty but keeps its 25 weight, so the header layout does not shift between the
                // two states.
                if (productReview.reviewId == 0) {
                    // Ignore repeated taps within two seconds of the last accepted one
                    var lastClickTime by remember { mutableLongStateOf(0L) }
                    BasicFilledTonalButton(
                        text = stringResource(id = R.string.button_submit),
                        textStyle = null,
                        enabled = true,
                        widthDp = 40,
                        heightDp = 13,
                        defaultElevation = 400,
                        containerColor = Pink500,
                        border = 0L,
                        contentColor = Pink80,
                        disabledContentColor = Gray240,
                        radius = 16,
                        onClick = {
                            val currentTimeMillis = System.currentTimeMillis()
                            if (currentTimeMillis - 2000L > lastClickTime) {
                                // Only the product id is sent, so the caller must gather the
                                // current rating, text and photos for that product from its own
                                // state.
                                submitReview(productReview.parentProductId)
                                // The timestamp moves only on an accepted tap. If a tap is
                                // accepted at time T, a tap at T+1500 fails because T-500 is not
                                // greater than T, while a tap at T+2500 passes. The very first tap
                                // always passes because epoch milliseconds far exceed 2000.
                                lastClickTime = currentTimeMillis
                            }
                        },
                    )
                }
            }
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.Transparent)
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // A saved review with empty or whitespace-only text shows a placeholder string
            // instead. A new review passes its raw text, even when empty, so the editable field
            // starts blank rather than holding the placeholder.
            val comments =
                if (productReview.reviewId > 0 && productReview.reviewText.isBlank()) {
                    stringResource(id = R.string.order_review_no_text_or_pics)
                } else {
                    productReview.reviewText
                }

            // The comment widget gets the same isNew test as the rating widget, and edits go out
            // through updateText keyed by product id.
            ProductReviewCommentWidget(
                isNew = productReview.reviewId == 0,
                productId = productReview.parentProductId,
                comments = comments,
                onTextChange = updateText,
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .background(Color.Transparent)
        )

        // Saved reviews never show the picker; their photo strip appears only when at least one
        // photo was stored, otherwise nothing takes its place.
        if (productReview.reviewId > 0) {
            if (productReview.reviewPhotos.isNotEmpty()) {
                ProductReviewPhotosWidget(
                    photos = productReview.reviewPhotos,
                    imageLoader = imageLoader
                )
            }
        } else {
            // The add-photo box shows while no photos have been picked; a null map and an empty
            // map are treated the same. Once the caller fills photoMap, the mutable photo widget
            // replaces this box.
            if (photoMap.isNullOrEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(100.dp)
                        .clip(RoundedCornerShape(16.dp))
                        .background(Pink80),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The picker allows up to 9 images, shown in a 3-column grid, with video
                    // excluded and camera capture stored through MediaStore. This object is built
                    // again on each recomposition and only used when the icon is tapped.
                    val matisse = Matisse(
                        maxSelectable = 9,
                        imageEngine = CoilImageEngine(),
                        gridColumns = 3,
                        mediaType = MediaType.ImageOnly,
                        captureStrategy = MediaStoreCaptureStrategy()
                    )

                    // The launcher is registered through the composition so it survives
                    // recomposition. A null result is dropped, so getMatisseResult only ever
                    // receives an actual list.
                    val matisseResult = rememberLauncherForActivityResult(
                        contract = MatisseContract()
                    ) { resourceList ->
                        if (resourceList != null) {
                            getMatisseResult(productReview.parentProductId, resourceList)
                        }
                    }

                    // Tapping the icon opens the picker. With indication set to null, the tap
                    // shows no ripple.
                    Image(
                        painter = painterResource(id = R.drawable.icon_add_image),
                        contentDescription = null,
                        modifier = Modifier
                            .size(36.dp)
                            .align(alignment = Alignment.Center)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = true,
                                onClick = { matisseResult.launch(matisse) },
                            )
                    )
                }
            } else {
                // Once photos exist, this widget shows them and takes over both adding more
                // through the same picker callback and removing them through deleteImage.
                MutableProductReviewPhotosWidget(
                    productId = productReview.parentProductId,
                    photoMap = photoMap,
                    imageLoader = imageLoader,
                    getMatisseResult = getMatisseResult,
                    deleteImage = deleteImage
                )
            }

            // The trailing gap is added only for new reviews, below the picker or photo widget.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Transparent)
            )
        }
    }

}
