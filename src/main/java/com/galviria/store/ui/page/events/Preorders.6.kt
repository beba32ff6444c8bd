package com.galviria.store.ui.page.events

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil3.compose.SubcomposeAsyncImage
import com.galviria.store.R
import com.galviria.store.data.model.events.PreorderProduct
import com.galviria.store.ui.common.ProgressBarWidget
import com.galviria.store.ui.theme.FontColor3
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray220
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Pink180
import com.galviria.store.ui.theme.Pink300
import com.galviria.store.ui.theme.Pink350
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.pageRoute

// Card for one preorder product: image, name, discount ladder, stock note, prices and the order button.
@Composable
fun PreorderProductItem(navController: NavController, product: PreorderProduct, isPreorder: Boolean) {
    // Fixed height 161dp is the 160dp content box plus the 1dp divider at the bottom, so changing
    // either means changing this too.
    Column(
        Modifier.fillMaxWidth().height(161.dp),
        Arrangement.Top,
        Alignment.Start
    ) {
        Box(Modifier
            .fillMaxWidth().height(160.dp)
            .padding(horizontal = 16.dp),
            Alignment.Center
        ) {
            // The whole card row is clickable with no ripple. It navigates only when productId is
            // positive, so a product with id 0 or below shows but does nothing when tapped.
            Row(Modifier.fillMaxWidth().height(140.dp)
                .clickable (interactionSource = remember { MutableInteractionSource() }, indication = null) { if (product.productId > 0) pageRoute(navController, 2, product.productId) },
                Arrangement.SpaceBetween, Alignment.Top
            ) {
                // The weights 25, 2 and 78 split the row width across image, gap and details, so
                // the image column gets 25/105 of the width.
                Box(
                    Modifier.fillMaxWidth().weight(25f).height(130.dp).clip(shape = RoundedCornerShape(8.dp)).background(Color.Transparent),
                    Alignment.TopStart
                ) {
                    // The image size is fixed at 88x130dp inside its weighted box, and a spinner
                    // shows until it loads.
                    SubcomposeAsyncImage(
                        model = product.productImage,
                        contentDescription = null,
                        modifier = Modifier.width(88.dp).height(130.dp),
                        loading = { CircularProgressIndicator() },
                        contentScale = ContentScale.FillHeight
                    )
                }
                Spacer(Modifier.fillMaxWidth().weight(2f).fillMaxHeight().background(Color.Transparent))
                Column(
                    Modifier.fillMaxWidth().weight(78f).height(130.dp).background(Color.Transparent),
                    Arrangement.SpaceBetween,
                    Alignment.Start
                ) {
                    Text(
                        text = product.productName,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Left,
                        lineHeight = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        color = Color.Black,
                    )

                    Row(Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .background(Color.Transparent),
                        Arrangement.Start, Alignment.CenterVertically
                    ) {
                        // This column and the stock-note row split the width 78 to 22.
                        Column(
                            Modifier.fillMaxWidth().weight(78f).background(Color.Transparent),
                            Arrangement.SpaceBetween,
                            Alignment.Start
                        ) {
                            // Discount ladder built from the price rule's quantity stages
                            if(product.preorderPriceRule.type == 0 && product.preorderPriceRule.formula.isNotEmpty()) {

                                // These two lists stay index-aligned with formula, giving one
                                // threshold and one label per stage.
                                val stageList = mutableListOf<Int>()
                                val textList = mutableListOf<String>()
                                product.preorderPriceRule.formula.forEach {
                                    stageList.add(it.startQty)
                                    // For example, a stage with startQty 5 and discountText "10%"
                                    // adds 5 to stageList and "10% Off" to textList.
                                    textList.add("${it.discountText} Off")
                                }

                                // The arguments are all positional, so their order must match
                                // ProgressBarWidget's parameter list exactly.
                                ProgressBarWidget(14, Gray220, Color.White, Pink500, Gray400, 1, Color.White, stageList, product.preorderOrdersProductsQty, Pink180, Pink350, true, textList, 20, 10, Pink300, 1, Pink300, true, 18, 10, Gray400)
                            }

                        }
                        Row(Modifier.fillMaxWidth().weight(22f).background(Color.Transparent),
                            Arrangement.End, Alignment.CenterVertically) {

                            // The quantity is passed as a String, so the resource must use a %s
                            // placeholder. A %d would throw at format time.
                            Text(text = String.format(stringResource(id = R.string.text_only_num_left), product.preorderLeftQty.toString()),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.W400,
                                textAlign = TextAlign.Right,
                                color = FontColor3
                            )
                        }
                    }
                    Row(Modifier.fillMaxWidth().height(34.dp).background(Color.Transparent),
                        Arrangement.SpaceBetween, Alignment.CenterVertically) {
                        // The price column and the button column split the width 44 to 56.
                        Row(Modifier.fillMaxWidth().weight(44f),
                            Arrangement.Start, Alignment.CenterVertically) {
                            Text(
                                text = product.msrpPriceText,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.W600,
                                textAlign = TextAlign.Left,
                                textDecoration = TextDecoration.LineThrough,
                                color = Gray400
                            )
                            Spacer(Modifier.size(3.dp).background(Color.Transparent))
                            Text(
                                text = product.salePriceText,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W600,
                                textAlign = TextAlign.Left,
                                color = Color.Black
                            )
                        }
                        Row(Modifier.fillMaxWidth().weight(56f).background(Color.Transparent),
                            Arrangement.End, Alignment.CenterVertically) {
                            // The 180x30dp button sits at the top-left of a 188x34dp box, which
                            // leaves 8dp free on the right and 4dp below.
                            Box(Modifier.size(width = 188.dp, height = 34.dp).background(Color.Transparent), Alignment.TopStart) {
                                Row(Modifier
                                    .size(width = 180.dp, height = 30.dp)
                                    .background(Pink500, shape = RoundedCornerShape(8.dp))
                                    .align(Alignment.TopStart), Arrangement.Center, Alignment.CenterVertically) {
                                    // isPreorder picks both the label here and the icon below, so
                                    // the two always switch together.
                                    Text(text = stringResource(id = if(isPreorder) R.string.button_pre_order_now else R.string.button_buy_now),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.W400,
                                        color = Color.White
                                    )
                                    Spacer(Modifier.width(6.dp).height(38.dp).background(Color.Transparent))
                                    Image(
                                        painter = painterResource(id = if(isPreorder) R.drawable.icon_clock_white else R.drawable.icon_shopping_cart_white),
                                        contentDescription = null,
                                        modifier = Modifier.size(16.dp)
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This 1dp line is the divider between cards and is counted in the 161dp total.
        Spacer(Modifier.fillMaxWidth().height(1.dp).background(Gray200))
    }

}
