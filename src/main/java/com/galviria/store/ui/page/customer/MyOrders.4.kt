/*
 * Renders one order card in a customer's order list with Jetpack Compose: a status line, the order
 * number and date, one horizontal strip of product thumbnails, the item count and total, and
 * action buttons chosen by the order's status code. Everything shown is read from the
 * OrdersListItem passed in, except the countdown text, which comes from the timechange map keyed
 * by order id so a caller can tick the remaining seconds without replacing the order. Detail,
 * payment and review screens are opened directly through the NavController, while cancel and
 * confirm actions go back to the caller as the order id. Apart from remembered interaction sources
 * and per-button click timestamps, the card keeps no state of its own.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.galviria.store.R
import com.galviria.store.data.model.order.OrdersListItem
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray350
import com.galviria.store.ui.theme.green200
import com.galviria.store.ui.theme.orange200
import com.galviria.store.ui.theme.pink100
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.TimeFormatUtil

/**
 * Draws a single order card. timechange maps an order id to its remaining seconds for the
 * countdown badge, and an id missing from it shows zeros. The callbacks default to no-ops, so a
 * caller may pass only the ones it needs.
 */
@Composable
fun OrderItem(
    navController: NavController,
    order: OrdersListItem,
    timechange: Map<Int, Int> = emptyMap(),
    onOrderClick: (Int) -> Unit = {},
    onCancelClick: (Int) -> Unit = {},       // 캔슬 버튼
    confirmClick: (Int) -> Unit = {}       // 구매확정 버튼
) {
    // 주문 상태에 따른 표시 색상 결정
    val statusColor = when (order.orderStatus) {
        // Codes 1 and 3 share orange and 4 and 8 share green, while every other code, including
        // unknown ones, falls to gray. The dot that uses this color only appears in the
        // non-countdown branch, so status 1 reaches it only when timeLeft is zero or below.
        1 -> orange200
        3 -> orange200
        4 -> green200
        8 -> green200
        else -> gray350  // 기타 상태 - 회색
    }

    val context = LocalContext.current
    // The loader gets a GIF-capable decoder so animated product images play in the thumbnails. It
    // is built here once per composition of the card and handed to every thumbnail painter below.
    val imageLoader = ImageLoader.Builder(context)   // 🎬 GIF 지원
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (P), so older devices fall back to Coil's GifDecoder.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }

        }
        .build()

    // Together with indication = null below, this makes the whole card tappable without drawing a
    // ripple over it.
    val interactionSource = remember { MutableInteractionSource() }

    // 개별 주문 아이템
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(interactionSource =interactionSource, indication = null, enabled = true) {
                // The order id is a path segment, so order 1234 opens "orderDetail/1234". Buttons
                // inside the card consume their own taps, so pressing them does not also open the
                // detail screen.
                navController.navigate("orderDetail/${order.orderId}")  // 주문 상세 화면 이동
            }
    ) {
        Spacer(modifier = Modifier.fillMaxWidth().height(10.dp)) // 주문 아이템 사이 여백
        Row(
            horizontalArrangement =Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .height(30.dp),
            verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
        ) {
            // The countdown badge needs both status 1 and a positive timeLeft. Status 1 with
            // timeLeft of 0 shows the plain dot and orderStatusText instead, like every other
            // status.
            if (order.orderStatus == 1 && order.timeLeft > 0) {
                // The 265dp pill holds a 170dp label segment at the start and a 95dp timer segment
                // at the end. Since 170 + 95 = 265, the two segments tile the pill exactly, and
                // the timer sits on the pink100 part.
                Box(
                    modifier = Modifier
                        .width(265.dp) // Box width
                        .height(30.dp) // Box height
                        .clip(CircleShape) // 전체 Box를 둥근 모양으로 클립
                        .background(pink100) // 전체 Box 배경
                ) {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .width(170.dp)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(topStart =14.dp, topEnd = 0.dp, bottomEnd = 14.dp, bottomStart = 14.dp))
                            .background(pink500) // 왼쪽 칸 배경색
                            .align(Alignment.TopStart) // 부모 Box의 시작에 정렬 (TopStart)
                    ) {
                        // 텍스트 1 (왼쪽 구간) 추가
                        Text(
                            text = "Awaiting Payment", // 텍스트 내용
                            color = Color.White, // 텍스트 색상 (배경색과 대비되도록)
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }

                    // The time text comes from timechange, not from order.timeLeft. The badge can
                    // therefore be visible while reading "00:00:00" when the caller has no entry
                    // for this id. The !! cannot throw, because the key was just checked and the
                    // map's values are non-null Int.
                    val time = if(timechange.containsKey(order.orderId)) {
                        val num = timechange[order.orderId]!!
                        // formatSecondsToHis splits the seconds into parts read under the keys
                        // "hours", "minutes" and "seconds". They are joined with colons exactly as
                        // returned, so any zero padding has to come from that helper.
                        val seconds = TimeFormatUtil.formatSecondsToHis(num)
                        "${seconds["hours"]}:${seconds["minutes"]}:${seconds["seconds"]}"
                    } else {
                        "00:00:00"
                    }
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .width(95.dp)
                            .fillMaxHeight()
                            .background(Color.Transparent) // 오른쪽 칸 배경색 (투명)
                            .align(Alignment.CenterEnd) // 부모 Box의 끝에 정렬 (CenterEnd)
                    ) {
                        // 텍스트 2 (오른쪽 구간) 추가
                        Text(
                            text = time, // 텍스트 내용
                            color = pink500, // 텍스트 색상
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
                // An 8dp dot tinted with statusColor sits before the server-supplied status text.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(statusColor)
                )
                Spacer(modifier = Modifier.width(5.dp).fillMaxHeight()) // 점과 텍스트 사이 여백
                Text(
                    text = order.orderStatusText,
                    color = Color.Black,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start
                )
            }
        }
        Row(
            horizontalArrangement =Arrangement.Start,
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
        ) {
            // The string resource is used as a format pattern, with orderId as its only argument.
            Text(
                text = String.format(stringResource(id = R.string.text_order_number), order.orderId),
                color = fontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.width(12.dp).fillMaxHeight()) // 주문 번호와 날짜 사이 여백
            Text(
                text = order.orderDate,
                color = fontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start
            )
        }

        Spacer(modifier = Modifier.fillMaxWidth().height(1.dp).background(gray210)) // 구분선
        // Each product in orderProducts becomes one 90dp cell. An empty list leaves the strip
        // blank but still takes its full height.
        val items = order.orderProducts

        // A horizontal grid with GridCells.Fixed(1) gives a single row that scrolls sideways. The
        // 91dp height leaves just room for the 90dp cells.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(1), // 세로축으로 1개의 행만 고정
            contentPadding = PaddingValues(0.dp),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 10.dp)
                .height(91.dp),  // 그리드 전체의 높이 설정 (상품 이미지 들어갈 공간)
            horizontalArrangement = Arrangement.spacedBy(10.dp),  // 가로축 간격 설정
            verticalArrangement = Arrangement.spacedBy(0.dp)  // 세로축 간격 설정 (1개 행이므로 필요 없음)
        ) {
            items(items) { orderitem ->

                Box(
                    modifier = Modifier.size(90.dp) // Box 자체 크기
                ) {
                    // 기존 이미지 URL은 하단에 배치 (만약 존재할 경우)
                    if(orderitem.productImage.isNotEmpty() && orderitem.productImage != "") {
                        // The request is remembered per image URL, so recompositions reuse it, and
                        // a different URL builds a new one.
                        val itemContext = LocalContext.current
                        val request = remember(orderitem.productImage) {
                            ImageRequest.Builder(itemContext)
                                .data(orderitem.productImage)
                                .build()
                        }

                        // The painter loads asynchronously through the GIF-capable loader and
                        // draws nothing until the image arrives.
                        val painter = rememberAsyncImagePainter(
                            model = request,
                            imageLoader = imageLoader // 🌟 GIF 전용 로더를 사용!
                        )
                        Image(
                            painter = painter, // 로딩된 이미지를 표시
                            contentDescription = null,
                            contentScale = ContentScale.Crop, // 이미지 크기 자동 조절 및 잘림 (꽉 채우기)
                            modifier = Modifier
                                .border(1.dp, gray210, RoundedCornerShape(4.dp))
                                .fillMaxSize()
                        )

                    }

                    // This Box is declared after the image, so the icon draws on top of it.
                    // Aligned to BottomEnd and then offset 8dp right and 8dp down, the 24dp circle
                    // sticks 8dp past the cell's bottom-right corner.
                    Box(
                        modifier = Modifier
                            .size(24.dp) // Box 자체 크기
                            .align(Alignment.BottomEnd) // 상위 Box 내에서 우측 하단 정렬
                            .offset(x = 8.dp, y = 8.dp) // 8dp씩 우측으로, 8dp씩 하단으로 밀어냄
                            .clip(CircleShape) // 원형 클립
                    ) {
                        Image(
                            painter = rememberVectorPainter(Icons.Outlined.AddCircle),
                            contentDescription = null,
                            contentScale = ContentScale.Fit,
                            colorFilter = ColorFilter.tint(gray350), // Tint for vector drawables
                            modifier = Modifier.fillMaxSize() // 부모 Box의 크기 채우기
                        )
                    }

                    // This check is the opposite of the one guarding the image above, so each cell
                    // shows either the loaded image or this placeholder text, never both.
                    if(orderitem.productImage.isEmpty() || orderitem.productImage == "") {
                        Text(
                            text = "Product Image",
                            color = gray350,
                            fontSize = 10.sp, // 텍스트 크기
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center) // Box 중앙에 정렬
                                .wrapContentSize(Alignment.Center), // 텍스트 자체의 정렬
                            lineHeight = 12.sp, // 줄 높이 설정
                        )
                    }
                }
            }
        }

        Row(
            horizontalArrangement =Arrangement.End,
            modifier = Modifier
                .fillMaxWidth()
                .height(34.dp),
            verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
        ) {
            // The item count and orderTotalText are shown as received, and no number formatting
            // happens here.
            Text(
                text = "${order.items} Items",
                color = fontColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End
            )
            Spacer(modifier = Modifier.width(6.dp).fillMaxHeight()) // 수량과 총액 사이 여백
            Text(
                text = "${stringResource(id = R.string.text_order_total)} ${order.orderTotalText}",
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.End
            )
        }

        // Only codes 1, 8 and 4 get an action area. Any other status, including 3, which does get
        // an orange dot, ends the card after the totals row.
        when (order.orderStatus) {
            1 -> {
                Row(
                    horizontalArrangement = Arrangement.End,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp),
                    verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
                ) {

                    // Cancel is shown for every status-1 order whether or not payment is pending.
                    // It only reports the id through onCancelClick and leaves the cancel flow to
                    // the caller.
                    Button(
                        interactionSource = remember { MutableInteractionSource() },
                        elevation = null,
                        shape = RoundedCornerShape(50),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                        border = BorderStroke(1.dp, pink500),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .widthIn(min = 80.dp),
                        onClick = {
                            onCancelClick(order.orderId)
                        }
                    ) {
                        Text(text = "Cancel", color = pink500)
                    }
                    // The Payment button appears only when waitingPayment is true, so a status-1
                    // order without it offers Cancel alone.
                    if( order.waitingPayment ) {
                        Button(
                            interactionSource = remember { MutableInteractionSource() },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(backgroundColor = pink500),
                            border = BorderStroke(1.dp, pink500),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .widthIn(min = 80.dp),
                            onClick = {
                                when (order.orderPaymentMethod) {
                                    "paypal" -> {
                                        // The payment screen is chosen by orderPaymentMethod, and
                                        // each route carries the order id with type 5. The paypal
                                        // and authorizenet routes pass the type as a query
                                        // argument, and konbini passes it as path segments. A
                                        // method matching none of the three strings makes the
                                        // button do nothing.
                                        navController.navigate("paypalPaymentV2/${order.orderId}?type=5")
                                    }
                                    "konbini" -> {
                                        navController.navigate("konbiniPayment/id/${order.orderId}/type/5")
                                    }
                                    "authorizenet" -> {
                                        navController.navigate("authorizentnetPayment/${order.orderId}?type=5")
                                    }
                                }
                            }
                        ) {
                            Text(text = "Payment", color = Color.White)
                        }
                    }

                }
                // This 8dp gap ends the status-1 action area.
                Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            }
            8 -> {
                if (order.orderReceiptStatus == 0) { // 아직 수령 확인이 안된 주문건
                    // Receipt status 0 gets the Confirmation button, and any other receipt value
                    // falls to the Review button below.
                    Row(
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
                    ) {
                        // Taps are debounced: a tap counts only when more than 1000 ms have passed
                        // since the last accepted one. With lastClickTime 0, a tap at 5000 passes
                        // because 4000 > 0. A tap at 5600 is dropped because 4600 is not above
                        // 5000, and one at 6001 passes because 5001 > 5000.
                        var lastClickTime by remember { mutableLongStateOf(0L) }

                        Button(
                            onClick = {
                                val currentTime = System.currentTimeMillis()
                                if (currentTime - 1000 > lastClickTime) {
                                    // The timestamp is updated only after confirmClick is called
                                    // for an accepted tap, so dropped taps do not extend the wait.
                                    confirmClick(order.orderId)
                                    lastClickTime = currentTime
                                }
                            },
                            interactionSource = remember { MutableInteractionSource() },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(backgroundColor = pink500),
                            border = BorderStroke(1.dp, pink500),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .widthIn(min = 80.dp)
                        ) {
                            Text(text = "Confirmation", color = Color.White)
                        }
                    }
                }
                else {
                    Row(
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp),
                        verticalAlignment = Alignment.CenterVertically // 수직 중앙 정렬
                    ) {
                        // The color is pink500 only when reviewStatus is 1 and gray300 otherwise.
                        // It changes only the look, because both cases navigate to writeReview
                        // with the order id.
                        val reviewColor = if( order.reviewStatus == 1 )pink500 else gray300

                        Button(
                            interactionSource = remember { MutableInteractionSource() },
                            elevation = null,
                            shape = RoundedCornerShape(50),
                            colors = ButtonDefaults.buttonColors(backgroundColor = reviewColor),
                            border = BorderStroke(1.dp, reviewColor),
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .widthIn(min = 80.dp),
                            onClick = { navController.navigate("writeReview/${order.orderId}") }
                        ) {
                            Text(text = "Review", color = Color.White)
                        }
                    }
                }
                // One 8dp gap follows whichever status-8 variant was drawn.
                Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            }
            4 -> {
                // This uses the same 1000 ms debounce as the status-8 confirmation, with its own
                // remembered timestamp. The button sits directly in the Column rather than in an
                // end-aligned Row, so it takes the Column's default start alignment.
                var lastClickTime by remember { mutableLongStateOf(0L) }

                Button(
                    onClick = {
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - 1000 > lastClickTime) {
                            // As in the status-8 case, confirmClick receives only the order id,
                            // and the confirmation itself happens in the caller.
                            confirmClick(order.orderId)
                            lastClickTime = currentTime
                        }
                    },
                    interactionSource = remember { MutableInteractionSource() },
                    elevation = null,
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(backgroundColor = pink500),
                    border = BorderStroke(1.dp, pink500),
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .widthIn(min = 80.dp)
                ) {
                    Text(text = "Confirmation", color = Color.White)
                }
                // This 8dp gap closes the card after the status-4 button.
                Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))
            }

            // 다른 상태는 버튼 없음 - 빈 영역으로 유지

        }


    }
}
