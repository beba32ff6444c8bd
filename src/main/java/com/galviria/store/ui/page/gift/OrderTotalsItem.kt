/*
 * Draws the order-totals block of a lazy list. It is a bordered column with one right-aligned line
 * for each entry of states.orderTotal. Each line shows the entry's title in normal weight,
 * followed by its text in bold. A gray 10dp divider sits below the block.
 */
package com.galviria.store.ui.page.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import com.galviria.store.viewmodel.gift.GiftCardOrderInfoViewModel

@Composable
fun LazyItemScope.OrderTotalsItem(
    states: GiftCardOrderInfoViewModel.OrderInfoStates
) {
    // The padding before border sets the outer margin, and the padding after it sets the inner gap
    // between the border and the text.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 15.dp)
            .border(1.dp, gray300)
            .padding(15.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.End
    ){
        // An empty orderTotal still draws the bordered box, only 30dp tall from its inner padding,
        // and the divider.
        states.orderTotal.forEach {
            val string = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = gray500,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    // The trailing space keeps the title apart from the bold text appended next in
                    // the same string.
                    append("${it.title} ")
                }
                withStyle(
                    style = SpanStyle(
                        color = gray500,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(it.text)
                }
            }
            Text(
                text = string,
                modifier = Modifier.padding(vertical = 3.dp),
                textAlign = TextAlign.Right,
                lineHeight = 22.sp
            )
        }
    }
    // It is placed after the Column and outside it, so it gets neither the 16dp margins nor the
    // border.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(10.dp)
            .background(gray200)
    )
}
