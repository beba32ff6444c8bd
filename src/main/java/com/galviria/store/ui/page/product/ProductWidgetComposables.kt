package com.galviria.store.ui.page.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R

/**
 * Add-to-cart content; ButtonDefaults.IconSpacing keeps the icon-to-label gap consistent with
 * other Material buttons.
 */
private val lambda1: @Composable RowScope.() -> Unit = { Icon(
    imageVector = Icons.Outlined.ShoppingCart,
    contentDescription = null,
    modifier = Modifier.size(20.dp),
    tint = Color.White
)
    Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
    Text(stringResource(R.string.button_add_to_cart), color = Color.White, fontSize = 17.sp) }

/**
 * Arrival-notification label uses 13 sp, smaller than the add-to-cart label, likely to fit a
 * longer text.
 */
private val lambda2: @Composable RowScope.() -> Unit = { Text(
    stringResource(R.string.button_save_product_arrival_notification),
    color = Color.White,
    fontSize = 13.sp
) }

/**
 * Combo button label; no color set, so it inherits the button's content color.
 */
private val lambda3: @Composable RowScope.() -> Unit = { Text(
    stringResource(R.string.button_buy_the_combo),
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold
) }

/**
 * FontWeight(600) is semi-bold, between Normal (400) and Bold (700).
 */
private val lambda4: @Composable RowScope.() -> Unit = { Text(
    stringResource(R.string.button_go_shopping),
    fontSize = 18.sp,
    fontWeight = FontWeight(600)
) }
