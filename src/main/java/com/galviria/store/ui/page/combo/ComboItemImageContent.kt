package com.galviria.store.ui.page.combo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import coil.compose.rememberAsyncImagePainter
import com.galviria.store.R

/**
 * Content slot for an async image that shows a placeholder GIF until the requested image is ready.
 * The same loader also loads the placeholder.
 */
class ComboItemImageContent (private val imageLoader: ImageLoader) :
    Function3<SubcomposeAsyncImageScope, Composer, Int, Unit> {
        override fun invoke(
            subcomposeAsyncImageScope: SubcomposeAsyncImageScope,
            composer: Composer,
            changed: Int
        ) {
            var changed = changed
            // If the caller gave no change state for the scope, ask the composer and record 4 for
            // changed or 2 for unchanged.
            if (changed and 6 == 0) {
                changed = changed or if (composer.changed(subcomposeAsyncImageScope)) 4 else 2
            }
            // Skip only when the flags mark the scope unchanged and the composer allows skipping.
            if (changed and 19 == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (androidx.compose.runtime.isTraceInProgress()) {
                    androidx.compose.runtime.traceEventStart(
                        -1867484390,
                        changed,
                        -1,
                        "com.galviria.store.ui.page.combo.ComboItem.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Combos.kt:309)"
                    )
                }
                val painter = subcomposeAsyncImageScope.painter
                // While loading or after an error, show the placeholder GIF instead of the image
                if (painter.state is AsyncImagePainter.State.Loading || painter.state is AsyncImagePainter.State.Error) {
                    // Each branch has its own group key, so switching branches drops the other
                    // branch's remembered state, including the placeholder painter. Every start
                    // call needs its end call.
                    composer.startReplaceGroup(-1875641289)
                    val painter = rememberAsyncImagePainter(
                        model = R.drawable.placeholder_category_products_list_gif,
                        imageLoader = imageLoader
                    )
                    // Full width and at least 88dp tall, so the slot keeps a height while the GIF
                    // shows.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 88.dp)
                    )
                    composer.endReplaceGroup()
                } else {
                    // Success and Empty states land here and draw the requested image.
                    composer.startReplaceGroup(-1874895460)
                    subcomposeAsyncImageScope.SubcomposeAsyncImageContent()
                    composer.endReplaceGroup()
                }
                if (androidx.compose.runtime.isTraceInProgress()) {
                    androidx.compose.runtime.traceEventEnd()
                }
            }
        }
}
