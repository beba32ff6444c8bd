/*
 * Shows the tracking details of one order, split into shipped packages. OrderLogisticsPageUi sets
 * the status bar colour, gets the view model for the given orderId and passes it to
 * OrderLogisticsListScreen. That screen reads the view state to draw the package list and a
 * loading indicator, and collects one-off view events to go back, navigate or show a snackbar.
 * PackageDataListWidget builds one image loader and hands it to every PackageDataItem. Each
 * PackageDataItem draws a package card with its products, and shows an animated placeholder while
 * a product image loads or after it fails.
 */
package com.galviria.store.ui.page.order

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.order.PackageData
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.blue590
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.statusBarColor
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.OrderLogisticsViewModel
import com.galviria.store.viewmodel.order.OrderLogisticsViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun OrderLogisticsPageUi(navController: NavController, orderId: Int) {
    // 设置状态栏背景色
    val systemUiController = rememberSystemUiController()
    // Runs on every recomposition of this function, not inside an effect; darkIcons = false asks
    // for light status bar icons over statusBarColor.
    systemUiController.setStatusBarColor(
        color = statusBarColor,
        darkIcons = false
    )

    //初始化viewModel
    var viewModel = viewModel<OrderLogisticsViewModel>(
        factory = OrderLogisticsViewModelFactory(
            orderId = orderId
        )
    )

    //初始化UI
    OrderLogisticsListScreen(navController = navController, viewModel = viewModel)
    }

/**
 * Draws the page from the view model's state and turns its view events into navigation or snackbar
 * messages.
 */
@Composable
fun OrderLogisticsListScreen(
    navController: NavController,
    viewModel: OrderLogisticsViewModel,
) {
    // 状态数据
    val states = viewModel.orderLogisticsViewStates

    // 事件流
    val snackbarHostState = remember { SnackbarHostState() }
    // The scope belongs to this composition, so snackbar jobs started in it are cancelled when the
    // screen leaves.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when the screen enters the composition and stops
    // when it leaves; recomposition does not start a second collector.
    LaunchedEffect(key1 = Unit) {
        viewModel.viewEvents.collect {
            // Each event is handled as it arrives; GoBack and NavTo act at once inside the
            // collector.
            when (it) {
                is OrderLogisticsViewModel.OrderLogisticsViewEvent.GoBack -> navToBack(navController = navController)
                is OrderLogisticsViewModel.OrderLogisticsViewEvent.NavTo -> navController.navigate(it.route)
                is OrderLogisticsViewModel.OrderLogisticsViewEvent.ShowMessage -> scope.launch {
                    // SnackbarHostState shows one snackbar at a time, so several ShowMessage
                    // events in a row are shown one after another.
                    snackbarHostState.showSnackbar(message = it.message)
                }
            }
        }
    }


    // The top bar's back button and the GoBack event both leave through navToBack.
    Scaffold(
        // 顶部栏
        topBar = {
            val titleString = stringResource(R.string.order_order_tracking)
            BasicBar(title = titleString, onBack = {
                navToBack(
                    navController = navController
                )
            })
        },
        // 提示底栏
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) {
                // Uses the default Snackbar look for each queued message.
                Snackbar(snackbarData = it)
            }
        },
    ) { contentPaddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(contentPaddings),
            contentAlignment = Alignment.TopStart,
        ) {

        // The list is only composed when there is at least one package; with no packages and no
        // loading, the padded area stays plain white.
        if (states.packageDataList.isNotEmpty()) {
            PackageDataListWidget(
                packageList = states.packageDataList,
                backgroundColor = gray210
            )

        }

        // 加载进度条
        if (states.isLoading) {
            // It is declared after the list, so inside the Box it is drawn on top of any packages
            // already shown.
            Loading()
        }

    }
    }
    }

/**
 * Lays out all packages in one vertically scrolling column, with a gap above each card, and shares
 * a single image loader among them.
 */
@Composable
fun PackageDataListWidget(
    packageList: List<PackageData>,
    backgroundColor: Color
) {
    val context = LocalContext.current
    // This builder is not remembered, so a new loader is made each time this function recomposes;
    // all items of one pass share it.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // From API 28, ImageDecoderDecoder uses the platform ImageDecoder to play animated
            // images; older devices fall back to Coil's GifDecoder, so the GIF placeholder
            // animates on both.
            if (Build.VERSION.SDK_INT >= 28) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // Remembered, so the scroll position survives recomposition.
    val scrollState = rememberScrollState()

    // A scrolling Column is not lazy, so every package and product is composed at once, including
    // those off screen.
    Column(

        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A spacer comes before each card, so the first card is offset too; with 3 packages there
        // are 3 gaps of 10dp, and backgroundColor shows through them.
        for (data in packageList) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Color.Transparent))
            // Each item gets the same loader, so its placeholders are decoded with the components
            // chosen above.
            PackageDataItem(packageData = data, imageLoader = imageLoader)
        }
    }
}

/**
 * Draws one package card: a header with the package number, the tracking number, the delivery
 * info, then one row per product with an image, name, SKU, quantity and price.
 */
@Composable
fun PackageDataItem(
    packageData: PackageData,
    imageLoader: ImageLoader
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
    ) {
        // The 16dp padding comes before the background, so the white fill only covers the inner
        // area; the outer Box is also white, so the edge does not show.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The header row starts from the left and centres the icon and the label on each other
            // vertically.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Icon(
                    painter = painterResource(id = R.drawable.icon_order_logistics_package),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = blue590,
                )

                Spacer(
                    modifier = Modifier
                        .size(5.dp)
                        .background(Color.Transparent)
                )

                // Joins the order_package string, a space and the index; with packageIndex 2 the
                // text ends in " 2".
                Text(
                    text = stringResource(id = R.string.order_package) + " " + packageData.packageIndex,
                    fontSize = 15.sp,
                    color = blue590,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )

            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color.Transparent)
            )

            // SpaceBetween puts the label at the left edge and the tracking number at the right
            // edge.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(id = R.string.order_shipment_number),
                    fontSize = 13.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )

                // Lets the user long-press to select and copy the tracking number; the label
                // beside it is left outside the container.
                SelectionContainer {

                    Text(
                        text = packageData.trackingNumber,
                        modifier = Modifier,
                        color = fontColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                    )

                }

            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color.Transparent)
            )

            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(id = R.string.order_delivery_information),
                    fontSize = 13.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )

                // Delivery info is placed opposite its label in the same way as the tracking
                // number, but it is not selectable.
                Text(
                    text = packageData.trackingInfo,
                    modifier = Modifier,
                    color = fontColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End,
                )
            }

            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Color.Transparent)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Transparent),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // No tint is passed here, so Icon tints with the current LocalContentColor, unlike
                // the blue package icon above.
                Icon(
                    painter = painterResource(id = R.drawable.icon_order_logistics_product),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )

                Spacer(
                    modifier = Modifier
                        .size(5.dp)
                        .background(Color.Transparent)
                )

                Text(
                    text = stringResource(id = R.string.order_products),
                    fontSize = 15.sp,
                    color = Color.Black,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )

            }

            // With an empty product array, the card ends after the products header.
            if (packageData.productsArray.isNotEmpty()) {

                // Each product gets its own column with 8dp of padding above and below, so two
                // products are 16dp apart.
                for (product in packageData.productsArray) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(Color.White)
                            .padding(horizontal = 0.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        // The image and the details share this row in a 28:72 ratio set by the two
                        // weights below.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(Color.Transparent),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {

                            // With a 300dp row, this box gets 84dp and the details 216dp; the
                            // image inside keeps its own 81dp by 120dp size.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(28f)
                                    .background(Color.Transparent),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The white background comes before clip, so only the image
                                // content gets the 8dp rounded corners; on the white card both
                                // look the same.
                                SubcomposeAsyncImage(
                                    model = product.productImage,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(width = 81.dp, height = 120.dp)
                                        .padding(0.dp)
                                        .background(Color.White)
                                        .clip(
                                            shape = RoundedCornerShape(8.dp)
                                        ),
                                    contentScale = ContentScale.FillWidth,
                                ) {
                                    // The painter state picks what is drawn; Loading and Error
                                    // both show the placeholder, while Success and Empty fall to
                                    // the else branch.
                                    val state = painter.state
                                    if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                                        // The placeholder goes through the shared loader so the
                                        // GIF animates; it fills the width and asks for at least
                                        // 120dp of height, inside the size set on the parent
                                        // image.
                                        Image(
                                            painter = rememberAsyncImagePainter(
                                                model = R.drawable.placeholder_category_products_list_gif,
                                                imageLoader = imageLoader
                                            ),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(0.dp)
                                                .fillMaxWidth()
                                                .heightIn(min = 120.dp),
                                            contentScale = ContentScale.FillWidth
                                        )
                                    } else {
                                        // Draws the loaded image with the settings given to
                                        // SubcomposeAsyncImage, including ContentScale.FillWidth.
                                        SubcomposeAsyncImageContent()
                                    }
                                }
                            }

                            // The details column takes the remaining 72 parts of the row and
                            // stacks the name, the SKU and quantity row, and the price.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(72f)
                                    .background(Color.Transparent),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {

                                Text(
                                    text = product.productName,
                                    color = Color.Black,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Start,
                                )

                                // The SKU is pushed to the left and the quantity to the right,
                                // 10dp below the name.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 10.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {

                                    Text(
                                        text = product.productSku,
                                        color = fontColor,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Normal,
                                        textAlign = TextAlign.Start,
                                    )

                                    // The quantity is shown after an "x", so a shipQuantity of 3
                                    // reads "x3".
                                    Text(
                                        text = "x" + product.shipQuantity,
                                        color = Color.Black,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Normal,
                                        textAlign = TextAlign.End,
                                    )

                                }

                                // The price text is shown as given, with no formatting in this
                                // function, in pink500 and semi-bold.
                                Text(
                                    text = product.productPriceText,
                                    modifier = Modifier.padding(top = 10.dp),
                                    color = pink500,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Start,
                                )

                            }

                        }

                    }
                }

            }

        }
    }
}
