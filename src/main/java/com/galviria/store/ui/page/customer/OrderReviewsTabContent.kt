/*
 * Draws one Material 3 tab per title, in list order, and keeps the tabs in step with a pager. A
 * tab counts as selected when the pager's current page equals its index. Tapping a tab launches an
 * animated scroll to that page in the given coroutine scope.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.galviria.store.ui.theme.pink500

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrderReviewsTabContent(
    private val tabTitles: List<String>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun invoke() {
        // The title's position doubles as the page index, so titles must be ordered like the pager
        // pages.
        tabTitles.forEachIndexed { index, title ->
            val selected = pagerState.currentPage == index
            // The onClick lambda is remembered on scope, pager state and index, so each tab keeps
            // the same callback across recompositions; the selected tab's content is pink500 and
            // the others are black.
            Tab(
                selected = selected,
                // 点击标题时滚动到对应页
                onClick = remember(scope, pagerState, index) {
                    { scope.launch { pagerState.animateScrollToPage(index) } }
                },
                text = {
                    Text(
                        text = title,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                selectedContentColor = pink500,
                unselectedContentColor = Color.Black,
            )
        }
    }
}
