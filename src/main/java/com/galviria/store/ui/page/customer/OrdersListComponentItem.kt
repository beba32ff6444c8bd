/*
 * Builds the header cell for one tab of an orders pager. OrdersListComponentItem returns a
 * lazy-item lambda that, for each index, stacks a black top rule, a label wrapped in a count
 * badge, a small gap and a bottom indicator bar. The pager state decides colours: the tab matching
 * currentPage gets pink text and a pink bar, and the others get black text and an invisible bar.
 * Tapping a cell runs PageSelectAction, which moves the pager to that index. The counts come from
 * the view model's order states.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galviria.store.R
import com.galviria.store.ui.theme.gray210
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.customer.MyOrdersViewModel

/**
 * Each call of the returned lambda reads pagerState.currentPage, so the header recolours when the
 * pager's page changes; items must hold an entry at every index the list asks for.
 */
@Composable
fun OrdersListComponentItem(
    items: List<*>, pagerState: PagerState, ordersListStates: MyOrdersViewModel.OrdersListStates
): @Composable LazyItemScope.(Int) -> Unit = {
    // tab 头部指示按钮
    val item = items[it] as Pair<*, *>
    val indicatorSelectedColor = if (pagerState.currentPage == it) pink500 else Color.Transparent
    // 激活按钮的文字颜色
    val selectedColor = if (pagerState.currentPage == it) pink500 else Color.Black
    val description = when (it) {
        // Indices 0 to 5 have labels; any other index gets an empty label.
        0 -> stringResource(R.string.order_all_orders)
        1 -> stringResource(R.string.order_unpaid)
        2 -> stringResource(R.string.order_processing)
        3 -> stringResource(R.string.order_shipped)
        4 -> stringResource(R.string.order_review)
        5 -> stringResource(R.string.order_canceled)
        else -> ""
    }
    val badge = when (it) {
        // Only tabs 1 to 4 show a count; all orders, canceled and any other index get 0, which
        // hides the badge.
        1 -> ordersListStates.unpaidQty
        2 -> ordersListStates.processQty
        3 -> ordersListStates.shippedQty
        4 -> ordersListStates.noReviewQty
        else -> 0
    }
    Column(
        modifier = Modifier
            .widthIn(min = 92.dp)
            .height(40.dp)
            .background(gray210)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // 5.组件内部实现
                PageSelectAction(pagerState, it)()
            },
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(2.dp)
                .background(Color.Black)
        )
        BadgedBox({
            OrdersTabBadge(badge, it)
        }) {
            OrdersTabLabel(text = description, selectedColor = selectedColor)
        }
        Spacer(
            modifier = Modifier
                .widthIn(min = 92.dp)
                .height(1.dp)
                .background(Color.Transparent)
        )
        // The bar is drawn on every tab so all headers keep one height; for example, with
        // currentPage 2 only tab 2's bar is pink.
        Box(
            modifier = Modifier
                .widthIn(min = 92.dp)
                .height(2.dp)
                .background(indicatorSelectedColor)
        )
    }
}

/** Count of orders in the tab, shown only when there are some. */
@Composable
fun OrdersTabBadge(count: Int, index: Int) {
    // Zero or negative counts draw nothing, so the label sits alone.
    if (count > 0) {
        Badge(backgroundColor = pink500, contentColor = Color.White) { Text("$count", fontSize = 10.sp) }
    }
}

/** Name of the tab, in the colour that marks the current one. */
@Composable
fun OrdersTabLabel(text: String, selectedColor: Color) {
    Text(text = text, color = selectedColor, fontSize = 14.sp)
}

/** Tap on a tab header: shows that tab's page. */
class PageSelectAction(private val pagerState: PagerState, private val page: Int) : () -> Unit {
    /**
     * requestScrollToPage does not suspend, so it can run straight from the click handler without
     * a coroutine, and the jump happens without animation.
     */
    override fun invoke() = pagerState.requestScrollToPage(page)
}
