/*
 * Shows one order's details in Jetpack Compose and turns user taps into view-model actions or
 * navigation. OrderDetailPageUi sets the status bar, gets an OrderDetailViewModel for orderId and
 * builds the back action. OrderDetailScreen wraps that in a scaffold with event collection, a
 * loading overlay and two dialogs. OrderDetailComponent lays out the scrolling body and uses
 * OrderDetailProductItem for each product. Every section reads the same orderDetailStates object,
 * and intent flows back only through viewModel.dispatch or through route strings. The entry's type
 * value decides both where back leads and which type suffix the payment routes carry.
 */
package com.galviria.store.ui.page.order

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.order.OrderDetailViewModel
import com.galviria.store.viewmodel.order.OrderDetailViewModelFactory
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.SubcomposeAsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.galviria.store.MicConfigs
import com.galviria.store.R
import com.galviria.store.data.model.order.OrderDetailProduct
import com.galviria.store.ui.theme.Gray210
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Pink80
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.util.TimeFormatUtil
import com.galviria.store.viewmodel.order.OrderDetailViewModel.OrderDetailViewAction
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.draw.clip
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red300
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galviria.store.ui.theme.pink80
import com.galviria.store.ui.page.customer.CancelOrderDialogWidget
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.BasicBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.Scaffold

// Screen entry for the order detail page: sets the status bar, creates the order detail view model
// and wires the back or cart action.
@Composable
fun OrderDetailPageUi(
    navController: NavController,
    orderId: Int,
    type: Int = 1
) {
    // This runs on every recomposition of the function, not only once, so the status bar is set to
    // white again each time. Icons are dark whenever the Material colors report light mode.
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight

    systemUiController.setStatusBarColor(
        color = Color.White,
        darkIcons = useDarkIcons
    )

    // The factory is built on every composition, but viewModel() uses it only when the current
    // ViewModelStoreOwner holds no OrderDetailViewModel yet. After that the stored instance is
    // returned, so orderId takes effect only on the first creation for that owner.
    val viewModelFactory = OrderDetailViewModelFactory(orderId)
    val orderDetailViewModel: OrderDetailViewModel = viewModel(factory = viewModelFactory)
    // Type 1 returns to the cart, clearing the existing cart entry; otherwise just navigates back.
    val goBack = remember(navController, type) {
        {
            // The lambda checks the type captured when remember last rebuilt it; remember is keyed
            // on navController and type. Only exactly 1 goes to the cart route, and 2, 0 or any
            // other value falls through to navToBack.
            if (type == 1) {
                navController.navigate("cart") {
                    // With inclusive set to true, the old "cart" entry is popped along with
                    // everything above it, and then the navigate call pushes a new cart on top of
                    // whatever lay below.
                    popUpTo("cart") { inclusive = true }
                }
            } else {
                navController.navToBack()
            }
        }


    }

    // Only the remembered goBack is passed down, so the top bar's back action and any other caller
    // of goBack follow one rule for where back leads.
    OrderDetailScreen(
        navController = navController,
        viewModel = orderDetailViewModel,
        type = type,
        goBack = goBack
    )
}

/**
 * Order detail scaffold: top bar whose back runs goBack, the detail body, the loading overlay and
 * the cancel and change-payment dialogs driven by the view model's state.
 */
@Composable
fun OrderDetailScreen(
    navController: NavController,
    viewModel: OrderDetailViewModel,
    type: Int,
    goBack: () -> Unit
) {
    // This is read once per composition pass, and the scaffold body and both dialogs below take
    // their flags from this same reference.
    val uiState = viewModel.orderDetailStates
    // The scaffold state is remembered so it survives recomposition. The same object goes to the
    // event collector below and to the Scaffold.
    val scaffoldState = rememberScaffoldState()

    // Keying on Unit starts collection once, when this screen enters composition, and cancels it
    // only when the screen leaves. Recompositions neither restart it nor subscribe a second time.
    LaunchedEffect(key1 = Unit) {
        // Each event from viewEvents goes to an OrderDetailEventCollector built with the nav
        // controller and the scaffold state. collect suspends here for the whole lifetime of the
        // effect.
        viewModel.viewEvents.collect(OrderDetailEventCollector(navController, scaffoldState))
    }

    // The Scaffold's inner padding is applied to the content box, so the body starts below the top
    // bar instead of under it.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = { BasicBar(title = stringResource(R.string.title_order_info), onBack = goBack) },
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The third argument is the page type. Inside OrderDetailComponent it arrives as
            // orderDetail and is used only to pick the type suffix of the payment routes.
            OrderDetailComponent(navController, viewModel, type)
            // Box stacks its children in declaration order, so while isLoading is true Loading is
            // drawn over the detail body rather than replacing it.
            if (uiState.isLoading) {
                Loading()
            }
        }
    }

    // The open flag is folded into the orderId argument: it is the real id while
    // openCancelOrderDialog is true and 0 otherwise. Confirming dispatches CancelOrder with the id
    // and the products-to-cart choice the widget reports. Closing dispatches
    // CloseCancelOrderDialog.
    CancelOrderDialogWidget(
        orderId = if (uiState.openCancelOrderDialog) uiState.orderId else 0,
        cancelAddProductsToCart = { orderId, productsAddToCart ->
            viewModel.dispatch(OrderDetailViewAction.CancelOrder(orderId, productsAddToCart))
        },
        closeDialog = { viewModel.dispatch(OrderDetailViewAction.CloseCancelOrderDialog) }
    )
    // The Boolean flag becomes 1 or 0 because ChangePaymentMethodDialog draws only when show is
    // above 0. The current paymentMethod is passed as defaultValue so the sheet marks it as
    // selected. A pick dispatches ChangePaymentMethod with the chosen key.
    ChangePaymentMethodDialog(
        show = if (uiState.openChangePaymentMethodDialog) 1 else 0,
        defaultValue = uiState.paymentMethod,
        changePaymentMethod = { viewModel.dispatch(OrderDetailViewAction.ChangePaymentMethod(it)) },
        closeDialog = { viewModel.dispatch(OrderDetailViewAction.CloseChangePaymentMethodDialog) }
    )
}

/**
 * Builds the scrolling body of the order page from orderDetailStates. The blocks come in this
 * order: an optional payment countdown, payment method, shipping, the shipping and billing
 * addresses, an optional comment, products, totals, order facts and an action row. Grey Spacer
 * bands separate them. Nothing here changes state directly; taps either dispatch an
 * OrderDetailViewAction or navigate. The orderDetail parameter carries the page type and only
 * chooses type=1 or type=2 in payment routes.
 */
@Composable
fun OrderDetailComponent(
    navController: NavController,
    viewModel: OrderDetailViewModel,
    orderDetail: Int
) {
    // This is the same state object the screen reads, and every section below takes its text and
    // visibility flags from it.
    val uiState = viewModel.orderDetailStates

    // The scroll state is remembered so the offset survives recomposition. It drives
    // verticalScroll on the whole column, so all sections scroll as one.
    val smallState = rememberScrollState()

    val context = LocalContext.current
    // The loader gets an animated-image decoder and is passed to every product row. There it loads
    // the placeholder drawable shown while a product image is loading or has failed.
    val imageLoader =
        ImageLoader
            .Builder(context)
            .components {
                // The platform ImageDecoder is available from API 28, so ImageDecoderDecoder is
                // used from that level up and Coil's GifDecoder below it.
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }.build()

    // The sections are emitted top to bottom in this fixed order. Only the countdown and comment
    // blocks depend on a condition; every other block is always drawn.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(0.dp)
                .padding(0.dp)
                .background(color = Color.White)
                .verticalScroll(state = smallState)
    ) {
        // 支付时间
        if (uiState.waitingPayment && uiState.timeLeft > 0) {
            // The banner is shown only while waitingPayment is true and timeLeft is above 0. Once
            // timeLeft reaches 0 the banner disappears, even if the order is still waiting for
            // payment.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(color = Pink80),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    Modifier
                        .fillMaxSize()
                        .padding(vertical = 0.dp, horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val pendingText = stringResource(id = R.string.order_awaiting_payment)
                    // formatSecondsToHis returns a map that is read by the keys hours, minutes and
                    // seconds, and the three values are joined with colons. A key missing from the
                    // map would appear as the text null inside the template.
                    val timer = TimeFormatUtil.formatSecondsToHis(uiState.timeLeft)
                    val hours = "${timer["hours"]}:${timer["minutes"]}:${timer["seconds"]}"
                    // Text's Black color applies to the unstyled label, while the SpanStyle
                    // overrides it with Pink500 for the time digits only. One Text therefore shows
                    // two colors.
                    Text(
                        text = buildAnnotatedString {
                            // 默认黑色文本
                            append("$pendingText: ")

                            // 设置时间数字为粉红色
                            withStyle(SpanStyle(color = Pink500)) {
                                append(hours)
                            }
                        },
                        color = Color.Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                    )
                    // The row uses SpaceBetween, so the clock icon is pushed to the far end,
                    // opposite the countdown text.
                    Image(
                        painter = painterResource(id = R.drawable.icon_clock_2),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
                    )
                }
            }
        }

        // This 10 dp grey band separates sections, and the same Spacer pattern comes before each
        // block further down.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        // 支付方式
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weights 7 and 3 split the row 70/30 between the method name and the change link.
            // fillMaxWidth does not override the weighted share.
            Row(
                Modifier
                    .fillMaxWidth()
                    .weight(7.0f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_order_payment_method),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                val paymentMethodDescribe = stringResource(R.string.text_payment_method)
                Text(
                    text = "$paymentMethodDescribe :",
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                // A code found in MicConfigs.PAYMENT_METHODS is shown by its mapped display name.
                // A code the map lacks, say "abc", is shown as "abc" itself.
                val paymentMethodName =
                    if (MicConfigs.PAYMENT_METHODS.containsKey(uiState.paymentMethod)) {
                        MicConfigs.PAYMENT_METHODS[uiState.paymentMethod]
                    } else {
                        uiState.paymentMethod
                    }
                Text(
                    text = paymentMethodName!!,
                    color = FontColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
            // This is the right-hand 30 percent. It stays empty when the change link is hidden, so
            // the 70/30 split holds either way.
            Row(
                Modifier
                    .fillMaxWidth()
                    .weight(3.0f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The change link appears only for unpaid orders whose method is not "konbini".
                // The dialog also leaves "konbini" out of its choices, so an order can neither
                // switch away from that method here nor switch to it.
                if (uiState.waitingPayment && uiState.paymentMethod != "konbini") {
                    val changeText = stringResource(R.string.order_change)
                    // Setting indication to null with a remembered interaction source gives a tap
                    // target with no ripple. The tap only dispatches
                    // OpenChangePaymentMethodDialog; the sheet appears once the state's open flag
                    // turns true.
                    Text(
                        text = changeText,
                        modifier =
                            Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = {
                                        viewModel.dispatch(OrderDetailViewAction.OpenChangePaymentMethodDialog)
                                    },
                                ),
                        color = Pink500,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End
                    )
                    Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                    // ArrowForwardIos is auto-mirrored, so it points the other way in
                    // right-to-left layouts.
                    Icon(
                        imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = Color.Black
                    )
                }
            }
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        // 物流信息
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_order_shipping_info),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                // shippingMethod is used here as the section title, and again further down as the
                // label of the ot_shipping total row.
                Text(
                    text = uiState.shippingMethod,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
            // shippingDate is shown exactly as the state holds it; this file does no date
            // formatting.
            Text(
                text = uiState.shippingDate,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                color = FontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        // 配送信息
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_order_address),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                Text(
                    text = stringResource(R.string.text_shipping_information),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
            // First name, last name and phone share one line, with 5 dp and 10 dp gaps between
            // them. No maxLines is set, so long values wrap rather than being cut off.
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = uiState.shippingAddress.firstName,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = uiState.shippingAddress.lastName,
                    modifier = Modifier.padding(start = 5.dp, end = 0.dp),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = uiState.shippingAddress.telephone,
                    modifier = Modifier.padding(start = 10.dp, end = 0.dp),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
            // Builds one comma-joined line with no spaces, and streetAddress2 comes before
            // streetAddress. streetAddress2 and neighborhood add their comma only when they are
            // not blank. streetAddress, city, state and country always add theirs, and postcode
            // ends the line. Example: streetAddress2 "B", streetAddress "A", blank neighborhood,
            // city "C", state "S", country "N" and postcode "P" give "B,A,C,S,N,P".
            val shippingAddress =
                with(uiState.shippingAddress) {
                    val street2 = if (streetAddress2.isNotBlank()) "${streetAddress2}," else ""
                    val neighborhoodPart = if (neighborhood.isNotBlank()) "${neighborhood}," else ""
                    "$street2$streetAddress," +
                            "$neighborhoodPart$city," +
                            "$state," +
                            "$country," +
                            postcode
                }
            Text(
                text = shippingAddress,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                color = FontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        // 渲染账单信息
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The billing section reuses the address icon from the shipping section.
                Image(
                    painter = painterResource(id = R.drawable.icon_order_address),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                Text(
                    text = stringResource(R.string.text_billing_information),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = uiState.billingAddress.firstName,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = uiState.billingAddress.lastName,
                    modifier = Modifier.padding(start = 5.dp, end = 0.dp),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = uiState.billingAddress.telephone,
                    modifier = Modifier.padding(start = 10.dp, end = 0.dp),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
            // Uses the same joining rule as the shipping address. A blank state still leaves its
            // comma, so with the example above and state "" the line becomes "B,A,C,,N,P".
            val billingAddress =
                with(uiState.billingAddress) {
                    val street2 = if (streetAddress2.isNotBlank()) "${streetAddress2}," else ""
                    val neighborhoodPart = if (neighborhood.isNotBlank()) "${neighborhood}," else ""
                    "$street2$streetAddress," +
                            "$neighborhoodPart$city," +
                            "$state," +
                            "$country," +
                            "$postcode"
                }
            Text(
                text = billingAddress,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                color = FontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )
        }

        // 订单评论
        if (uiState.orderComment.isNotBlank()) {
            // The whole block, divider included, is skipped when orderComment is empty or only
            // whitespace, because isNotBlank is false in both cases.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(Gray210)
            )
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 16.dp)
            ) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_order_order_info),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                    Text(
                        text = stringResource(R.string.order_order_comment),
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    )
                }
                Text(
                    text = uiState.orderComment,
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    color = FontColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
            }
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        // 订单商品
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_order_products),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                Text(
                    text = stringResource(R.string.order_products),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
            // When the product list is empty the section header still shows, but no padded column
            // follows it.
            if (uiState.orderProducts.isNotEmpty()) {
                Column(Modifier.fillMaxWidth().padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)) {
                    // Each product is preceded by its own 1 dp divider, so the first item has a
                    // line above it and the last has none below. The one imageLoader built above
                    // is shared by every row.
                    uiState.orderProducts.forEach { product ->
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(Gray210)
                        )
                        OrderDetailProductItem(product, imageLoader)
                    }
                }
            }
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        // 订单小计
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val subtotalTitle = stringResource(R.string.text_subtotal)
                // find returns the first entry whose code is "ot_subtotal", or null. On null the
                // title falls back to the text_subtotal string and the amount to an empty string,
                // so the row still renders.
                val subtotal = uiState.orderTotal.find { it.code == "ot_subtotal" }
                // Weights 70 and 30 give the title 70 percent of the row and the right-aligned
                // amount 30 percent.
                Row(
                    Modifier.fillMaxWidth().weight(70.0f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.icon_order_total),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                    )
                    Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                    Text(
                        text = subtotal?.title ?: subtotalTitle,
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    )
                }
                Text(
                    text = subtotal?.text ?: "",
                    modifier = Modifier.fillMaxWidth().weight(30.0f),
                    color = Pink500,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.End,
                )
            }
            // Walks orderTotal in list order and draws every entry except ot_subtotal and
            // ot_total, which have rows of their own. Example: codes [ot_subtotal, ot_shipping,
            // ot_x, ot_total] produce two rows here, ot_shipping first, then ot_x. An entry whose
            // code repeats gets a row for each occurrence.
            uiState.orderTotal.forEach { item ->
                if (item.code != "ot_subtotal" && item.code != "ot_total") {
                    Row(
                        Modifier.fillMaxWidth().padding(top = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // For ot_shipping the entry's own title is replaced by the order's
                        // shippingMethod plus a colon; every other code keeps its title.
                        val title = if (item.code == "ot_shipping") "${uiState.shippingMethod}:" else item.title
                        // Weights 80 and 20 give the label four times the width of the amount.
                        Text(
                            text = title,
                            modifier = Modifier.fillMaxWidth().weight(80.0f),
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                        )
                        Text(
                            text = item.text,
                            modifier = Modifier.fillMaxWidth().weight(20.0f),
                            color = Pink500,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.End,
                        )
                    }
                }
            }

            // A plain 10 dp gap followed by a 1 dp grey rule separates the itemised lines from the
            // grand total.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Gray210)
            )
            // 订单总计
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val orderTotalTitle = stringResource(R.string.text_order_total)
                // firstOrNull with a predicate works like find above: it returns the first
                // ot_total entry or null. The fallbacks are the same too, the text_order_total
                // string for the title and an empty amount.
                val totalTrans = uiState.orderTotal.firstOrNull { it.code == "ot_total" }
                Text(
                    text = totalTrans?.title ?: orderTotalTitle,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
                // Only this child has a weight, so the unweighted title is measured first and the
                // amount takes all the remaining width, aligned right. At 15 sp bold it is larger
                // than the 14 sp amounts above.
                Text(
                    text = totalTrans?.text ?: "",
                    modifier = Modifier.fillMaxWidth().weight(20.0f),
                    color = Pink500,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.End,
                )
            }
        }

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray210)
        )
        // 订单信息
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp)
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_order_order_info),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight())
                Text(
                    text = stringResource(id = R.string.order_order_information),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
            // The top padding is applied outside the fixed 1 dp height, so it adds space above
            // the drawn line.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .height(1.dp)
                    .background(Gray210)
            )
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.order_order_number),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
                // Only the order number is wrapped in SelectionContainer, so it is the one value
                // here that a user can long-press to select and copy.
                SelectionContainer {
                    Text(
                        text = uiState.orderId.toString(),
                        color = FontColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                    )
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.order_order_time),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
                // orderDate and orderStatusText are shown as the state provides them; nothing is
                // formatted here.
                Text(
                    text = uiState.orderDate,
                    color = FontColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End,
                )
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.order_order_status),
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
                Text(
                    text = uiState.orderStatusText,
                    color = FontColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.End,
                )
            }
            // 订单额外信息
            uiState.orderExtendedData.forEach { item ->
                Row(
                    Modifier.fillMaxWidth().padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each extended-data entry adds a name-value row in list order, and an empty
                    // list adds nothing.
                    Text(
                        text = item.extendedDataName,
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                    )
                    Text(
                        text = item.extendedDataValue,
                        color = FontColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End,
                    )
                }
            }
            // Vertical padding, rather than top-only padding, also leaves 10 dp below the contact
            // text before the closing band.
            Text(
                text = stringResource(id = R.string.order_contact_us_text),
                modifier = Modifier.padding(vertical = 10.dp),
                color = FontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )
        }

        // This band is 28 dp tall, compared with 10 dp for the other separators, which sets the
        // action row apart.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp)
                .background(Gray210)
        )
        // 按钮
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {
            // The three buttons are independent and each appears on its own flag. Arrangement.End
            // packs whichever are shown against the right edge, in the order cancel, pay,
            // logistics.
            if (uiState.allowCancel) {
                // Cancel does not cancel the order here. It dispatches OpenCancelOrderDialog, and
                // the actual CancelOrder is sent by the dialog wired in OrderDetailScreen.
                Button(
                    onClick = {
                        viewModel.dispatch(OrderDetailViewAction.OpenCancelOrderDialog)
                    },
                    modifier =
                        Modifier
                            .padding(start = 15.dp)
                            .widthIn(min = 80.dp)
                            .height(42.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, Pink500),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    content = {
                        Text(
                            text = stringResource(id = R.string.order_cancel_order),
                            modifier = Modifier.padding(vertical = 2.dp),
                            color = Pink500,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    },
                )
            }
            if (uiState.waitingPayment) {
                // The payment route is chosen from paymentMethod at the moment of the tap. With
                // orderId 42, "paypal" and orderDetail 1, the route is paypalPaymentV2/42?type=1.
                // "konbini" puts the id and type in path segments instead of a query. Any
                // orderDetail other than 1 gives type 2. A method matching none of the three cases
                // makes the tap do nothing, because the when has no else branch.
                Button(
                    onClick = {
                        when (uiState.paymentMethod) {
                            "paypal" -> {
                                if (orderDetail == 1) {
                                    navController.navigate(
                                        "paypalPaymentV2/${uiState.orderId}?type=1"
                                    )
                                } else {
                                    navController.navigate(
                                        "paypalPaymentV2/${uiState.orderId}?type=2"
                                    )
                                }
                            }

                            "konbini" -> {
                                if (orderDetail == 1) {
                                    navController.navigate("konbiniPayment/id/${uiState.orderId}/type/1")
                                } else {
                                    navController.navigate("konbiniPayment/id/${uiState.orderId}/type/2")
                                }
                            }

                            "authorizenet" -> {
                                if (orderDetail == 1) {
                                    navController.navigate(
                                        "authorizentnetPayment/${uiState.orderId}?type=1"
                                    )
                                } else {
                                    navController.navigate(
                                        "authorizentnetPayment/${uiState.orderId}?type=2"
                                    )
                                }
                            }
                        }
                    },
                    modifier =
                        Modifier
                            .padding(start = 15.dp)
                            .widthIn(min = 80.dp)
                            .height(42.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, Pink500),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Pink500),
                    content = {
                        Text(
                            text = stringResource(id = R.string.order_pay_now),
                            modifier = Modifier.padding(vertical = 2.dp),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    },
                )
            }
            // The logistics button depends only on showOrderLogistics, not on payment state, and
            // its route carries only the order id. Its minimum width is 120 dp, wider than the
            // other two.
            if (uiState.showOrderLogistics) {
                Button(
                    onClick = {
                        navController.navigate("orderLogistics/${uiState.orderId}")
                    },
                    modifier =
                        Modifier
                            .padding(start = 15.dp)
                            .widthIn(min = 120.dp)
                            .height(42.dp),
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(16.dp),
                    border = BorderStroke(1.dp, Pink500),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                    content = {
                        Text(
                            text = stringResource(id = R.string.text_order_logistics),
                            modifier = Modifier.padding(vertical = 2.dp),
                            color = Pink500,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    },
                )
            }
        }

        // A trailing 10 dp gap keeps the button row from sitting flush against the bottom of the
        // scroll area.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
        )
    }
}

/**
 * Draws the row for a single product in an order: its image,
 * name, SKU, quantity, price and any clearance notice.
 */
@Composable
fun OrderDetailProductItem(product: OrderDetailProduct, loader: ImageLoader? = null) {
    // The loader is optional. With a loader, loading and failed images show the animated
    // placeholder; without one, they show a progress spinner.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp, horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Weights 28 and 72 split the row between the image and the text. The image box keeps
            // its 28 percent even when no image is drawn.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(28f),
                contentAlignment = Alignment.TopStart) {
                // The image is drawn only when parentId is zero or more; a negative parentId
                // leaves the box empty.
                if (product.parentId >= 0) {
                    // In the modifier chain, background comes before clip, so the white fill is
                    // laid down unclipped while the image content after it is clipped to 8 dp
                    // corners. The clickable is disabled, so it reacts to no taps.
                    SubcomposeAsyncImage(
                        model = product.productImage,
                        contentDescription = null,
                        modifier = Modifier
                            .size(width = 81.dp, height = 120.dp)
                            .padding(0.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = false
                            ) {}
                            .background(Color.White)
                            .clip(RoundedCornerShape(8.dp)),
                        contentScale = ContentScale.FillWidth,
                        content = {
                            val state = painter.state
                            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                                if(loader!= null) {
                                    // rememberAsyncImagePainter uses the loader that was passed
                                    // in, so it decodes the placeholder with the decoder chosen in
                                    // OrderDetailComponent. heightIn keeps the placeholder at
                                    // least 120 dp tall, matching the image slot.
                                    Image(
                                        painter = rememberAsyncImagePainter(
                                            model = R.drawable.placeholder_category_products_list_gif,
                                            imageLoader = loader
                                        ),
                                        contentDescription = null,
                                        modifier = Modifier
                                            .padding(0.dp)
                                            .fillMaxWidth()
                                            .heightIn(min = 120.dp),
                                        contentScale = ContentScale.FillWidth
                                    )
                                }else{
                                    CircularProgressIndicator()
                                }
                            } else {
                                // Draws the loaded image inside the 81 by 120 dp slot with
                                // FillWidth scaling.
                                SubcomposeAsyncImageContent()
                            }
                        }
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(72f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    product.productName,
                    color = Color.Black,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        product.productSku,
                        color = fontColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                    // The quantity gets an x prefix, so a qty of 3 shows as x3. SpaceBetween
                    // pushes it to the right of the SKU.
                    Text(
                        "x" + product.qty,
                        color = Color.Black,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.End
                    )
                }
                // priceText is shown as given; no currency formatting is done here.
                Text(
                    modifier = Modifier
                        .padding(top = 10.dp),
                    text = product.priceText,
                    color = pink500,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start
                )
            }
        }
        // The warning row is added only when dealsType equals exactly 2; any other value leaves
        // the item without it.
        if (product.dealsType == 2) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_alert_red),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier
                    .width(5.dp)
                    .fillMaxHeight())
                Text(
                    stringResource(R.string.text_clearance_not_returned),
                    color = red300,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
        }
    }
}

/**
 * Bottom-sheet picker that lists the payment methods from MicConfigs.PAYMENT_METHODS except
 * "konbini" and highlights and checks the one equal to defaultValue. It holds no state of its own.
 * Visibility comes from show, a pick calls changePaymentMethod with the map key, and back press,
 * an outside tap or the close icon call closeDialog. Picking a method does not close the sheet; it
 * stays open until the caller passes a show of 0.
 */
@Composable
fun ChangePaymentMethodDialog(
    show: Int,
    defaultValue: String,
    changePaymentMethod: (paymentMethod: String) -> Unit,
    closeDialog: () -> Unit
) {
    // Any positive show value opens the dialog, and 0 or a negative value renders nothing.
    if (show > 0) {
        // onDismissRequest fires on back press and routes it to closeDialog.
        // usePlatformDefaultWidth = false lets the content span the full screen, so the sheet can
        // sit at the bottom edge.
        Dialog(
            onDismissRequest = {
                closeDialog()
            },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        ) {
            // This is a full-screen transparent layer whose tap closes the dialog, so touching
            // anywhere above the sheet dismisses it.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
                .clickable {
                    closeDialog()
                }) {

                // The empty clickable with no indication swallows taps on the sheet, so they never
                // reach the outer layer and close it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .align(Alignment.BottomCenter)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {}
                ) {

                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                            .background(Color.White)
                    ) {

                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(10.dp))

                        // The title and the close icon sit at opposite ends of a fixed 40 dp
                        // header row.
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(40.dp)
                        ) {

                            Text(
                                stringResource(R.string.text_payment_method),
                                color = Color.Black,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start
                            )

                            // The close icon has no contentDescription, so it is treated as
                            // decorative; a tap on it closes the dialog.
                            Image(
                                painter = painterResource(R.drawable.close_x_gray),
                                contentDescription = null,
                                modifier = Modifier.size(20.dp).clickable { closeDialog() }
                            )

                        }

                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .height(15.dp))

                        // filter keeps the map's iteration order, so the rows appear in
                        // PAYMENT_METHODS order minus konbini. Example: keys paypal, konbini,
                        // authorizenet give rows paypal, then authorizenet.
                        MicConfigs.PAYMENT_METHODS.filter {
                            it.key != "konbini"
                        }.forEach {

                            // A row whose key equals defaultValue gets the pink80 background. The
                            // check is exact string equality, so a defaultValue that is not among
                            // the keys highlights no row.
                            Row(
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(50.dp)
                                    .background(if (it.key == defaultValue) pink80 else Color.White)
                                    .clickable(remember {
                                        MutableInteractionSource()
                                    }, indication = null) {

                                        // This passes the map key, not the display name, so the
                                        // caller gets a code in the same form as paymentMethod.
                                        changePaymentMethod.invoke(it.key)

                                    }
                            ) {

                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(8f)
                                        .fillMaxHeight()
                                ) {

                                    Spacer(
                                        modifier = Modifier
                                            .width(16.dp)
                                            .fillMaxHeight()
                                    )

                                    // The paypal and authorizenet keys get their own logos, and
                                    // any other key falls back to the generic payment icon.
                                    Image(
                                        painter = painterResource(
                                            id = when (it.key) {
                                                "paypal" -> R.drawable.payment_paypal
                                                "authorizenet" -> R.drawable.payment_credit_card
                                                else -> R.drawable.icon_order_payment_method
                                            }
                                        ),
                                        contentDescription = null,
                                        modifier = Modifier.size(22.dp)
                                    )

                                    Spacer(
                                        modifier = Modifier
                                            .width(5.dp)
                                            .fillMaxHeight()
                                    )

                                    Text(
                                        text = it.value,
                                        color = Color.Black,
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 15.sp,
                                        textAlign = TextAlign.Start
                                    )

                                }

                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.End,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(2f)
                                        .fillMaxHeight()
                                ) {

                                    // The selected key shows a filled check circle in pink500, and
                                    // every other key an outlined circle in fontColor.
                                    Icon(
                                        imageVector = if (it.key == defaultValue) Icons.Default.CheckCircle else Icons.Outlined.Circle,
                                        contentDescription = null,
                                        modifier = Modifier.size(22.dp),
                                        tint = if (it.key == defaultValue) pink500 else fontColor
                                    )

                                    Spacer(
                                        modifier = Modifier
                                            .width(16.dp)
                                            .fillMaxHeight()
                                    )

                                }

                            }

                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(15.dp)
                            )

                        }

                        // This leaves a bottom gap inside the sheet below the last option.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(35.dp)
                        )

                    }

                }

            }
        }
    }
}
