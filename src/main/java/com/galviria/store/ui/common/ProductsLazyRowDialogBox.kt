/*
 * Shows a full-screen dialog holding a horizontally scrolling row of product cards, each drawn by
 * CategoryProductItem with one shared image loader. The open argument only seeds an internal flag
 * on first composition, so later changes to it are ignored while this call stays composed. Closing
 * clears that flag and calls close.
 */
package com.galviria.store.ui.common

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.data.model.category.Product
import com.galviria.store.ui.page.mall.CategoryProductItem

@Composable
fun ProductsLazyRowDialogBox(
    open: Boolean = false,
    productsList:List<Product>,
    itemNavTo:(Int,Int)-> Unit,
    close:()-> Unit,
    modifier: Modifier=Modifier

){
    // remember has no key, so this keeps the first value of open and only the dismiss paths below
    // ever change it.
    val openDialog = remember { mutableStateOf(open) }
    val context = LocalContext.current

    // Built on each composition pass and shared by every card in the row.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // API 28 and up decodes animated images with the platform ImageDecoder; older versions
            // fall back to GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    if (openDialog.value) {
        Dialog(
            onDismissRequest = {
                close()
                openDialog.value = false},
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            )
        )
        {
            // With usePlatformDefaultWidth off, this box fills the whole window, so a tap not
            // consumed by a card closes the dialog just as a back press does.
            Box(modifier = Modifier
                .fillMaxSize()
                .clickable {
                    close()
                    openDialog.value = false
                }){
                // The caller's modifier sizes and places the row inside the backdrop.
                Box(modifier = modifier){
                    LazyRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 20.dp,
                                end = 0.dp,
                                bottom = 20.dp
                            ),
                        contentPadding = PaddingValues(horizontal = 0.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ){
                        // An empty list leaves an empty row while the dialog stays open.
                        items(productsList) { product ->
                            CategoryProductItem(
                                product = product,
                                loader = imageLoader,
                                itemNavTo = itemNavTo
                            )
                        }
                    }
                }
            }
        }
    }
}
