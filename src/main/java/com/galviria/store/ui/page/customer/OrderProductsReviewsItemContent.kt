/*
 * Renders one row of the order-product reviews list: the review card in a horizontally padded
 * Surface, then a 10dp gray divider. items decides what is drawn, while reviewsList and
 * listPageInfo decide paging: a row near the end asks loadMore for the next page, passing the
 * status it was built with.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil3.ImageLoader
import com.galviria.store.data.model.order.OrderProductReviewItem
import com.galviria.store.ui.theme.gray210
import com.galviria.store.viewmodel.customer.MyOrdersOrderReviewsViewModel.SingleReviewsListPageInfo

class OrderProductsReviewsItemContent(
    private val items: List<OrderProductReviewItem>,
    private val reviewsList: List<OrderProductReviewItem>,
    private val listPageInfo: SingleReviewsListPageInfo,
    private val loadMore: (Int) -> Unit,
    private val status: Int,
    private val navController: NavController,
    private val imageLoader: ImageLoader
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items[index]
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            content = {
                ReviewItem(
                    navController = navController,
                    review = item,
                    imageLoader = imageLoader
                )
            }
        )

        Spacer(modifier = Modifier.fillMaxWidth().height(10.dp).background(gray210))

        // Request the next page once one of the last three items is shown
        LaunchedEffect(reviewsList.size) {
            // Example: with 20 loaded reviews, indexes 17, 18 and 19 give 3, 2 and 1 and can
            // trigger a load, but index 16 gives 4 and cannot; the effect is keyed on
            // reviewsList.size, so it reruns once a page arrives and the size changes.
            if ((reviewsList.size - index) in 1..3 && listPageInfo.nextPage > listPageInfo.currentPage){
                loadMore.invoke(status)
            }
        }
    }
}
