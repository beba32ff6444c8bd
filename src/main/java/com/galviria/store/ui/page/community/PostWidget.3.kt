package com.galviria.store.ui.page.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.galviria.store.data.model.category.Product
import com.galviria.store.ui.common.ProductsLazyRowDialogBox

// Draws the product strip along the bottom of a full-size transparent box when
// the widget is visible and the product list has entries.
@Composable
fun PostProductsModuleWidget(
    visible: Boolean,
    productsList: List<Product>,
    itemNavTo: (Int, Int) -> Unit,
    close: () -> Unit
) {
    // An empty list or a hidden widget composes nothing, not even the full-size box.
    if (visible && productsList.isNotEmpty()) {
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            // Padding comes before background, so the 80dp gap under the strip stays transparent,
            // and align(BottomCenter) overrides the box's TopStart for this child.
            ProductsLazyRowDialogBox(true, productsList, itemNavTo, close, Modifier
                .fillMaxWidth()
                .padding(bottom = 80.dp)
                .background(Color.White)
                .align(Alignment.BottomCenter))
        }
    }
}
