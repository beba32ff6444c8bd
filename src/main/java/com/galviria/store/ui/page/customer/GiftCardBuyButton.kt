/*
 * Composable lazy-list item that draws a full-width orange button labelled from a string resource.
 * Tapping it navigates to the buyGiftCard route through the given NavController.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource
import com.galviria.store.R
import androidx.navigation.NavController

import com.galviria.store.ui.theme.orange400

@Composable
fun LazyItemScope.GiftCardBuyButton(
    navController: NavController
) {
    // The outer box adds a 16dp horizontal inset, so the button spans the row width minus that
    // padding.
    Box(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The border uses the same orange as the fill, so it adds a 1dp edge without a contrasting
        // outline.
        val buttonBorder = BorderStroke(1.dp, color = orange400)
        // The 10dp vertical padding is applied before the 50dp height, so each row takes 70dp in
        // total. The literal route buyGiftCard must match a registered destination.
        Button(
            onClick = {
                navController.navigate("buyGiftCard")
            },
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp).height(50.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = orange400,
                contentColor = Color.White
            ),
            content = { Text(text = stringResource(id = R.string.button_buy_gift), fontSize = 16.sp) },
            border = buttonBorder
        )
    }

}
