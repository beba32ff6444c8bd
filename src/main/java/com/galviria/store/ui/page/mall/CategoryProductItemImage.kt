/*
 * Draws the content slot of a Coil SubcomposeAsyncImage for a category product item. While the
 * image is loading or has failed, it draws a drawable placeholder, decoded by the supplied
 * ImageLoader, at a fixed 146×214 dp size. If no loader was given, it shows a progress spinner
 * instead.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.R

internal class CategoryProductItemImage(
    private val imageLoader: ImageLoader?
) {
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke() {
        // This is the outer image's painter from the scope. The local painter declared below
        // shadows it only inside the placeholder branch.
        val state = painter.state
        // Error shares the loading branch, so a failed fetch keeps showing the placeholder or
        // spinner rather than an empty slot.
        if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
            // While loading or after a failure, show the animated placeholder if a loader is available
            if (imageLoader != null) {
                // The placeholder goes through the supplied loader rather than a default one, so
                // that loader controls how the drawable is decoded.
                val painter = rememberAsyncImagePainter(
                    R.drawable.placeholder_category_products_list_gif,
                    imageLoader
                )
                val modifier = Modifier
                    .padding(0.dp)
                    .width(146.dp)
                    .height(214.dp)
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
            // Success and Empty states fall through to here and draw the fetched image with the
            // scope's own modifiers.
            SubcomposeAsyncImageContent()
        }
    }
}
