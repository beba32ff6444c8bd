/*
 * Renders the order totals as one lazy list item. It draws a bordered, right-aligned column with
 * one styled line for each entry in states.orderTotal. Each line joins the entry's title and its
 * currency value text. A gray spacer follows to divide this item from what comes next.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray300
import com.galviria.store.ui.theme.gray500
import com.galviria.store.viewmodel.order.OrderInfoViewModel

/**
 * LazyItemScope extension
 * Displays order totals
 *
 * @param states order info states holding the order totals
 */
@Composable
internal fun LazyItemScope.TotalsItem(states: OrderInfoViewModel.OrderInfoStates) {

    // The padding before border insets the border from the item edges, and the padding after it
    // keeps the text 15 dp inside the border; reordering these modifiers moves the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 15.dp)
            .border(1.dp, gray300)
            .padding(15.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.End
    ) {
        // An empty orderTotal still draws the empty bordered box and the spacer.
        states.orderTotal.forEach {
            // Title and amount are built as one annotated string so they wrap and align together;
            // for example, "Subtotal" and "$10.00" render as "Subtotal $10.00", with the amount
            // bold and 1 sp larger.
            val total =
                buildAnnotatedString {
                    // The trailing space appended after the title is the only separator before the
                    // amount.
                    withStyle(
                        style = SpanStyle(
                            color = gray500,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) { append("${it.title} ") }
                    withStyle(
                        style = SpanStyle(
                            color = gray500,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) { append(it.currencyValueText) }
                }

            Text(
                text = total,
                modifier = Modifier.padding(vertical = 3.dp),
                textAlign = TextAlign.Right,
                lineHeight = 22.sp
            )
        }
    }

    // The spacer sits outside the Column, so it gets none of the column's padding or border.
    Spacer(modifier = Modifier
        .fillMaxWidth()
        .height(10.dp)
        .background(gray200)
    )
}
