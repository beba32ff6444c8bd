/*
 * Slot content for a Coil subcompose image. It checks the state of the remote painter. While that
 * painter is loading or has failed, it draws an animated placeholder drawable loaded with the
 * caller's ImageLoader. In every other state it draws the image itself.
 */
package com.galviria.store.ui.page.customer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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

// Shows the placeholder animation while the card image is loading or has failed.
@Composable
fun SubcomposeAsyncImageScope.GiftCardImageContent(imageLoader: ImageLoader) {
    // Reads the scope's painter. The local val inside the first branch shadows it only within that
    // branch.
    when (painter.state) {
        is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> {
            val painter = rememberAsyncImagePainter(
                R.drawable.placeholder_gift_card_gif,
                imageLoader
            )

            // The 100dp minimum height keeps the placeholder from collapsing before the drawable
            // has been measured.
            val modifier =
                Modifier.padding(0.dp).fillMaxWidth().heightIn(min = 100.dp)
            Image(
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = modifier,
            )
        }

        else -> {
            // The Success and Empty states fall through to here and draw the scope's own painter.
            SubcomposeAsyncImageContent()
        }
    }
}
