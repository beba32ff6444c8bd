/*
 * Draws a custom top bar that sits below the status bar, plus a cart icon with a count badge for
 * its trailing slot. BasicBar splits one row into weighted slots for a back button, a centered
 * title and optional trailing content. BarShoppingCartWidget is ready-made trailing content that
 * opens the "cart" route. Callers must pass it as actions and also set showCart to true, because
 * actions is composed only when that flag is set. FakeTopAppBar is a preview that repeats the
 * layout with fixed values.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBackIos
import androidx.compose.material.icons.rounded.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.galviria.store.ui.theme.pink200
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.navigationSingleTopTo

/**
 * onBack runs when the leading icon is tapped. Passing actions without setting showCart to true
 * shows nothing in the trailing slot.
 */
@Composable
fun BasicBar(
    title: String,
    titleColor: Color = Color.White,
    backgroundColor: Color = pink500,
    navigationIcon: ImageVector = Icons.AutoMirrored.Rounded.ArrowBackIos,
    showCart: Boolean = false,
    actions: @Composable () -> Unit = {},
    onBack: () -> Unit,
) {
    // statusBarsPadding comes before height, so the bar is the inset plus 50dp. The background
    // sits on the inner Row, so the inset area above the bar is not painted by this bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The weights 1 + 0.5 + 6 + 1.5 make 9 parts. On a 360dp row that gives a 40dp back slot,
        // a 20dp gap, a 240dp title and a 60dp trailing slot.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(color = backgroundColor),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = { onBack() },
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            ) {
                Icon(
                    imageVector = navigationIcon,
                    contentDescription = null,
                    tint = titleColor
                )
            }
            // This gap brings the leading side to 1.5 parts, equal to the trailing slot, so the
            // title stays centered in the row.
            Spacer(modifier = Modifier.weight(.5f))

            // The title is kept to one line with an ellipsis, so a long title is cut off instead
            // of making the bar taller.
            Text(
                text = title,
                modifier = Modifier.weight(6f),
                color = titleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )

            // Both branches take the same 1.5 weight, so the title keeps its position whether or
            // not the trailing content is shown.
            if (showCart) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .weight(1.5f),
                    contentAlignment = Alignment.Center
                ) {
                    actions()
                }
            } else {
                Spacer(modifier = Modifier.weight(1.5f))
            }
        }
    }

}

/**
 * The badge appears only when cartSumNum is above zero, so zero or a negative count shows a bare
 * cart icon. The count is shown as is, so 120 renders as "120" at 8sp inside a 22dp box.
 */
@Composable
fun BarShoppingCartWidget(navController: NavController, cartSumNum: Int) {
    BadgedBox(
        modifier = Modifier
            .size(22.dp),
        badge = {
            if (cartSumNum > 0) {
                Badge(
                    modifier = Modifier.padding(top = 3.dp),
                    backgroundColor = pink200
                ) {
                    Text(
                        cartSumNum.toString(),
                        color = pink500,
                        fontSize = 8.sp,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    ) {
        // A tap navigates to the "cart" route through the navigationSingleTopTo helper.
        IconButton(
            onClick = { navController.navigationSingleTopTo("cart") },
            modifier = Modifier.fillMaxSize()
        ) {
            Icon(
                imageVector = Icons.Rounded.ShoppingCart,
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}


/**
 * Preview only, and its buttons do nothing. It has no 0.5 gap and uses a weight of 1 for the cart
 * slot, so its row has 8 parts and the title takes 6 of them rather than 6 of 9.
 */
@Preview
@Composable
fun FakeTopAppBar() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(color = pink500),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = { },
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Rounded.ArrowBackIos,
                    contentDescription = null,
                    tint = Color.White
                )
            }
            val title = "Play play"
            Text(
                text = title,
                modifier = Modifier.weight(6f),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
            // This slot is always shown here, unlike BasicBar, where a trailing slot depends on
            // showCart.
            IconButton(
                onClick = { },
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            ) {
                Icon(
                    imageVector = Icons.Rounded.ShoppingCart,
                    contentDescription = null,
                    tint = Color.White
                )
            }
        }
    }
}
