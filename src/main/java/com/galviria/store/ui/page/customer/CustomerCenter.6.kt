/*
 * Draws one tappable row for a list of customer entries: a leading image, a single-line label and
 * a trailing forward arrow. The whole row runs the caller's click lambda without a ripple, and its
 * width is split 8 to 2 between the icon-and-label group and the arrow box.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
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
import com.galviria.store.ui.theme.gray350

/**
 * Draws one tappable row of customer content: an icon, a centred
 * single-line label and a trailing arrow.
 */
@Composable
fun CustomerContentListItem(textContent: String, iconResourceId: Int, click: () -> Unit) {

    // Kept with remember so the same interaction source survives recomposition and the clickable
    // modifier keeps its state.
    val interactionSource = remember { MutableInteractionSource() }

    // Height 60dp less 25dp bottom padding leaves 35dp for content, so the bottom padding spaces
    // stacked rows apart. Because indication is null, a tap shows no visual feedback.
    Row(
        modifier  = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(start = 18.dp,
                     top  = 0.dp,
                     end  = 18.dp,
                     bottom = 25.dp)
            .clickable(
                interactionSource = interactionSource,
                indication        = null,
                onClick           = { click() }
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment     = Alignment.CenterVertically
    ) {

        // The weights share the width left after 36dp of side padding. On a 360dp-wide row that
        // leaves 324dp, giving 259.2dp here and 64.8dp to the arrow box.
        Row(
            modifier  = Modifier
                .fillMaxWidth()
                .weight(8f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment     = Alignment.CenterVertically
        ) {
            // Spacer widths of 15dp and 20dp plus the 20dp image use 55dp before the label starts.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(15.dp))

            // A null content description makes the image decorative, so the label is the only text
            // accessibility services read for the row.
            Image(
                painter            = painterResource(id = iconResourceId),
                contentDescription = null,
                modifier           = Modifier
                    .size(20.dp))

            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(20.dp))

            // With maxLines set to 1, a label wider than the space left after the 55dp of spacers
            // and image is cut off with an ellipsis.
            Text(
                text       = textContent,
                color      = Color.Black,
                fontSize   = 15.sp,
                fontWeight = FontWeight.Normal,
                textAlign  = TextAlign.Center,
                overflow   = TextOverflow.Ellipsis,
                maxLines   = 1)

        }

        Box(
            modifier  = Modifier
                .fillMaxWidth()
                .weight(2f)
                .fillMaxHeight()) {

            // CenterEnd places the arrow against the right edge of its box, vertically centred, so
            // it lines up at the 18dp end padding.
            Icon(
                imageVector        = Icons.AutoMirrored.Rounded.ArrowForwardIos,
                contentDescription = null,
                modifier           = Modifier
                    .size(20.dp)
                    .align(Alignment.CenterEnd),
                tint               = gray350)
        }
    }
}
