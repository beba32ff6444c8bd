/*
 * Draws the content slot of a Coil SubcomposeAsyncImage for a product "more" tile. While loading
 * or after a failure, it draws the placeholder drawable through the supplied loader, stretched to
 * fill its parent and blurred by 10 dp. Without a loader it shows a spinner, and in every other
 * state it draws the fetched image.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.R

internal class CategoryProductMoreItemImage(
    private val imageLoader: ImageLoader?
) {
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke() {
        val state = painter.state
        // Error is handled the same way as Loading, so a failed image keeps the blurred
        // placeholder in place.
        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
            // While loading or after a failure, show the blurred placeholder if a loader is available
            if (imageLoader != null) {
                val painter = rememberAsyncImagePainter(
                    R.drawable.placeholder_category_products_list_gif,
                    imageLoader
                )
                // fillMaxSize makes the placeholder take the tile's size from its parent rather
                // than a fixed width and height.
                val modifier = Modifier
                    .fillMaxSize()
                    .blur(10.dp)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = modifier,
                    contentScale = ContentScale.FillWidth
                )
            } else {
                CircularProgressIndicator()
            }
        } else {
            // Reached for Success and Empty states; draws the loaded image content.
            SubcomposeAsyncImageContent()
        }
    }
}
