/*
 * Swaps Coil's subcomposed image slot for a placeholder GIF until the real image has loaded, and
 * keeps showing the GIF if loading fails. It serves as the content lambda of a
 * SubcomposeAsyncImage, where the state of the scope's painter decides which branch draws.
 */
package com.galviria.store.ui.page.combo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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

class ComboItemImageContent (private val imageLoader: ImageLoader) {
        @Composable
        operator fun SubcomposeAsyncImageScope.invoke() {
                // Reading painter.state here makes the slot recompose as the request moves from
                // Loading to Success or Error.
                val painter = painter
                // While loading or after an error, show the placeholder GIF instead of the image
                if (painter.state is AsyncImagePainter.State.Loading || painter.state is AsyncImagePainter.State.Error) {
                    // Shadows the outer painter, and the placeholder is loaded through the
                    // injected imageLoader rather than a default one.
                    val painter = rememberAsyncImagePainter(
                        model = R.drawable.placeholder_category_products_list_gif,
                        imageLoader = imageLoader
                    )
                    Image(
                        painter = painter,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 88.dp)
                    )
                } else {
                    SubcomposeAsyncImageContent()
                }
        }
}
