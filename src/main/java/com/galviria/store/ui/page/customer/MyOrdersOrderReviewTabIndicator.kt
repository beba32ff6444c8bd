/*
 * Draws the tab-row indicator for a pager: a 2dp pink line under the tab of the pager's current
 * page, inset 25dp on each side.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.TabIndicatorScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galviria.store.ui.theme.pink500

class MyOrdersOrderReviewTabIndicator(
    private val pagerState: PagerState
) {
    @Composable
    operator fun TabIndicatorScope.invoke() {
        // tabIndicatorOffset comes from TabIndicatorScope, which is why invoke extends it; padding
        // placed before height and background narrows the painted line itself.
        Box(
            modifier = Modifier
                .tabIndicatorOffset(pagerState.currentPage)
                .padding(
                    horizontal = 25.dp
                )
                .height(2.dp)
                .background(pink500)
        )
    }
}
