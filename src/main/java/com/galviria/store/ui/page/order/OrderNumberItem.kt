/*
 * Renders the order-number row of a lazy list. The localized order-number template is filled with
 * the order id from the view model's states and shown centered in gray. A gray 10dp band follows
 * it and separates this row from the next item.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.viewmodel.order.OrderInfoViewModel

@Composable
fun LazyItemScope.OrderNumberItem(states: OrderInfoViewModel.OrderInfoStates) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The id is turned into a String before formatting, so the template's placeholder receives
        // plain text such as "1024" whatever numeric type orderId has.
        Text(
            text = String.format(stringResource(id = R.string.text_order_number), states.orderId.toString()),
            fontSize = 16.sp,
            color = Gray500,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 15.dp)
        )
        // This full-width strip has no content and is painted Gray200, so it acts as a thick
        // section divider directly under the text.
        Spacer(Modifier.fillMaxWidth().height(10.dp).background(Gray200))
    }
}
