/*
 * Compose UI for the cart page: the in-stock list, the out-of-stock list, the checkout bar and the
 * quantity-check dialog. The public widgets take only data and callbacks and hold no state of
 * their own, so every tap is handed up to the caller and the screen changes only when new lists or
 * flags come back. CartLineRow, SelectRow, QtyButton and CartProductInfo are the shared building
 * blocks. CartLineRow lays out the check mark, content and quantity buttons for both products and
 * combos, and CartProductInfo draws one product inside it.
 */
package com.galviria.store.ui.page.cart

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.galviria.store.R
import com.galviria.store.data.model.cart.CartCombo
import com.galviria.store.data.model.cart.CartProduct
import com.galviria.store.data.model.cart.NeedCheckNumProduct
import com.galviria.store.data.model.cart.UpdateCartProduct
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray300
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Pink500

/**
 * In-stock lines of the cart: a select-all row, then each product and each combo with its check
 * mark and quantity buttons. Quantity callbacks take a change (+1 or -1), which the view model adds
 * to the line's quantity; a line brought to 0 leaves the cart.
 */
@Composable
fun CartProductsListWidget(
    navController: NavController,
    symbol: String,
    products: List<CartProduct>,
    combos: List<CartCombo>,
    allProducts: SnapshotStateList<UpdateCartProduct>,
    updateCartProductQty: (Int, Int) -> Unit,
    updateCartComboQty: (Int, Int, Int) -> Unit,
    changeCartProductSelected: (Int) -> Unit,
    changeCartComboSelected: (Int, Int) -> Unit,
    selectAllStatus: Boolean,
    selectAll: () -> Unit
) {
    // The order is fixed by the code: select-all first, then all single products, then all combos.
    Column(modifier = Modifier.fillMaxWidth()) {
        // The select-all state is passed in rather than worked out from the lines here, so it
        // shows whatever the caller computed.
        SelectRow(selected = selectAllStatus, text = stringResource(R.string.menu_all), onClick = selectAll)
        // A product's check mark prefers the allProducts entry with the same productId and comboId
        // 0, and falls back to the product's own flag when no entry matches. For example, an entry
        // (12, combo 0, selected = false) makes product 12 show unchecked even when
        // product.selected is true.
        products.forEach { product ->
            val selected = allProducts.find { it.productId == product.productId && it.comboId == 0 }?.selected
                ?: product.selected
            // The lambdas capture this product's id, so each callback reports which line changed
            // together with the delta from CartLineRow.
            CartLineRow(
                selected = selected,
                onSelect = { changeCartProductSelected(product.productId) },
                qty = product.qty,
                changeQty = { updateCartProductQty(product.productId, it) }
            ) {
                CartProductInfo(navController, symbol, product)
            }
        }
        // Combos read their check mark straight from combo.selected, not from allProducts. Every
        // combo callback gets both comboId and comboIndex.
        combos.forEach { combo ->
            CartLineRow(
                selected = combo.selected,
                onSelect = { changeCartComboSelected(combo.comboId, combo.comboIndex) },
                qty = combo.qty,
                changeQty = { updateCartComboQty(combo.comboId, combo.comboIndex, it) }
            ) {
                // A combo stacks its label and each of its products inside one line, so the whole
                // combo shares one check mark and one quantity.
                Column {
                    Text(stringResource(R.string.text_combo_upper), color = Pink500, fontSize = 13.sp)
                    combo.products.forEach { CartProductInfo(navController, symbol, it) }
                }
            }
        }
    }
}

/**
 * Lines that can't be bought now, without check marks, and a "move all" action that takes them out
 * of the cart.
 */
@Composable
fun OutOfStockProductsListWidget(
    navController: NavController,
    symbol: String,
    products: List<CartProduct>,
    combos: List<CartCombo>,
    updateCartProductQty: (Int, Int) -> Unit,
    updateCartComboQty: (Int, Int, Int) -> Unit,
    moveAllOutOfStock: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The lines' own selling status names the section, e.g. "Out of stock".
            val status = (products.map { it.sellingData } + combos.map { it.sellingData }).firstOrNull()?.sellingStatusText.orEmpty()
            // status is the first product's text, or the first combo's when there are no products.
            // It is empty when both lists are empty, because orEmpty turns the null from
            // firstOrNull into an empty string.
            Text(status, color = FontColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // The trash icon is the only control that acts on the whole section, and it calls
            // moveAllOutOfStock once with no arguments.
            Image(
                painter = painterResource(R.drawable.icon_trash),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clickable { moveAllOutOfStock() }
            )
        }
        // selected = null makes CartLineRow leave out the check mark, so onSelect is never
        // reached. The quantity buttons still report through the same callbacks as in-stock lines.
        products.forEach { product ->
            CartLineRow(selected = null, onSelect = {}, qty = product.qty, changeQty = { updateCartProductQty(product.productId, it) }) {
                // enabled = false only greys the name and sale price. The image can still be
                // tapped to open the product page.
                CartProductInfo(navController, symbol, product, enabled = false)
            }
        }
        combos.forEach { combo ->
            CartLineRow(selected = null, onSelect = {}, qty = combo.qty, changeQty = { updateCartComboQty(combo.comboId, combo.comboIndex, it) }) {
                // Unlike the in-stock list, combos here get no combo label above their products.
                Column { combo.products.forEach { CartProductInfo(navController, symbol, it, enabled = false) } }
            }
        }
    }
}

/**
 * Bar pinned under the cart: select-all, the totals and the check-out button.
 */
@Composable
fun CheckoutBoxWidget(
    symbol: String,
    retailPrice: String,
    comboSave: Double,
    comboSaveText: String,
    cartSubtotal: String,
    selectAllStatus: Boolean,
    selectAll: () -> Unit,
    checkout: () -> Unit
) {
    // The bar lays out select-all, the totals and the button from left to right on a white
    // background with a 1 dp border.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .border(BorderStroke(1.dp, Gray200))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // padding = 0 replaces SelectRow's default 16 dp side padding, because the bar's own Row
        // already pads 16 dp on each side.
        SelectRow(selected = selectAllStatus, text = stringResource(R.string.menu_all), onClick = selectAll, padding = 0)
        // weight(1f) gives the totals column all the width left between select-all and the button,
        // with its text aligned to the right.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp), horizontalAlignment = Alignment.End) {
            // comboSave is only tested for being positive, while comboSaveText is what is shown.
            // With comboSave 0.0, neither the struck-through retail price nor the saving line is
            // drawn, and only the subtotal remains.
            if (comboSave > 0) {
                Text(retailPrice, color = Gray400, fontSize = 12.sp, textDecoration = TextDecoration.LineThrough)
                Text(stringResource(R.string.text_combo_you_save, comboSaveText), color = Pink500, fontSize = 12.sp)
            }
            // cartSubtotal is shown as given, after the localized label and a colon.
            Text("${stringResource(R.string.text_subtotal)}: $cartSubtotal", color = FontColor, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        // checkout is passed straight through, and the bar itself does not check whether any line
        // is selected.
        Button(
            onClick = checkout,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Pink500, contentColor = Color.White),
            content = `ComposableSingletons$CartWidgetKt`.lambda_1
        )
    }
}

/**
 * Asks the customer to check the quantities of the lines bought more than once before going on.
 */
@Composable
fun CheckNumDialogWidget(
    needCheck: List<NeedCheckNumProduct>,
    confirmCheck: () -> Unit,
    onCheckClose: () -> Unit
) {
    // Tapping outside or pressing back calls onCheckClose, the same callback as the outlined
    // button, so both ways out behave alike.
    Dialog(onDismissRequest = onCheckClose) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            // The grid puts three cells in a row and is capped at 300 dp in height, so a long list
            // scrolls inside the grid instead of pushing the buttons off the dialog.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 300.dp)
                    .padding(vertical = 10.dp)
            ) {
                // Each NeedCheckNumProduct becomes one grid cell.
                items(needCheck) { NeedCheckNumProductItemWidget(it) }
            }
            // Neither button closes the dialog by itself; the dialog stays on screen until the
            // caller stops composing it.
            Button(
                onClick = confirmCheck,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Pink500, contentColor = Color.White),
                content = `ComposableSingletons$CartWidgetKt`.lambda_2
            )
            OutlinedButton(
                onClick = onCheckClose,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                shape = RoundedCornerShape(16.dp),
                border = BorderStroke(1.dp, Pink500),
                colors = ButtonDefaults.outlinedButtonColors(contentColor = Pink500),
                content = `ComposableSingletons$CartWidgetKt`.lambda_3
            )
        }
    }
}

/**
 * One line of the quantity check: the images of the product (or of each combo part) and its count.
 */
@Composable
fun NeedCheckNumProductItemWidget(product: NeedCheckNumProduct) {
    // Box stacks its children, so the count badge is drawn over the bottom-end corner of the
    // images.
    Box(modifier = Modifier.padding(4.dp)) {
        Row {
            // One 40 x 56 dp image is drawn for each entry of productInfos, side by side, so a
            // cell grows wider with each entry.
            product.productInfos.forEach {
                AsyncImage(
                    model = it.image,
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(width = 40.dp, height = 56.dp)
                        .background(Gray200)
                )
            }
        }
        // The count is prefixed with x, so a qty of 3 shows as x3.
        Text(
            "x${product.qty}",
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .background(Pink500, RoundedCornerShape(8.dp))
                .padding(horizontal = 4.dp),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}

/**
 * A check-circle row with a label, used for select-all. The whole row is the tap target, and
 * padding is the side margin in dp, 16 by default.
 */
@Composable
private fun SelectRow(selected: Boolean, text: String, onClick: () -> Unit, padding: Int = 16) {
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(horizontal = padding.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is the same in both states; only the tint, Pink500 or Gray300, tells selected
        // from not selected.
        Icon(Icons.Default.CheckCircle, contentDescription = null, tint = if (selected) Pink500 else Gray300, modifier = Modifier.size(26.dp))
        Text(text, modifier = Modifier.padding(start = 6.dp), color = FontColor, fontSize = 14.sp)
    }
}

/** A cart line: optional check mark, the line's content, and - qty + buttons. */
@Composable
private fun CartLineRow(
    selected: Boolean?,
    onSelect: () -> Unit,
    qty: Int,
    changeQty: (Int) -> Unit,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // null marks a line that can't be selected, so neither the icon nor its 8 dp gap is drawn
        // and the content starts at the left edge.
        if (selected != null) {
            // Only the icon is clickable for selection, not the whole line.
            Icon(
                Icons.Default.CheckCircle,
                contentDescription = null,
                tint = if (selected) Pink500 else Gray300,
                modifier = Modifier
                    .size(26.dp)
                    .clickable { onSelect() }
            )
            Spacer(Modifier.width(8.dp))
        }
        // weight(1f) gives the content all the width left after the check mark and the quantity
        // buttons, which keeps the buttons at the right edge.
        Box(modifier = Modifier.weight(1f)) { content() }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The buttons send only a delta of -1 or +1, never a new total. No lower bound is
            // checked here, so tapping - at qty 1 still reports -1.
            QtyButton("-") { changeQty(-1) }
            Text("$qty", modifier = Modifier.padding(horizontal = 8.dp), color = FontColor, fontSize = 15.sp)
            QtyButton("+") { changeQty(1) }
        }
    }
    // The 1 dp divider is emitted after the Row into the caller's layout, so it sits under each
    // line when the caller is a Column.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Gray200)
    )
}

@Composable
private fun QtyButton(text: String, onClick: () -> Unit) {
    // clickable comes after size and border, so the whole 28 dp square is the tap target.
    Box(
        modifier = Modifier
            .size(28.dp)
            .border(BorderStroke(1.dp, Gray300), RoundedCornerShape(6.dp))
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = FontColor, fontSize = 16.sp)
    }
}

/** Image, name and prices of one product; the image opens the product page. */
@Composable
private fun CartProductInfo(navController: NavController, symbol: String, product: CartProduct, enabled: Boolean = true) {
    Row(modifier = Modifier.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        // The image opens the parent product when parentProductId is positive, and the product
        // itself otherwise. For example, parentProductId 0 with productId 57 goes to
        // productDetail/57, while parentProductId 40 goes to productDetail/40.
        AsyncImage(
            model = product.productImage,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(width = 60.dp, height = 84.dp)
                .background(Gray200)
                .clickable { navController.navigate("productDetail/${product.parentProductId.takeIf { it > 0 } ?: product.productId}") }
        )
        Column(modifier = Modifier.padding(horizontal = 8.dp)) {
            // The name is capped at two lines with an ellipsis, and enabled changes only its
            // colour.
            Text(product.productName, maxLines = 2, overflow = TextOverflow.Ellipsis, color = if (enabled) FontColor else Gray400, fontSize = 13.sp)
            Text(product.productSku, color = Gray400, fontSize = 12.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // salePriceText wins when it is not empty. Otherwise the price is built from
                // symbol, a space and the raw salePrice, so a symbol of $ and 19.9 give "$ 19.9".
                Text(product.salePriceText.ifEmpty { "$symbol ${product.salePrice}" }, color = if (enabled) Pink500 else Gray400, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // The struck-through MSRP appears only when msrpPrice is strictly greater than
                // salePrice, so equal prices show the sale price alone.
                if (product.msrpPrice > product.salePrice) {
                    Text(
                        product.msrpPriceText,
                        modifier = Modifier.padding(start = 6.dp),
                        color = Gray400,
                        fontSize = 12.sp,
                        textDecoration = TextDecoration.LineThrough
                    )
                }
            }
        }
    }
}
