/*
 * Draws one tile of a flash-sale time slot strip, called with a lazy-list item scope and an index
 * into items. A tile is highlighted when its index equals the pager's current page, and tapping it
 * hands the pager and that index to ScrollToPageAction. The strip and the pager are therefore tied
 * by position, so items must follow the same order as the pager's pages. The tile's three text
 * lines are cut from fixed character positions of each item's start and end strings.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.R
import com.galviria.store.data.model.events.PreorderInfoItem
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.fontColor3
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.pink200
import com.galviria.store.ui.theme.pink500

/**
 * Holds the slot list and the pager whose current page picks the highlighted tile; an index
 * outside items throws when invoked.
 */
class FlashSalesItemContent(
    private val items: List<PreorderInfoItem>,
    private val pagerState: PagerState,
) {

    /**
     * Reads pagerState.currentPage, so the tile recomposes with new colours whenever the pager
     * settles on another page.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Both the border and the fill swap colours on this flag; an unselected tile uses gray200
        // for both, so only its text stays visible against the fill.
        val selected = index == pagerState.currentPage
        Box(
            modifier = Modifier
                .width(110.dp)
                .height(IntrinsicSize.Max)
                .border(
                    2.dp,
                    color = if (selected) pink500 else gray200,
                    RoundedCornerShape(15.dp)
                )
                .background(
                    color = if (selected) Color.White else gray200,
                    shape = RoundedCornerShape(15.dp)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = remember(pagerState, index) {
                        // Remembered with pager and index as keys, so the click handler is built
                        // again only when either of them changes.
                        ScrollToPageAction(pagerState, index)
                    }
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Joins the timezone with characters 5 through 9 of start; start must have at
                // least ten characters or substring throws.
                Text(
                    text = "${item.timezone} ${item.start.substring(5, 10)}",
                    color = if (selected) fontColor else fontColor3,
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    textAlign = TextAlign.Center
                )
                // Everything from character 11 of start to its end, shown large; start must be at
                // least eleven characters long.
                Text(
                    text = item.start.substring(11),
                    fontSize = 18.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight(700),
                    color = if (selected) pink500 else pink200,
                    textAlign = TextAlign.Center
                )
                // Drops the first five characters of end and shows the rest after the localized
                // label, so end needs at least five characters.
                Text(
                    text = "${stringResource(id = R.string.text_end_in)} ${
                        item.end.substring(
                            5
                        )
                    }",
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    color = if (selected) fontColor else fontColor3,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

}
