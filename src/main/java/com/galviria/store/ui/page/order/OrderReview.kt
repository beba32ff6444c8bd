/*
 * Shows the review page for one order. The entry composable builds a view model for the order id,
 * and the screen draws that view model's state. User actions go to the view model through
 * dispatch. One-off events from its viewEvents flow are collected once and handled with the nav
 * controller, the coroutine scope and the snackbar host. Both the top bar's back arrow and the
 * system back gesture open a cancel dialog rather than leaving at once.
 */
package com.galviria.store.ui.page.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.viewmodel.order.OrderReviewViewModel
import com.galviria.store.viewmodel.order.OrderReviewViewModelFactory
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.ui.theme.gray210
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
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
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import com.galviria.store.ui.theme.gray350
import com.galviria.store.ui.theme.gray400
import com.galviria.store.util.averageAssignFixLength
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cancel
import androidx.compose.material3.Icon
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.ui.theme.Gray400
import kotlin.math.abs
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.window.Dialog

@Composable
fun OrderReviewPageUi(navController: NavController, orderId: Int) {
    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition of this function, not once, because it sits in the
    // composition body rather than in an effect.
    systemUiController.setStatusBarColor(color = Color.White, darkIcons = true)
    val viewmodelFactory =
        OrderReviewViewModelFactory(orderId)
    // viewModel returns the instance already held by the current ViewModelStoreOwner, so the
    // factory, and with it orderId, only matters when that instance is first created.
    val viewModel: OrderReviewViewModel = viewModel(factory = viewmodelFactory)
    OrderReviewScreen(navController, viewModel)
}

@Composable
fun OrderReviewScreen(
    navController: NavController,
    viewModel: OrderReviewViewModel,
) {
    val orderReviewViewState = viewModel.orderReviewViewStates
    val orderReviewProductsViewState = viewModel.orderProductsStates
    // Remembered so the collector and the SnackbarHost below share one host across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Leaving the page asks for confirmation first.
    val onBackAction = {
        viewModel.dispatch(OrderReviewViewModel.OrderReviewViewAction.OpenCancelDialog)
    }
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves, not restarted on recomposition.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect(OrderReviewEventCollector(navController, scope, snackbarHostState))
    }
    Scaffold(
        topBar = {
            BasicBar(
                title = stringResource(R.string.order_review),
                backgroundColor = Color.Black,
                titleColor = Color.White,
                onBack = onBackAction
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                CustomSnackBar(data = data)
            }
        },
        containerColor = Color.White,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            if (orderReviewProductsViewState.isNotEmpty()) {
                ProductReviewListWidget(navController, viewModel)
            }
            // Later children of the Box draw above earlier ones, so the dialog covers the list and
            // the loading indicator covers both.
            if (orderReviewViewState.openCancelDialog) {
                CancelDialogWidget(
                    confirmCancel = {
                        viewModel.dispatch(OrderReviewViewModel.OrderReviewViewAction.ConfirmCancel)
                    },
                    closeDialog = {
                        viewModel.dispatch(OrderReviewViewModel.OrderReviewViewAction.CloseCancelDialog)
                    }
                )
            }
            if (orderReviewViewState.isLoading) {
                Loading()
            }
        }
    }
    // Intercepts the system back press so it sends the same OpenCancelDialog action as the top
    // bar's back arrow instead of popping the navigation stack.
    BackHandler {
        onBackAction()
    }
}

/** The review page's snackbar: light text on a dark bar. */
@Composable
fun CustomSnackBar(data: SnackbarData) {
    Snackbar(snackbarData = data, containerColor = Color(0xFF323232), contentColor = Color.White, actionColor = Pink500)
}

/*
 * Draws the order-review screen: products and uploaded images are read from the review view model,
 * and one review card is shown per product in a white scrolling column. Nothing is drawn while the
 * product map is empty. A single image loader is built for each composition pass and shared by
 * every card. Card edits such as picking or deleting images, rating, typing and submitting go back
 * to the view model only as dispatched actions; the cards never change the maps directly.
 */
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
                        productReview = entry.value,
                        photoMap = uploadedImages[entry.value.parentProductId],
                        getMatisseResult = { index, resultData ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.GetMatisseResult(
                                    index,
                                    resultData
                                )
                            )
                        },
                        deleteImage = { index, imageName ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.DeleteReviewImage(
                                    index,
                                    imageName
                                )
                            )
                        },
                        updateRating = { index, rating ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.UpdateReviewRating(
                                    index,
                                    rating
                                )
                            )
                        },
                        updateText = { index, reviewText ->
                            viewModel.dispatch(
                                OrderReviewViewModel.OrderReviewViewAction.UpdateReviewText(
                                    index,
                                    reviewText
                                )
                            )
                        },
                        submitReview = { index ->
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

/*
 * Renders one product's review entry on the order review page. A review counts as new while
 * reviewId is 0 and as saved once it is greater than 0, and that one test decides every branch:
 * submit button, editable or read-only comment, and photo picker or saved photo strip. The
 * composable holds no review data of its own; ratings, text, picked photos, deletions and submits
 * all go out through callbacks keyed by parentProductId. The caller is expected to update its
 * state and recompose with a new productReview and photoMap. Only the debounce timestamp for the
 * submit button is kept locally.
 */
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
                        enabled = productReview.reviewId == 0,
                        onClick = updateRating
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
                        buttonText = stringResource(id = R.string.button_submit),
                        enabled = true,
                        containerColor = Pink500,
                        contentColor = Pink80,
                        disabledContentColor = Gray240,
                        cornerRadius = 16,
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
                enabled = productReview.reviewId == 0,
                productId = productReview.parentProductId,
                comments = comments,
                onChange = updateText,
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
                    index = productReview.parentProductId,
                    reviewImages = photoMap,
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

/*
 * Renders a fixed-height, 80dp box where the shopper writes a review comment for one product, and
 * reports each edit upward with that product's id. The caller owns the text: it must store what
 * onChange reports and pass it back in as comments, because the field only displays the value it
 * is given. A private helper separately forwards a list to a callback under an item's parent
 * product id.
 */
// Passes the list on for the item's parent product only when it has entries.
private fun reviewItemCallback(
    function: (Int, List<*>?) -> Unit,
    item: OrderProductReviewItem,
    list: List<*>?
) {
    // A null list and an empty list both skip the call, so the callback only ever receives a list
    // with at least one entry.
    if (list != null && list.isNotEmpty()) {
        function(item.parentProductId, list)
    }
}

/**
 * When enabled is false the field cannot be focused or edited, but it still shows the current
 * comment or the placeholder.
 */
@Composable
fun ProductReviewCommentWidget(
    enabled: Boolean,
    productId: Int,
    comments: String,
    onChange: (Int, String) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onValueChange keeps nothing itself. If the caller ignores onChange, typed characters
        // vanish and the old comments stay on screen.
        BasicTextField(
            value = comments,
            onValueChange = { text ->
                onChange(productId, text)
            },
            modifier = Modifier
                .background(Color.White)
                .height(80.dp),
            enabled = enabled,
            readOnly = false,
            textStyle = TextStyle(
                color = Color.Black,
                fontSize = 14.sp
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text
            ),
            cursorBrush = SolidColor(gray400),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The Box stacks the placeholder and the real text at the top start. The
                    // placeholder is drawn first, so the caret and typed text draw over it.
                    Box(
                        modifier = Modifier.background(Color.Transparent),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Placeholder shown behind the field while no comment is entered
                        if (comments.isEmpty()) {
                            Text(
                                text = stringResource(R.string.order_talk_about_product),
                                modifier = Modifier.fillMaxWidth(),
                                color = gray350,
                                fontSize = 14.sp
                            )
                        }
                        // The decorationBox must call innerTextField exactly once, or the editable
                        // text and cursor are never drawn.
                        innerTextField()
                    }
                }
            }
        )
    }
}

/*
 * Renders review photo URLs as a grid of three columns and loads each image with Coil's
 * SubcomposeAsyncImage. averageAssignFixLength splits the URLs into rows. Each row becomes a
 * weighted Row, and a fixed vertical gap separates the rows. An empty list composes nothing.
 */
@Composable
fun ProductReviewPhotosWidget(photos: List<String>, imageLoader: ImageLoader) {
    // Review photos laid out in rows of three; short rows are padded with weighted spacers
    if (photos.isNotEmpty()) {
        // Each element of the result is drawn as one row; the padding step below expects rows of
        // no more than three URLs.
        val photosCut = photos.averageAssignFixLength(3)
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

/*
 * Renders the editable photo grid for one review entry, picked out by index. The caller owns the
 * map, whose keys identify the images and whose values are the models to load. The map's keys are
 * grouped into rows, and each row is drawn as tiles. Every tile has a cancel icon that reports the
 * key through deleteImage. An add tile opens the Matisse image picker, and its result goes back
 * through getMatisseResult with the same index. The widget holds no state of its own beyond
 * remembered callbacks, so the picture changes only when the caller passes a new map.
 */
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

/*
 * Shows a modal confirmation dialog for leaving an order review, plus two private helpers that
 * pass photo and video picks on to callbacks. The caller owns all state. The dialog only reports
 * which way the user went, through confirmCancel or closeDialog, and returns no value. Tapping
 * outside the dialog or pressing back takes the same path as the continue button.
 */
// Forward only a non-empty image list.
private fun mutableProductReviewPhotosWidgetLambda51Lambda50(
    imgInput: (Int, List<String>?) -> Unit,
    position: Int,
    list: List<String>?,
) {
    // Both null and an empty list stop here. For example, null or emptyList() never reaches
    // imgInput, and position is passed through unchanged.
    if (list.isNullOrEmpty()) return
    imgInput(position, list)
}

/**
 * Passes the path on as it is; since path is a non-null String, videoInput never gets null from
 * this helper even though it accepts String?.
 */
private fun mutableProductReviewPhotosWidgetLambda70Lambda53(
    videoInput: (Int, String?) -> Unit,
    position: Int,
    path: String,
) {
    videoInput(position, path)
}

@Composable
fun CancelDialogWidget(confirmCancel: () -> Unit, closeDialog: () -> Unit) {
    // onDismissRequest calls closeDialog, so a back press or an outside tap keeps the review
    // rather than cancelling it.
    Dialog(onDismissRequest = { closeDialog() }) {
        // The card is a fixed 310 by 260 dp. The clip must come before the background so the white
        // fill follows the 16 dp rounded corners; in the other order the corners would paint
        // square.
        Box(
            modifier = Modifier
                .width(310.dp)
                .height(260.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White),
            contentAlignment = Alignment.Center
        ) {
            // The Box centres this column vertically. The spacers and buttons take a fixed 138 dp
            // (20 + 50 + 18 + 50), and the rest of the 260 dp height is left for the prompt text
            // and margins.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The prompt wraps inside the 16 dp side padding. A 26 sp line height on 14 sp
                // text spaces out a prompt that runs to several lines.
                Text(
                    text = stringResource(R.string.order_sure_to_cancel_review),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(20.dp)
                )
                // Pink button keeps the review and only closes the dialog.
                Button(
                    onClick = { closeDialog() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(containerColor = Pink500),
                    elevation = null,
                    border = BorderStroke(1.dp, Pink500),
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    Text(
                        text = stringResource(R.string.order_continue_review),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
                // Both buttons use RoundedCornerShape(50), a percentage, so at 50 dp tall their
                // ends are full semicircles. With no elevation and a 1 dp border, the white button
                // shows only a pink outline.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(18.dp)
                )
                // White button confirms cancelling the review.
                Button(
                    onClick = { confirmCancel() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                    elevation = null,
                    border = BorderStroke(1.dp, Pink500),
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // Pink text on the white container reverses the first button's colours, so the
                    // two choices read differently.
                    Text(
                        text = stringResource(R.string.order_confirm_cancel_review),
                        color = Pink500,
                        fontSize = 16.sp
                    )
                }
            }
        }
    }
}
