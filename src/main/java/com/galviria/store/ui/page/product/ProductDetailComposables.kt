/*
 * Holds composable pieces for the product detail page: content for a snackbar slot, for a share
 * button row and for two icons, plus the entry point for the top bar actions. The top bar entry
 * does no layout of its own and only hands its arguments on.
 */
package com.galviria.store.ui.page.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardDoubleArrowUp
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.galviria.store.R
import com.galviria.store.viewmodel.product.ProductDetailViewModel
import com.galviria.store.ui.common.SnackBarBox
import com.galviria.store.ui.theme.pink500

/**
 * Passes each snackbar's data straight to SnackBarBox, so every message takes that shared widget's
 * layout.
 */
private val lambda1: @Composable (SnackbarData) -> Unit = {
    
    SnackBarBox(it)
}

/**
 * Row content: a 20dp share icon, a 5dp transparent gap, then the white label.
 */
private val lambda2: @Composable RowScope.() -> Unit = { Icon(
    painter = painterResource(R.drawable.icon_share_to_earn),
    contentDescription = null,
    modifier = Modifier.size(20.dp)
)
    Spacer(Modifier.size(5.dp).background(Color.Transparent))
    Text(
        text = stringResource(R.string.text_share),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    ) }

private val lambda3: @Composable () -> Unit = { Icon(
    imageVector = Icons.Filled.KeyboardDoubleArrowUp,
    contentDescription = null,
    modifier = Modifier.size(30.dp),
    tint = pink500
) }

private val lambda4: @Composable () -> Unit = { Icon(Icons.Filled.MoreHoriz, null) }

/**
 * Top bar actions of the product page: the cart icon with the cart's product count.
 */
@Composable
fun ProductDetailComponentActions(
    navController: NavController,
    states: ProductDetailViewModel.ProductDetailStates
) {
    // ShoppingCartBarContent returns a composable function, and the trailing parentheses call it
    // at once, inside this composable.
    ShoppingCartBarContent(navController, states)()
}
