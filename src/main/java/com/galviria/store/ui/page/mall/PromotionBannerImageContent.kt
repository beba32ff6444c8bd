package com.galviria.store.ui.page.mall

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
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

/**
 * Slot content for a promotion banner image that swaps in a placeholder until the real image is
 * available.
 */
internal class PromotionBannerImageContent(
    private val imageLoader: ImageLoader
) : Function3<SubcomposeAsyncImageScope, Composer, Int, Unit> {

    override fun invoke(
        scope: SubcomposeAsyncImageScope,
        composer: Composer,
        changed: Int
    ) {

        var dirty = changed
        // Bits 2 and 4 record whether scope changed; they are computed here only when the caller
        // did not supply them.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(scope)) 4 else 2)
        }
        // 18 means scope is unchanged and the parameters are stable, so the previous content is
        // reused.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1460643095,
                    dirty,
                    -1,
                    "com.galviria.store.ui.page.mall.MallPromotionBannerWidget.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MallWidget.kt:215)"
                )
            }
            val state = scope.painter.state
            // Only a loaded or empty painter state shows the fetched image; loading and error
            // share the placeholder branch.
            if (state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error) {
                composer.startReplaceGroup(1340542587)
                // Only the scope bits of dirty are passed on, masked by 0xe.
                scope.SubcomposeAsyncImageContent(null, null, null, null, null, 0.0f, null, false, composer, dirty and 0xe, 255)
                composer.endReplaceGroup()
            } else {
                // Show the animated placeholder while loading or after a failure
                composer.startReplaceGroup(1339808662)
                val painter = rememberAsyncImagePainter(
                    R.drawable.placeholder_mall_promotion_gif,
                    imageLoader, null, null, null, 0, null, composer, 6, 124
                )
                val fillWidth = ContentScale.FillWidth
                // The fixed 120 by 176 dp size with a gray border keeps the placeholder the same
                // footprint as the banner slot.
                val modifier = Modifier.width(120.dp).height(176.dp).border(1.dp, gray300)
                Image(painter, null, modifier, null, fillWidth, 0.0f, null, composer, 25008, 104)
                composer.endReplaceGroup()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

}
