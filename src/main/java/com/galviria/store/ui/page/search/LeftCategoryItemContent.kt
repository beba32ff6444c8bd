/*
 * Draws one row of the left category list and links it to a right-hand list. Tapping a row writes
 * its index into the shared MutableIntState and launches a scroll of the right list to that same
 * index. Each row's background, corner rounding and text colour come from comparing its own index
 * with the current selection read from that state. Row 0 is styled as a fixed orange header
 * whatever is selected. The state, coroutine scope, list state and labels are supplied by the
 * caller and shared by all rows.
 */
package com.galviria.store.ui.page.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Orange410
import com.galviria.store.ui.theme.Pink100

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * invoke reads categoriesListLeft[index] directly, so every index it receives must be within that
 * list.
 */
class LeftCategoryItemContent(
    private val currentLeftListItem: MutableIntState,
    private val coroutineScope: CoroutineScope,
    private val rightListScrollState: LazyListState,
    private val categoriesListLeft: List<String>
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The selection is read once, so the background, the corners and the text colour all use
        // the same value during this composition.
        val currentItem = currentLeftListItem.intValue
        // Index 0 takes priority over selection: with currentItem 0 and index 0, the result is
        // still Orange410, not white.
        val rowBackground = when {
            index == 0 -> Orange410 // Background color for index 0
            currentItem == index -> Color.White // Background color for current item
            else -> Pink100 // Default background color
        }
        // The white Row background shows through the cut-away corners of a rounded neighbour, so
        // the curve appears to flow out of the white selected row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Modifier order matters here. The background comes before the 15 dp padding, so it
            // fills the whole box. The clickable comes after the padding, so only the inner area,
            // not the 15 dp bands, reacts to taps.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 20.dp)
                    .padding(horizontal = 0.dp, vertical = 0.dp)
                    .background(
                        color = rowBackground,
                        // Round the corners of the items directly next to the selected one
                        shape = RoundedCornerShape(
                            topEnd = if (index == currentItem + 1) 8.dp else 0.dp,
                            bottomEnd = if (index == currentItem - 1) 8.dp else 0.dp
                        )
                    )
                    .padding(vertical = 15.dp)
                    .clickable {
                        // The selection is set before the scroll is launched, so the highlight
                        // moves at once without waiting for the scroll.
                        currentLeftListItem.intValue = index
                        // The click handler cannot suspend, so the scroll runs in the caller's
                        // scope; ScrollRightListEffect is built with the tapped index and then
                        // invoked there.
                        coroutineScope.launch {
                            ScrollRightListEffect(rightListScrollState, index)()
                        }
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // Row 0 always uses bold white text, whatever the selection.
                if (index == 0) {
                    Text(
                        text = categoriesListLeft[index],
                        modifier = Modifier.padding(start = 16.dp, end = 12.dp),
                        color = Color.White, // Text color for index 0
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W700,
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )

                } else {
                    // Other rows show black text when selected and FontColor otherwise; long names
                    // are cut off with an ellipsis after three lines.
                    Text(
                        text = categoriesListLeft[index],
                        modifier = Modifier.padding(start = 16.dp, end = 12.dp),
                        color = if (currentItem == index) Color.Black else FontColor, // Default text color
                        fontSize = 13.sp,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Left,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3

                    )
                }
            }
        }
    }
}
