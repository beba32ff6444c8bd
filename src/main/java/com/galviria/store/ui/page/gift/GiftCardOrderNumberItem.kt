/*
 * Shows the order number as centred text above a 10dp gray band that separates this row from the
 * next list item. The text comes from a localized format string filled with the order id from the
 * states object.
 */
package com.galviria.store.ui.page.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.R
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray500
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModel

internal class GiftCardOrderNumberItem(
    private val states: GiftCardOrderInfoViewModel.OrderInfoStates
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = String.format(
                    stringResource(id = R.string.text_order_number),
                    states.orderId.toString()
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 15.dp),
                color = gray500,
                fontSize = 14.sp,
                lineHeight = 26.sp,
                textAlign = TextAlign.Center,
            )
            // This spacer has no content, and its background fills the whole 10dp height. That
            // solid strip is the divider.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(gray200)
            )
        }
    }
}
