/*
 * Draws one review image as a 50 dp lazy-list item, loading the URL at the given index
 * asynchronously with a placeholder and reporting taps through a ReviewImageClickAction.
 */
package com.galviria.store.ui.page.product

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.data.model.product.Review

/**
product review image as list item content
 */
class ReviewImageItemContent(
    private val items: List<String>,
    private val imageClick: (List<String>, Int) -> Unit,
    private val item: Review
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws IndexOutOfBoundsException.
        val imgUrl = items[index]
        val placeholder = painterResource(R.drawable.placeholder_category_products_list)
        val modifier = Modifier.size(50.dp)
        // The content description is null, and the clickable uses a remembered interaction source
        // with no indication, so taps show no ripple.
        AsyncImage(
            imgUrl,
            null,
            modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = remember(imageClick, item, index) {
                    // Remembered per imageClick, item and index, so the same handler instance is
                    // reused until one of them changes.
                    ReviewImageClickAction(
                        imageClick,
                        item,
                        index
                    )
                }
            ),
            placeholder
        )
    }
}
