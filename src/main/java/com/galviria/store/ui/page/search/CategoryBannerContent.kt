/*
 * Renders the banner image slot of a Coil subcompose image. While the banner is still loading or
 * has failed, it shows a placeholder drawable at full width; once loaded, it shows the real
 * content. The class holds the ImageLoader used for the placeholder, and its invoke extension must
 * run inside a SubcomposeAsyncImageScope.
 */
package com.galviria.store.ui.page.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import coil.compose.rememberAsyncImagePainter

import com.galviria.store.R

class CategoryBannerContent(
    private val imageLoader: ImageLoader
) {
    @Composable
    operator fun SubcomposeAsyncImageScope.invoke() {
        // Loading and Error both show the placeholder, so a failed banner looks the same as one
        // still in progress; every other state falls through to the loaded content.
        when (painter.state) {
            is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> {
                // The placeholder is loaded through the injected imageLoader rather than a default
                // one, so any decoders configured on that loader apply to it.
                val placeholderGif: Painter =
                    rememberAsyncImagePainter(
                        R.drawable.placeholder_search_banner126_level3_gif,
                        imageLoader
                    )
                // The 100 dp minimum height keeps the slot from collapsing while the placeholder
                // has no size yet.
                Image(
                    painter = placeholderGif,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(0.dp)
                        .fillMaxWidth()
                        .heightIn(min = 100.dp),
                    contentScale = ContentScale.FillWidth
                )
            }

            else -> SubcomposeAsyncImageContent()
        }
    }

}
