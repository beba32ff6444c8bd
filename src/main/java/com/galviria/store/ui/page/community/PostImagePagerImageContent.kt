/*
 * Renders a post's images as an auto-advancing slideshow in a single image slot, with dot
 * indicators when there is more than one image. A remembered ImageLoader, derived from the app's
 * loader, adds an animated-image decoder and its own memory cache. A coroutine loop advances a
 * remembered index, which resets when the url list changes, and each change recomposes the request
 * for the url at that index. While a request is loading or has failed, a placeholder drawable is
 * drawn through the same loader.
 */
package com.galviria.store.ui.page.community

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.imageLoader
import coil.memory.MemoryCache
import coil.request.ImageRequest
import com.galviria.store.R
import kotlinx.coroutines.delay

/** 帖子图片区域：支持 GIF 动图，并统一通过 ImageLoader 进行内存缓存。 */
@Composable
private fun PostImagePagerModuleWidget(
    modifier: Modifier,
    imageUrls: List<String>,
    imageCount: Int
) {
    if (imageCount == 0) return

    val context = LocalContext.current
    // Remembered with no key, so one loader and its memory cache last for as long as this
    // composable stays in composition.
    val imageLoader = remember {
        context.imageLoader.newBuilder()
            .components {
                // On API 28 and above, animated images are decoded with the platform ImageDecoder;
                // older versions fall back to Coil's GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .memoryCache {
                // maxSizePercent(0.25) caps this cache at a quarter of the memory Coil considers
                // available to the app.
                MemoryCache.Builder(context)
                    .maxSizePercent(0.25)
                    .build()
            }
            .build()
    }

    // Keyed on imageUrls, so a new list gets a fresh state object that starts at 0. Because the
    // effect below is keyed on this object, its loop also restarts.
    val frameIndex = remember(imageUrls) { mutableIntStateOf(0) }
    // Keyed on imageCount and the index state; with zero or one image no loop runs. The index wraps by modulo,
    // e.g. with 3 images it goes 0, 1, 2, 0 every 1.8 seconds.
    LaunchedEffect(imageCount, frameIndex) {
        if (imageCount <= 1) return@LaunchedEffect
        while (true) {
            delay(1_800L)
            frameIndex.intValue = (frameIndex.intValue + 1) % imageCount
        }
    }

    Box(modifier = modifier.then(Modifier.fillMaxSize())) {
        // Size.ORIGINAL loads the image at full pixel size instead of the layout size. The url
        // serves as both cache key, so a url already shown earlier in the cycle can come back from
        // cache when the loop returns to it. Crossfade is off, so frames switch at once.
        SubcomposeAsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrls[frameIndex.intValue])
                .size(coil.size.Size.ORIGINAL)
                .memoryCacheKey(imageUrls[frameIndex.intValue])
                .diskCacheKey(imageUrls[frameIndex.intValue])
                .crossfade(false)
                .build(),
            imageLoader = imageLoader,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
            content = {
                // 加载中或加载失败时显示占位动图
                val state = painter.state
                if (state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error) {
                    // Reached in the Success state and also in the initial Empty state, since only
                    // Loading and Error are excluded.
                    SubcomposeAsyncImageContent()
                } else {
                    // The placeholder goes through the custom loader, so the drawable can animate
                    // via the decoder added above.
                    Image(
                        painter = coil.compose.rememberAsyncImagePainter(
                            model = R.drawable.placeholder_post_big_gif,
                            imageLoader = imageLoader
                        ),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillWidth
                    )
                }
            }
        )

        if (imageCount > 1) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(bottom = 10.dp)
                    .align(Alignment.BottomCenter)
            ) {
                // One dot per image. The active dot is 8 dp and opaque, the others 6 dp at half
                // alpha; for example, with 3 images at index 1 the middle dot is the larger one.
                repeat(imageCount) { idx ->
                    val isActive = frameIndex.intValue == idx
                    Box(
                        modifier = Modifier
                            .size(if (isActive) 8.dp else 6.dp)
                            .clip(CircleShape)
                            .background(
                                if (isActive) Color.White else Color.White.copy(alpha = 0.5f)
                            )
                    )
                }
            }
        }
    }
}
