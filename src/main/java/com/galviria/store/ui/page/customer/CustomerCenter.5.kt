/*
 * Builds a tappable order status entry for a customer page: an icon in a raised white circle, an
 * optional count badge and a one-line caption. All sizes arrive as plain Int values and become dp
 * or sp where they are used.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.pink500

// Draws one order status entry: an icon in a circle with a badge count, and a caption below it.
@Composable
fun OrderStatusInfoItem(
    width: Int,
    height: Int,
    textContent: String,
    textSize: Int,
    boxSize: Int,
    iconResourceId: Int,
    iconSize: Int,
    badgeNumber: Int = 0,
    click: () -> Unit
) {
    // SpaceBetween puts the icon box at the top and the caption at the bottom, with any spare
    // height between them.
    Column(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
     // Only the icon box takes taps. A null indication means no ripple is drawn.
     Box(
         modifier = Modifier
             .size(boxSize.dp)
             .clickable(
                 interactionSource = remember { MutableInteractionSource() },
                 indication = null,
                 onClick = { click() }
             ),
         contentAlignment = Alignment.Center
     ) {
     Surface(
         modifier = Modifier
             .fillMaxSize(),
         shape = CircleShape,
         color = Color.White,
         elevation = 5.dp
     ) {
         Box(
             modifier = Modifier
                 .fillMaxSize(),
             contentAlignment = Alignment.Center
         ) {
             // The icon is centered in the circle, so boxSize 50 with iconSize 30 leaves a 10 dp
             // white ring around it.
             Image(
                 modifier = Modifier.size(iconSize.dp),
                 painter = painterResource(id = iconResourceId),
                 contentDescription = null,
             )
         }
     }
        // This comes after the Surface in the same centered box, so the badge draws over the
        // circle. It is anchored to the top end of an icon-sized area.
        BadgedBox(
            badge = {
                if (badgeNumber > 0) {
                    // With the default badgeNumber of 0, or any negative value, nothing is emitted
                    // and no badge shows.
                    Badge(
                        backgroundColor= pink500,
                        modifier = Modifier.padding(start = 0.dp, top = 0.dp),
                        content = {
                            if (badgeNumber > 99) {
                                // Counts above 99 are capped: 150 reads "99+" while 99 still reads
                                // "99".
                                Text(text = "99+")
                            } else {
                                Text(text = badgeNumber.toString())
                            }
                        })
                }
            }) {
            // This box is empty and transparent; it only gives the badge an icon-sized anchor.
            Box(
                modifier = Modifier
                    .size(iconSize.dp)
                    .background(Color.Transparent)
            )
        }
    }
        // The caption ends in an ellipsis when it is wider than the column.
        Text(
            text = textContent,
            color = fontColor,
            fontSize = textSize.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
