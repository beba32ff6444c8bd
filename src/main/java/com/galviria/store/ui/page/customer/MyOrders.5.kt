/*
 * Renders the product image shown for each entry in the customer's order list, and defines order
 * actions that either navigate by the order's id or pass that id to a callback. The image
 * composable watches the image's load state and swaps in a placeholder, a spinner, or the loaded
 * picture. The helpers build route strings from orderId and hand them to the NavController.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.R
import com.galviria.store.data.model.order.OrderProductsItem
import com.galviria.store.data.model.order.OrdersListItem

// Draws one ordered product's image, showing a loading placeholder while it loads
// or fails, or a spinner when no image loader is available.
@Composable
fun OrdersListProductItem(
    imageLoader: ImageLoader?,
    product: OrderProductsItem
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
    ) {
        // The image is held to a fixed 62 by 91 dp box on a white background, so placeholders and
        // loaded pictures occupy the same space.
        SubcomposeAsyncImage(
            model = product.productImage,
            contentDescription = null,
            contentScale = ContentScale.FillWidth,
            modifier = Modifier
                .size(62.dp, 91.dp)
                .padding(0.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = false
                ) { }
                .background(Color.White),
        ) {
            // Reading the painter state here makes this block recompose on each load-state change.
            val painterState = painter.state
            // Loading and Error share one branch, so a failed load keeps showing the placeholder
            // rather than a distinct error view.
            if (painterState is AsyncImagePainter.State.Loading ||
                painterState is AsyncImagePainter.State.Error
            ) {
                // let returns the Unit result of Image, which is non-null, so the spinner after ?:
                // appears only when imageLoader itself is null.
                imageLoader?.let { loader ->
                    val cartPlaceholderPainter = rememberAsyncImagePainter(
                        model = R.drawable.placeholder_category_products_list_gif,
                        imageLoader = loader,
                    )
                    Image(
                        painter = cartPlaceholderPainter,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .padding(0.dp)
                            .fillMaxWidth()
                            .heightIn(min = 91.dp)
                    )
                } ?: CircularProgressIndicator()
            } else {
                // Any other state, Success or Empty, draws the content the outer image resolved.
                SubcomposeAsyncImageContent()
            }
        }
    }
}

private fun OrdersListItem.openOrderDetail(
    navController: NavController,
) {
    // The route embeds orderId and always adds the query type=2.
    navController.navigate("orderDetail/${this.orderId}?type=2")
}

private fun OrdersListItem.selectOrder(
    onOrderId : (String) -> Unit,
) {
    // Nothing is navigated here; the caller's callback receives the raw orderId.
    onOrderId(orderId)
}

private fun OrdersListItem.openOrderReview(
    navController: NavController,
): Unit {
    // The review route carries only orderId, with no query parameters.
    navController.navigate("orderReview/${this.orderId}")
}
