/*
 * Fills the content slot of a subcomposed async banner image, choosing by the painter's current
 * state between the fetched image and a fixed-size placeholder loaded with the same image loader.
 */
package com.galviria.store.ui.page.mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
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
import com.galviria.store.ui.theme.gray300

internal class PromotionBannerImageContent(
    private val imageLoader: ImageLoader
) {

    @Composable
    operator fun SubcomposeAsyncImageScope.invoke() {
        val state = painter.state
        // Any state other than Loading or Error, including Success and Empty, falls through to the
        // real content.
        if (state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error) {
            SubcomposeAsyncImageContent()
        } else {
            // Show the animated placeholder while loading or after a failure
            val painter = rememberAsyncImagePainter(
                R.drawable.placeholder_mall_promotion_gif,
                imageLoader
            )
            val fillWidth = ContentScale.FillWidth
            // Fixed at 120 by 176 dp with a 1 dp gray border, so the placeholder keeps a set card
            // size.
            val modifier = Modifier.width(120.dp).height(176.dp).border(1.dp, gray300)
            Image(painter, null, modifier, contentScale = fillWidth)
        }
    }

}
