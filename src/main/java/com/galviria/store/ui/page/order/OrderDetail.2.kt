package com.galviria.store.ui.page.order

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import androidx.navigation.NavController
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
import com.galviria.store.viewmodel.order.OrderDetailViewModel
import com.galviria.store.viewmodel.order.OrderDetailViewModel.OrderDetailViewAction

@Composable
fun OrderDetailComponent(
    navController: NavController,
    viewModel: OrderDetailViewModel,
    orderDetail: Int
) {
    val uiState = viewModel.orderDetailStates

    val smallState = rememberScrollState()

    val context = LocalContext.current
    // A new ImageLoader is built on every recomposition of this screen and shared by all product
    // rows below; API 28 and up decode animated images through ImageDecoder, older devices through
    // the GIF decoder.
    val imageLoader =
        ImageLoader
            .Builder(context)
            .components {
                if (Build.VERSION.SDK_INT >= 28) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }.build()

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
                    // The three fields are read by key, so a map missing "hours", "minutes" or
                    // "seconds" prints "null" in that slot.
                    val timer = TimeFormatUtil.formatSecondsToHis(uiState.timeLeft)
                    val hours = "${timer["hours"]}:${timer["minutes"]}:${timer["seconds"]}"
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
                    Image(
                        painter = painterResource(id = R.drawable.icon_clock_2),
                        contentDescription = null,
                        modifier = Modifier.size(28.dp),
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
        // 支付方式
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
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
                // Known method codes are swapped for their configured display name and unknown
                // codes are shown as they stand; the not-null assertion below throws if the map
                // holds a null value for a present key.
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
            Row(
                Modifier
                    .fillMaxWidth()
                    .weight(3.0f)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The change-payment entry is hidden for konbini orders even while they wait for
                // payment, so those orders keep their payment method from this screen.
                if (uiState.waitingPayment && uiState.paymentMethod != "konbini") {
                    val changeText = stringResource(R.string.order_change)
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
                Text(
                    text = uiState.shippingMethod,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
            }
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
            // Optional parts are prefixed only when not blank so no empty fields sit between
            // commas, e.g. "Apt 2,1 Main St,Tokyo,Tokyo,JP,100-0001".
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
            // Built the same way as the shipping address, so a change to one format should be
            // mirrored in the other.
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
            // Each product is preceded by a 1 dp divider, so the first item is separated from the
            // section heading and the last has no divider after it.
            if (uiState.orderProducts.isNotEmpty()) {
                Column(Modifier.fillMaxWidth().padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)) {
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
                // The subtotal row keeps its icon and heading even when no "ot_subtotal" entry
                // exists, falling back to the resource title and an empty amount.
                val subtotal = uiState.orderTotal.find { it.code == "ot_subtotal" }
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
            // Subtotal and total are drawn in their own rows above and below, so they are skipped
            // here; every other entry is shown in list order, and duplicates appear once each.
            uiState.orderTotal.forEach { item ->
                if (item.code != "ot_subtotal" && item.code != "ot_total") {
                    Row(
                        Modifier.fillMaxWidth().padding(top = 10.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Shipping entries are titled with the order's shipping method name rather
                        // than the entry's own title, so both rows use the same label.
                        val title = if (item.code == "ot_shipping") "${uiState.shippingMethod}:" else item.title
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
                // With no "ot_total" entry the row still renders the resource title and an empty
                // amount.
                val totalTrans = uiState.orderTotal.firstOrNull { it.code == "ot_total" }
                Text(
                    text = totalTrans?.title ?: orderTotalTitle,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                )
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
            // The top padding is applied inside the fixed 1 dp height, so it only shrinks the
            // drawn line instead of adding space above it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .padding(top = 10.dp)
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
                // Only the order number is selectable so it can be copied; the other values are
                // plain text.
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
            Text(
                text = stringResource(id = R.string.order_contact_us_text),
                modifier = Modifier.padding(vertical = 10.dp),
                color = FontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
            )
        }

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
            if (uiState.allowCancel) {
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
                // Only the paypal, konbini and authorizenet methods have a branch; for any other
                // paymentMethod the button still shows while waiting for payment, but tapping it
                // does nothing.
                Button(
                    onClick = {
                        when (uiState.paymentMethod) {
                            "paypal" -> {
                                // orderDetail only picks the type value appended to each payment
                                // route, 1 when it equals 1 and 2 for any other value, so every
                                // caller value besides 1 behaves the same here.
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

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
        )
    }
}

/**
 * Draws one product row: image, name capped at two lines, size, converted price and quantity.
 */
@Composable
fun OrderDetailProductItem(
    product: OrderDetailProduct,
    imageLoader: ImageLoader,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Color.White),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // While loading, a progress spinner is shown; if the image fails, a placeholder
            // drawable is shown in its place.
            SubcomposeAsyncImage(
                imageLoader = imageLoader,
                model =
                    ImageRequest
                        .Builder(LocalContext.current)
                        .data(product.productsImage)
                        .crossfade(true)
                        .build(),
                modifier =
                    Modifier
                        .size(height = 90.dp, width = 70.dp)
                        .background(color = Color.White),
                contentDescription = null,
                contentScale = ContentScale.Fit,
                loading = {
                    CircularProgressIndicator(
                        modifier = Modifier.padding(10.dp).size(50.dp),
                    )
                },
                error = {
                    Image(
                        painter = painterResource(R.drawable.shape_loading_2),
                        contentDescription = null,
                        modifier = Modifier.padding(10.dp).fillMaxSize(),
                        contentScale = ContentScale.Fit,
                    )
                },
            )

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, end = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = product.productsName,
                    maxLines = 2,
                    overflow = TextOverflow.Clip,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                )
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val sizeDes = stringResource(R.string.text_size)
                    Text(
                        text = "$sizeDes: ${product.productsSize}",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                    )
                }
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val currency = getSystemCurrency(product.orderCurrencyCode)
                    val price = product.productsPrice * product.currencyValue
                    Text(
                        text = "${MicConfigs.SYSTEM_CURRENCY[currency]} $price",
                        modifier = Modifier.padding(start = 0.dp, end = 5.dp),
                        color = Pink500,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    )
                    Text(
                        text = "x${product.productsQuantity}",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                    )
                }
            }
        }
    }
}
