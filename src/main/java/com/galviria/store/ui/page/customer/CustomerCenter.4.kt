/*
 * Renders the orders block of the customer center: a title row with a "view more" link, then a row
 * of five order-status shortcuts whose counts come from OrdersData. Every click handler makes the
 * same choice: when isLogin is true it navigates to an order route carrying a numeric argument,
 * otherwise it calls the shared onLoginClick. Each handler is wrapped in remember, keyed on
 * isLogin, navController and onLoginClick, so normal recompositions reuse the same lambda while a
 * login change rebuilds it.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.data.model.order.OrdersData
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.ui.theme.Pink500

/*
 * "My Orders" header with a "view more" link, followed by a row of order
 * status shortcuts. When not logged in, every click goes to the login page.
 */
@Composable
fun OrderInfoWidget(navController: NavController, isLogin:Boolean, ordersData: OrdersData) {

    // One login redirect shared by all six handlers, keyed on navController only; since it is also
    // a key of every handler below, replacing the controller rebuilds them too.
    val onLoginClick = remember(navController) {
        {
            navController.navigate("login")
        }
    }

    // The padding(0.dp) adds no spacing; the block's only look of its own is the Gray100
    // background across the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp)
            .background(Gray100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        //我的订单
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(35.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = R.string.title_my_orders),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )

            // The link gets a remembered MutableInteractionSource and indication = null, so a
            // press shows no ripple or highlight.
            Text(
        modifier = Modifier.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(isLogin, navController, onLoginClick) {
                        {
                            // isLogin is captured when the lambda is built, and because it is a
                            // remember key the lambda is rebuilt when it flips, so this branch
                            // never sees a stale login state.
                            if (isLogin) {
                                // The route is built by string concatenation, so 0 yields
                                // "myOrders/0"; every myOrders shortcut differs only in this
                                // number.
                                navController.navigate("myOrders/" + 0)
                            } else {
                                // A logged-out tap leaves the user on the "login" route instead of
                                // opening any order list.
                                onLoginClick()
                            }
                        }
                    }
                )
            ,
                text = stringResource(id = R.string.text_view_more),
                color = Pink500,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End,
                )


        }


        //订单信息
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //待付款
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                statusDesc = stringResource(id = R.string.order_unpaid),
                textHeight = 13,
                textSize = 55,
                iconResourceId = R.drawable.icon_order_unpaid,
                iconSize = 26,
                quantity = ordersData.unpaidQty,
                onClick = remember(isLogin, navController, onLoginClick) {
                    {
                        // The arguments across the row go 1, 3, 4, then 11, so they must match
                        // what the myOrders destination expects, not each item's position here.
                        if (isLogin) {
                            // The unpaid shortcut opens "myOrders/1".
                            navController.navigate("myOrders/" + 1)
                        } else {
                            onLoginClick()
                        }
                    }
                }
            )

            //处理中
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                statusDesc = stringResource(id = R.string.order_processing),
                textHeight = 13,
                textSize = 55,
                iconResourceId = R.drawable.icon_order_processing,
                iconSize = 26,
                quantity = ordersData.processQty,
                onClick = remember(isLogin, navController, onLoginClick) {
                    {

                        // Same login check as the other items; changing one handler's logic means
                        // changing all six, as there is no shared helper beyond onLoginClick.
                        if (isLogin) {
                            // The processing shortcut passes 3, giving "myOrders/3", so there is
                            // no "myOrders/2" anywhere in this block.
                            navController.navigate("myOrders/" + 3)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )

            //已发货
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                statusDesc = stringResource(id = R.string.order_shipped),
                textHeight = 13,
                textSize = 55,
                iconResourceId = R.drawable.icon_order_shipped,
                iconSize = 26,
                quantity = ordersData.shippedQty,
                onClick = remember(isLogin, navController, onLoginClick) {
                    {

                        if (isLogin) {
                            // The shipped shortcut passes 4, giving "myOrders/4".
                            navController.navigate("myOrders/" + 4)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )

            //待评价
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                statusDesc = stringResource(id = R.string.order_review),
                textHeight = 13,
                textSize = 55,
                iconResourceId = R.drawable.icon_order_review,
                iconSize = 26,
                quantity = ordersData.pendingReviewQty,
                onClick = remember(isLogin, navController, onLoginClick) {
                    {

                        // Unlike its neighbours, this item opens a separate destination rather
                        // than myOrders.
                        if (isLogin) {
                            // The route becomes "myOrdersOrderReviews/1", so that destination, not
                            // myOrders, has to accept this argument.
                            navController.navigate("myOrdersOrderReviews/" + 1)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )


            //已取消
            OrderStatusInfoItem(
                width = 70,
                height = 85,
                statusDesc = stringResource(id = R.string.order_canceled),
                textHeight = 13,
                textSize = 55,
                iconResourceId = R.drawable.icon_order_return,
                iconSize = 26,
                onClick = remember(isLogin, navController, onLoginClick) {
                    {

                        // This item passes no quantity, so OrderStatusInfoItem falls back to that
                        // parameter's default, and nothing from OrdersData reaches it.
                        if (isLogin) {
                            // The canceled shortcut passes 11, giving "myOrders/11".
                            navController.navigate("myOrders/" + 11)
                        } else {
                            onLoginClick()
                        }

                    }
                }
            )

        }


    }

}
