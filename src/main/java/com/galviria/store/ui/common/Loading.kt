/*
 * Fills the available area with a transparent row and centres an 80 dp animated loading image in
 * it. An image loader built from the application context gets one animated-image decoder, chosen
 * by the device's API level. The Coil painter then loads the drawable resource through that
 * loader.
 */
package com.galviria.store.ui.common

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

import com.galviria.store.MicApplication
import com.galviria.store.R

@Composable
fun Loading() {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Animated GIF decoding: ImageDecoder on API 28+, fallback decoder below
        val imageLoader = ImageLoader.Builder(MicApplication.context)
            .components {
                // ImageDecoderDecoder relies on android.graphics.ImageDecoder, which exists only
                // from API 28 (P), so older devices fall back to GifDecoder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

        // A null contentDescription makes accessibility services treat the image as decorative.
        Image(
            painter = rememberAsyncImagePainter(
                model = R.drawable.mic_loading,
                imageLoader = imageLoader
            ),
            contentDescription = null,
            modifier = Modifier.size(80.dp)
        )
    }
}
