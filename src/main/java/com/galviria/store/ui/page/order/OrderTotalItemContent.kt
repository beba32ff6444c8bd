/*
 * Draws one removable entry as a composable lambda with a ColumnScope receiver: a row with the
 * entry's text and a clear icon. Tapping the icon passes the entry's key back through cancelCode,
 * so the caller decides what removal means.
 */
package com.galviria.store.ui.page.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.gray350

/**
 * The entry's value is the visible label and its key is what the cancel callback receives; for
 * example, an entry 3 to "Express" shows "Express" and a tap calls cancelCode(3).
 */
class OrderTotalItemContent(
    private val item: Map.Entry<Int, String>,
    private val cancelCode: (Int) -> Unit
) : (@Composable() (ColumnScope.() -> Unit)) {
    /**
     * The ColumnScope receiver is not used here, so the row lays out the same in any column.
     */
    @Composable
    override fun invoke(p1: ColumnScope) {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = item.value,
                color = Color.Black,
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )

            // Puts an 8 dp horizontal gap between the label and the icon.
            Spacer(
                modifier = Modifier
                    .width(8.dp)
                    .height(5.dp)
                    .background(Color.Transparent)
            )

            // remember keeps the same interaction source across recompositions. Paired with a null
            // indication, it lets the icon be tapped without a ripple effect.
            val source = remember { MutableInteractionSource() }
            Icon(
                imageVector = Icons.Default.Clear,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable(
                        interactionSource = source,
                        indication = null,
                        onClick = {
                            cancelCode(
                                item.key
                            )
                        }
                    ),
                tint = gray350
            )

        }
    }
}
