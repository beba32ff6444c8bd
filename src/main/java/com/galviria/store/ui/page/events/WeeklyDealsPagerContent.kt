/*
 * Draws one page of a weekly-deals pager as a column of product rows, each on a white padded box
 * and followed by a thin gray divider. The class holds the per-page product lists and the objects
 * a product row needs. Its invoke is an extension on PagerScope, so a pager's page lambda can call
 * it on its receiver with the page index. The navigation controller and image loader go to
 * WeeklyDealsProductItem unchanged.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.ImageLoader
import com.galviria.store.data.model.category.Product
import com.galviria.store.ui.theme.Gray200

/**
 * allProductsList is indexed by page, so with three inner lists the pager should have three pages,
 * numbered 0 to 2.
 */
internal class WeeklyDealsPagerContent(
    private val allProductsList: List<List<Product>>,
    private val pagerState: PagerState,
    private val navController: NavController,
    private val imageLoader: ImageLoader,
) {
    /**
     * An empty inner list gives an empty column that still keeps its 20 dp bottom padding.
     */
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    operator fun PagerScope.invoke(page: Int) {
        // The transparent background lets whatever lies behind the pager show through the gaps
        // between the white product boxes.
        Column(
            Modifier
                .fillMaxWidth()
                .background(color = Color.Transparent)
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reads the page argument, so every composed page, including neighbours shown
            // mid-swipe, renders its own products;
            // allProductsList needs an entry for each pager page or this index throws.
            allProductsList[page].forEach { item ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 16.dp, vertical = 20.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    WeeklyDealsProductItem(navController, item, imageLoader)
                }

                // Padding comes before background, so the gray fills only the inset 1 dp strip and
                // leaves 16 dp blank at each side. A divider also follows the last product.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .padding(horizontal = 16.dp)
                        .background(color = Gray200)
                )
            }
        }
    }
}
