/*
 * Draws the order-review screen: products and uploaded images are read from the review view model,
 * and one review card is shown per product in a white scrolling column. Nothing is drawn while the
 * product map is empty. A single image loader is built for each composition pass and shared by
 * every card. Card edits such as picking or deleting images, rating, typing and submitting go back
 * to the view model only as dispatched actions; the cards never change the maps directly.
 */
package com.galviria.store.ui.page.order

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.ui.theme.gray210
import com.galviria.store.viewmodel.order.OrderReviewViewModel

// Lays out one review card per product in a scrolling column, wiring each card
// to the view model through its callbacks.
@Composable
fun ProductReviewListWidget(navController: NavController, viewModel: OrderReviewViewModel) {
    // Both maps come straight from the view model and are only read here; every change goes
    // through dispatch below.
    val orderProducts = viewModel.orderProductsStates
    val uploadedImages = viewModel.uploadImagesStates

    // With an empty product map the whole screen is skipped, including the white background and
    // the top divider line.
    if (orderProducts.isNotEmpty()) {
        // Because this state is remembered inside the if block, it is forgotten if the map
        // empties, so the scroll position resets to the top once products reappear.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 1dp gray line separates the list from whatever sits above this widget.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(gray210)
            )

            // The context feeds the loader below, and that same loader instance is passed to every
            // card in this pass.
            val context = LocalContext.current
            // ImageDecoder handles animated images from API 28 on; older devices fall back to GifDecoder
            val imageLoader = ImageLoader.Builder(context)
                .components {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()

            // Entries are drawn in the map's own iteration order, and only the value is used.
            // Uploaded images are looked up by the item's parentProductId, so a product with no
            // entry there passes null to its card.
            orderProducts.entries.forEach { entry ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .background(Color.Transparent),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each callback wraps its arguments unchanged in the matching view-model
                    // action. For example, onSubmit(0) dispatches SubmitReview(0), and
                    // onDeleteImage(1, name) dispatches DeleteReviewImage(1, name). The index
                    // comes from the card, not from this loop.
                    ProductReviewItem(
                        navController = navController,
                        imageLoader = imageLoader,
                        item = entry.value,
                        uploadedImages = uploadedImages[entry.value.parentProductId],
                        onMatisseResult = { index, resultData ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.GetMatisseResult(
                                    index,
                                    resultData
                                )
                            )
                        },
                        onDeleteImage = { index, imageName ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.DeleteReviewImage(
                                    index,
                                    imageName
                                )
                            )
                        },
                        onRatingChanged = { index, rating ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.UpdateReviewRating(
                                    index,
                                    rating
                                )
                            )
                        },
                        onTextChanged = { index, reviewText ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.UpdateReviewText(
                                    index,
                                    reviewText
                                )
                            )
                        },
                        onSubmit = { index ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.SubmitReview(index)
                            )
                        }
                    )
                }

                // A 10dp gray band follows every card, including the last one, so consecutive
                // cards are always split by a band.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(gray210)
                )
            }

            // A 20dp transparent tail keeps the final gray band from sitting flush against the
            // bottom when scrolled to the end.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(Color.Transparent)
            )
        }
    }
}
