/*
 * Builds one vertically scrolling customer page from two sources on the view model: the
 * customerCenterStates object and the mayLikeProductsPager paging flow. The page stacks four parts
 * in order: a header card, then either a membership banner or a thin tinted tab, then a gray
 * rounded panel holding the order, content and suggested-product sections. Every tap goes to
 * navController.navigate with a fixed route string. Those strings must match routes that the
 * NavController knows about.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import com.galviria.store.R
import com.galviria.store.ui.common.ProductsLazyGridWidget
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.ui.theme.Pink100
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.customer.CustomerCenterViewModel

// Customer centre screen: the header card, the membership banner,
// the order and content sections and the "may like" product grid.
@Composable
fun CustomerCenterComponent(navController: NavController, viewModel: CustomerCenterViewModel) {
    // Every section below reads its fields from this one state object. The view model is touched
    // again only to collect the suggested-product pager.
    val customerCenterStates = viewModel.customerCenterStates
    // The whole page scrolls as a single column over a Pink100 background. rememberScrollState
    // keeps the scroll position across recompositions.
    Column(modifier = Modifier
        .fillMaxSize()
        .padding(all = 0.dp)
        .background(Pink100)
        .verticalScroll(rememberScrollState())) {

        /*
         * Bu bölüm müşterinin hesap bilgilerinin tutulacağı kısımdır.
         * Müşteri hesap bilgileri bölümünü dokunmayın.
         */

        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(20.dp))

        // This Surface gets no color argument, so it draws with the Material theme's default
        // surface color. The Surfaces further down set Color.Transparent so that the Gray100 panel
        // shows through.
        Surface(modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp, vertical = 10.dp
            )) {
            CustomerInfoWidget(navController,
                isLogged = customerCenterStates.isLogged,
                nickname = customerCenterStates.nickname.ifBlank {
                    customerCenterStates.customerName.ifBlank { customerCenterStates.emailAddress }
                },
                avatar = customerCenterStates.customerAvatar,
                grade = customerCenterStates.customerGrade,
                messageTag = customerCenterStates.messageTag,
                settingTag = customerCenterStates.settingTag,
                onLogin = { navController.navigate("login") },
                onProfile = {
                    navController.navigate("customerProfile")
                },
                onMessage = { navController.navigate("message") },
                onSetting = { navController.navigate("setting") })
        }

        /*
         * Bu bölüm müşterinin sipariş bilgilerinin tutulacağı kısımdır.
         * Müşteri sipariş bilgileri bölümünü dokunmayın.
         */

        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 6.dp)) {
            // The join-membership banner shows only for a logged-in customer whose grade is
            // exactly 0. A logged-out visitor, or any other grade such as 2, gets the 12dp tinted
            // tab in the else branch instead.
            if (customerCenterStates.isLogged && customerCenterStates.customerGrade == 0) {
                // The banner is inset 20dp on each side and rounds only its top corners. Its
                // bottom edge therefore meets the full-width gray panel below with no gap.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .background(Pink500, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))) {
                    // SpaceBetween with centred children. In practice the three weighted children
                    // decide the layout, because they share all of the row's width.
                    Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 10.dp, vertical = 10.dp)
                        .background(Color.Transparent),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween) {
                        // Weights 62, 3 and 35 add up to 100, so they work as percentages of the
                        // row's inner width. For a 300dp inner width that gives 186dp of text, a
                        // 9dp gap and a 105dp button.
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = (62f))
                            .background(Color.Transparent)) {
                            // The title and description each stop at two lines and end with an
                            // ellipsis. A long translation will not push the button out of the
                            // row.
                            Text(text = stringResource(id = R.string.text_still_not_member_title),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Start)
                            // Adds a 5dp vertical gap between the title and the description.
                            Spacer(modifier = Modifier
                                .size(5.dp)
                                .background(Color.Transparent))
                            Text(text = stringResource(id = R.string.text_still_not_member_description),
                                color = Color.White,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Start)
                        }
                        // This Spacer takes the 3-weight gap between the text column and the
                        // button. Its 10dp height has no effect on the row's height, which the
                        // text column sets.
                        Spacer(modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = (3f))
                            .height(10.dp)
                            .background(Color.Transparent))
                        // The button has no elevation and a white fill with a white border, so it
                        // shows as a flat pill on the pink banner. RoundedCornerShape(50) rounds
                        // it at 50 percent of its size.
                        Button(modifier = Modifier
                            .fillMaxWidth()
                            .weight(weight = (35f)),
                            shape = RoundedCornerShape(50),
                            onClick = { navController.navigate(route = "membershipProgram") },
                            enabled = true,
                            elevation = null,
                            border = BorderStroke(width = 1.dp, color = Color.White),
                            colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                            interactionSource = remember { MutableInteractionSource() },
                            contentPadding = PaddingValues(start = 5.dp, end = 5.dp)) {
                            // Pink500 text on the white button matches the banner's fill color.
                            Text(text = stringResource(id = R.string.text_join_now),
                                color = Pink500,
                                fontSize = 12.sp)
                        }
                    }
                }
            } else {
                // Stands in for the banner as a 12dp strip of black at 9% alpha. It uses the same
                // 20dp inset and rounded top corners, so the gray panel below always has a tab
                // above it.
                Box(modifier = Modifier
                    .height(12.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 0.dp)
                    .background(Color.Black.copy(alpha = 0.09f), RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)))
            }

            // The panel has zero padding, so it spans the full width while the banner or tab above
            // is inset. Its rounded top corners sit under that tab.
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 0.dp, start = 0.dp, end = 0.dp)
                .background(Gray100, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))) {

                // Order info depends on login state and on ordersData. It is passed both straight
                // through without any filtering here.
                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp, vertical = 10.dp
                    ),
                    color = Color.Transparent) {OrderInfoWidget(navController, customerCenterStates.isLogged, customerCenterStates.ordersData)}

                /*
                 * Bu bölüm müşterinin sayfa içeriğinin tutulacağı kısımdır.
                 * Müşteri sayfa içeriği bilgileri bölümünü dokunmayın.
                 */

                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp, vertical = 10.dp
                    ),
                    color = Color.Transparent) { CustomerContentListWidget(navController, customerCenterStates.isLogged) }

                /*
                 * Bu bölüm müşterinin sayfa içeriğinin tutulacağı kısımdır.
                 * Müşteri sayfa içeriği bilgileri bölümünü dokunmayın.
                 */

                val pagingItems = viewModel.mayLikeProductsPager.collectAsLazyPagingItems()
                // pagingItems is collected in composition from mayLikeProductsPager, just before
                // this Surface. The grid then receives live paging items rather than a fixed list.
                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp, vertical = 10.dp
                    ),
                    color = Color.Transparent) {
                    // The numbers and booleans after pagingItems are positional arguments. Their
                    // meaning comes only from ProductsLazyGridWidget's parameter order, so check
                    // that signature before changing any of them.
                    ProductsLazyGridWidget(navController, stringResource(id = R.string.text_may_like), Color.Black, 0, pagingItems,
                        2, 1, 0, 10, 146, 214, false, false)
                }

                // Leaves 20dp of gray panel below the product grid at the very end of the scroll.
                Spacer(modifier = Modifier
                    .height(20.dp)
                    .fillMaxWidth())
            }
        }
    }
}
