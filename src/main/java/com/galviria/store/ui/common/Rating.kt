/*
 * Draws five 22dp star images in a white full-width row, filled up to the given rating. When
 * enabled is true, tapping a star reports productId with that star's 1-based position through
 * onClick. The widget keeps no state, so the caller must pass the new rating back in to redraw.
 */
package com.galviria.store.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.galviria.store.R

@Composable
fun ProductRatingWidget(
    productId: Int = 0,
    rating: Int = 0,
    enabled: Boolean = false,
    onClick: (id: Int, rate: Int) -> Unit = { _,_ -> }
) {
    // Only ratings from 0 to 5 are drawn
    if (rating !in 0..5) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color.White),
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // For rating 3, stars 1 to 3 use the selected drawable and stars 4 and 5 the empty one,
        // while rating 0 leaves all five empty.
        for (idx in 1..5) {
            val resId =
                if (idx <= rating)
                    R.drawable.rating_start_selected
                else
                    R.drawable.rating_start_null
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = enabled
                    ) {
                        // Positions start at 1, so a tap can report 1 to 5 but never 0.
                        onClick(productId, idx)
                    }
            )
        }
    }
}
