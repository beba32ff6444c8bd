package com.galviria.store.ui.page.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galviria.store.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextDecoration
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.product.CombosItem
import com.galviria.store.data.model.product.OptionsItem
import com.galviria.store.data.model.product.ProductPreorderPriceRule
import com.galviria.store.data.model.product.RelateProduct
import com.galviria.store.data.model.product.Review
import com.galviria.store.data.model.product.ShippingCountryItem
import com.galviria.store.data.model.product.UpdateProductOptionItem
import com.galviria.store.ui.common.HorizontalPagerWidget
import com.galviria.store.ui.common.ProductDetailImagePagerItem
import com.galviria.store.ui.common.ScoreStarWidget
import com.galviria.store.ui.theme.FontColor
import com.galviria.store.ui.theme.Gray100
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.viewmodel.product.ProductDetailViewModel
import com.galviria.store.viewmodel.product.ProductDetailViewModel.ProductDetailViewAction

/**
 * Add-to-cart content; ButtonDefaults.IconSpacing keeps the icon-to-label gap consistent with
 * other Material buttons.
 */
private val lambda1: @Composable RowScope.() -> Unit = { Icon(
    imageVector = Icons.Outlined.ShoppingCart,
    contentDescription = null,
    modifier = Modifier.size(20.dp),
    tint = Color.White
)
    Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
    Text(stringResource(R.string.button_add_to_cart), color = Color.White, fontSize = 17.sp) }

/**
 * Arrival-notification label uses 13 sp, smaller than the add-to-cart label, likely to fit a
 * longer text.
 */
private val lambda2: @Composable RowScope.() -> Unit = { Text(
    stringResource(R.string.button_save_product_arrival_notification),
    color = Color.White,
    fontSize = 13.sp
) }

/**
 * Combo button label; no color set, so it inherits the button's content color.
 */
private val lambda3: @Composable RowScope.() -> Unit = { Text(
    stringResource(R.string.button_buy_the_combo),
    fontSize = 16.sp,
    fontWeight = FontWeight.Bold
) }

/**
 * FontWeight(600) is semi-bold, between Normal (400) and Bold (700).
 */
private val lambda4: @Composable RowScope.() -> Unit = { Text(
    stringResource(R.string.button_go_shopping),
    fontSize = 18.sp,
    fontWeight = FontWeight(600)
) }

/* The widgets of the product detail page; each draws what ProductDetailScreen hands it. */

@Composable
fun ProductReviewsScoreWidget(reviewTimes: Int, averageRate: Double, showReviewsScreen: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = showReviewsScreen)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ScoreStarWidget(averageRate)
        Text(text = "$averageRate", color = FontColor, fontSize = 14.sp)
        Spacer(modifier = Modifier.weight(1f))
        Text(text = stringResource(R.string.text_comments, reviewTimes), color = Pink500, fontSize = 14.sp)
    }
}

@Composable
fun ImageViewPagerWidget(productImages: List<String>, showImageBrowserScreen: (List<String>, Int) -> Unit) {
    if (productImages.isNotEmpty()) {
        HorizontalPagerWidget(items = productImages) { images, image ->
            ProductDetailImagePagerItem(images = images, image = image, onClick = showImageBrowserScreen)
        }
    }
}

@Composable
private fun CountDownText(timeLeft: Map<String, String>) {
    Text(
        text = stringResource(R.string.text_end_in) + " " + timeLeft.values.joinToString(":"),
        color = Color.White,
        fontSize = 14.sp
    )
}

@Composable
private fun PriceRuleText(priceRule: ProductPreorderPriceRule) {
    priceRule.formula.forEach { item ->
        Text(
            text = "${item.title} ${item.startQty}+ : ${item.priceAfterDiscountText} ${item.discountText}",
            color = Color.White,
            fontSize = 13.sp
        )
    }
}

@Composable
fun PreorderWidgetV2(
    timeLeft: Map<String, String>,
    qtySold: Int,
    qtyLeft: Int,
    priceRule: ProductPreorderPriceRule,
    releaseDate: String,
) {
    Column(modifier = Modifier.fillMaxWidth().background(Pink500).padding(16.dp, 10.dp)) {
        Text(text = stringResource(R.string.text_on_preorder), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        CountDownText(timeLeft)
        Text(text = "$qtySold / " + stringResource(R.string.text_only_num_left, qtyLeft), color = Color.White, fontSize = 13.sp)
        PriceRuleText(priceRule)
        if (releaseDate.isNotBlank()) Text(text = releaseDate, color = Color.White, fontSize = 13.sp)
    }
}

@Composable
fun FlashSaleWidget(
    timeLeft: Map<String, String>,
    qtySold: Int,
    qtyLeft: Int,
    priceRule: ProductPreorderPriceRule
) {
    Column(modifier = Modifier.fillMaxWidth().background(Pink500).padding(16.dp, 10.dp)) {
        Text(text = stringResource(R.string.title_flash_sales), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        CountDownText(timeLeft)
        Text(text = "$qtySold / " + stringResource(R.string.text_only_num_left, qtyLeft), color = Color.White, fontSize = 13.sp)
        PriceRuleText(priceRule)
    }
}

@Composable
fun ProductNameInfoWidget(
    productName: String,
    productSku: String,
    addedToFavorites: Boolean,
    quantityFavorites: Int,
    onFavoriteToggle: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 10.dp), verticalAlignment = Alignment.Top) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = productName, color = FontColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Text(text = productSku, color = Gray400, fontSize = 12.sp)
        }
        Column(
            modifier = Modifier.clickable(onClick = onFavoriteToggle).padding(start = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = if (addedToFavorites) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                contentDescription = stringResource(R.string.text_favorites),
                tint = Pink500
            )
            Text(text = "$quantityFavorites", color = Gray400, fontSize = 12.sp)
        }
    }
}

@Composable
private fun PriceRow(salePriceText: String, msrpPriceText: String, yourSavePrice: String, discountOff: String, priceTips: List<String>) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        Row(verticalAlignment = Alignment.Bottom) {
            Text(text = salePriceText, color = Pink500, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            if (msrpPriceText.isNotBlank() && msrpPriceText != salePriceText) {
                Text(
                    text = msrpPriceText,
                    color = Gray400,
                    fontSize = 14.sp,
                    textDecoration = TextDecoration.LineThrough,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
            if (discountOff.isNotBlank()) Text(text = discountOff, color = Pink500, fontSize = 14.sp, modifier = Modifier.padding(start = 8.dp))
        }
        if (yourSavePrice.isNotBlank()) Text(text = yourSavePrice, color = FontColor, fontSize = 13.sp)
        priceTips.forEach { Text(text = it, color = Gray400, fontSize = 12.sp) }
    }
}

@Composable
fun MemberDayProductPriceWidget(
    salePrice: Double,
    salePriceText: String,
    msrpPrice: Double,
    msrpPriceText: String,
    yourSavePrice: String,
    discountOff: String,
    eventIsStarted: Boolean,
    startTimeLeft: Map<String, String>,
    priceTips: List<String>
) {
    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)) {
        Row(modifier = Modifier.fillMaxWidth().background(Pink500).padding(16.dp, 6.dp)) {
            Text(
                text = stringResource(if (eventIsStarted) R.string.text_end_in else R.string.text_coming_soon),
                color = Color.White,
                fontSize = 14.sp
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(text = startTimeLeft.values.joinToString(":"), color = Color.White, fontSize = 14.sp)
        }
        PriceRow(salePriceText, msrpPriceText, yourSavePrice, discountOff, priceTips)
    }
}

@Composable
fun ProductDetailInfoWidget(
    productName: String,
    productSku: String,
    currencySymbol: String,
    salePrice: Double,
    salePriceText: String,
    msrpPrice: Double,
    msrpPriceText: String,
    priceTips: List<String>,
    yourSavePrice: String,
    discountOff: String,
    addedToFavorites: Boolean,
    quantityFavorites: Int,
    onFavoriteToggle: () -> Unit
) {
    ProductNameInfoWidget(productName, productSku, addedToFavorites, quantityFavorites, onFavoriteToggle)
    PriceRow(salePriceText, msrpPriceText, yourSavePrice, discountOff, priceTips)
}

/**
 * One row of choices for each option; choosing a value sends the value's SKU product and every
 * option's chosen value.
 */
@Composable
fun ProductOptionsWidget(
    options: List<OptionsItem>,
    updateProductDetailData: (Int, List<UpdateProductOptionItem>) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 6.dp)) {
        options.forEach { option ->
            Text(text = option.optionName, color = FontColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            Row(modifier = Modifier.horizontalScroll(rememberScrollState()).padding(vertical = 6.dp)) {
                option.optionValues.forEach { value ->
                    OutlinedButton(
                        modifier = Modifier.padding(end = 8.dp),
                        border = androidx.compose.foundation.BorderStroke(1.dp, if (value.selected) Pink500 else Gray400),
                        onClick = {
                            updateProductDetailData(
                                value.skuProductId,
                                options.map { item ->
                                    UpdateProductOptionItem(
                                        optionId = item.optionId,
                                        optionValueId = if (item.optionId == option.optionId) value.valueId
                                        else item.optionValues.firstOrNull { it.selected }?.valueId ?: 0
                                    )
                                }
                            )
                        }
                    ) {
                        Text(text = value.valueName, color = if (value.selected) Pink500 else FontColor, fontSize = 13.sp)
                    }
                }
            }
        }
    }
}

@Composable
fun AvailableInLocationWarehouseWidget(data: String) {
    Text(text = data, color = FontColor, fontSize = 13.sp, modifier = Modifier.padding(16.dp, 6.dp))
}

@Composable
fun ShipToWidget(
    showCountries: Boolean,
    shippingCountryCode: String,
    shippingCountries: List<ShippingCountryItem>,
    onCountrySelect: (ShippingCountryItem) -> Unit
) {
    val country = shippingCountries.firstOrNull { it.countriesIsoCode2 == shippingCountryCode }
    Row(modifier = Modifier.fillMaxWidth().padding(16.dp, 6.dp)) {
        Text(text = stringResource(R.string.text_to) + ": ", color = Gray400, fontSize = 13.sp)
        Text(text = country?.countriesName ?: shippingCountryCode, color = FontColor, fontSize = 13.sp)
    }
    if (showCountries) {
        shippingCountries.forEach { item ->
            Text(
                text = item.countriesName,
                fontSize = 13.sp,
                modifier = Modifier.fillMaxWidth().clickable { onCountrySelect(item) }.padding(24.dp, 4.dp)
            )
        }
    }
}

@Composable
fun ProcessingTimeWidget(processingTimeText: String, productionTimeText: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 6.dp)) {
        if (processingTimeText.isNotBlank()) Text(text = processingTimeText, color = FontColor, fontSize = 13.sp)
        if (productionTimeText.isNotBlank()) Text(text = productionTimeText, color = FontColor, fontSize = 13.sp)
    }
}

@Composable
fun QtyWidget(number: Int, modifier: Modifier = Modifier, increaseNumber: () -> Unit, reduceNumber: () -> Unit) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        OutlinedButton(onClick = reduceNumber) { Text(text = "-", color = FontColor, fontSize = 16.sp) }
        Text(text = "$number", color = FontColor, fontSize = 16.sp, modifier = Modifier.padding(horizontal = 16.dp))
        OutlinedButton(onClick = increaseNumber) { Text(text = "+", color = FontColor, fontSize = 16.sp) }
    }
}

@Composable
fun RelateProductButtonWidget(navController: NavController, products: List<RelateProduct>) {
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(16.dp, 6.dp)) {
        products.forEach { product ->
            OutlinedButton(modifier = Modifier.padding(end = 8.dp), onClick = { navController.navigate("productDetail/${product.pid}") }) {
                Text(text = product.name, color = FontColor, fontSize = 13.sp)
            }
        }
    }
}

@Composable
fun SaveProductArrivalNotificationButtonWidget(addedToSaveProductArrivalNotification: Boolean, saveNotification: () -> Unit) {
    Button(
        modifier = Modifier.fillMaxWidth().padding(16.dp, 10.dp).height(48.dp),
        onClick = saveNotification,
        enabled = !addedToSaveProductArrivalNotification,
        colors = ButtonDefaults.buttonColors(backgroundColor = Pink500, disabledBackgroundColor = Gray400),
        content = lambda2
    )
}

@Composable
fun AddToCartButtonWidget(sellingStatus: Int, addToCart: () -> Unit) {
    Button(
        modifier = Modifier.fillMaxWidth().padding(16.dp, 10.dp).height(48.dp),
        onClick = addToCart,
        enabled = sellingStatus == 1,
        colors = ButtonDefaults.buttonColors(backgroundColor = Pink500, disabledBackgroundColor = Gray400),
        content = lambda1
    )
}

@Composable
fun PreorderTipsWidget(preorderTips1: String, preorderTips2: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 10.dp)) {
        Text(text = preorderTips1, color = FontColor, fontSize = 13.sp)
        Text(text = preorderTips2, color = FontColor, fontSize = 13.sp)
    }
}

@Composable
private fun ToggleSection(title: String, open: Boolean, toggle: () -> Unit, text: String) {
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = toggle).padding(16.dp, 12.dp)) {
        Text(text = title, color = FontColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(modifier = Modifier.weight(1f))
        Text(text = if (open) "-" else "+", color = FontColor, fontSize = 15.sp)
    }
    if (open) Text(text = text, color = FontColor, fontSize = 13.sp, modifier = Modifier.padding(16.dp, 6.dp))
}

@Composable
fun ProductDetailWidget(viewModel: ProductDetailViewModel) {
    val states = viewModel.productDetailViewStates
    ToggleSection(stringResource(R.string.button_view_detail), states.showProductDetail, {
        viewModel.dispatch(ProductDetailViewAction.ShowProductDetailToggle)
    }, states.shortDesc)
}

@Composable
fun ProductDesWidget(viewModel: ProductDetailViewModel) {
    val states = viewModel.productDetailViewStates
    ToggleSection(stringResource(R.string.text_more), states.showDescription, {
        viewModel.dispatch(ProductDetailViewAction.ShowDescriptionToggle)
    }, states.detailDescAndroid)
}

@Composable
fun ProductNotFoundWidget(
    navController: NavController,
    mayLikeProducts: LazyPagingItems<Product>,
    favoritesData: List<FavoriteItem>,
    onFavoriteToggle: (FavoriteItem) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(R.string.text_no_results_found), color = FontColor, fontSize = 16.sp, modifier = Modifier.padding(20.dp))
        Button(
            onClick = { navController.navigate("mall") },
            colors = ButtonDefaults.buttonColors(backgroundColor = Pink500, contentColor = Color.White),
            content = lambda4
        )
        Text(text = stringResource(R.string.text_may_like), color = FontColor, fontSize = 16.sp, modifier = Modifier.padding(20.dp))
        MayLikeProductsListWidget(navController, mayLikeProducts, favoritesData, onFavoriteToggle)
    }
}

/**
 * A review: writer, stars, date, text, photos that open the image browser, and a button that
 * opens the UGC box to report the review or block its writer.
 */
@Composable
fun ProductReviewItem(
    review: Review,
    imageClick: (List<String>, Int) -> Unit,
    showUgcBox: (Int, Int, Int, Int) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().border(1.dp, Gray100, RoundedCornerShape(8.dp)).padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(text = review.reviewBy, color = FontColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            ScoreStarWidget(review.reviewRate)
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                imageVector = Icons.Filled.MoreHoriz,
                contentDescription = stringResource(R.string.ugc_report_content_text),
                modifier = Modifier.clickable(onClick = ReviewUgcBoxAction(showUgcBox, review))
            )
        }
        Text(text = review.reviewDate, color = Gray400, fontSize = 12.sp)
        Text(text = review.reviewComment, color = FontColor, fontSize = 14.sp, modifier = Modifier.padding(vertical = 6.dp))
        val images = review.reviewImages
        val content = ReviewImageItemContent(images, imageClick, review)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            items(
                count = images.size,
                key = ReviewItemKey({ index, url -> "$index$url" }, images),
                contentType = ReviewItemContentType(images)
            ) { index -> content(this, index) }
        }
    }
}

/**
 * The combos that hold this product: each combo's products with their options, the combo price
 * and a button that adds the whole combo to the cart; more than one combo folds behind "more".
 */
@Composable
fun ComboProductsWidget(
    productId: Int,
    combo: List<CombosItem>,
    showMoreComboPrice: Boolean,
    showMoreCombo: () -> Unit,
    pageRoute: (Int, Int) -> Unit,
    updateProductDetailData: (Int, Int, Int, List<UpdateProductOptionItem>) -> Unit,
    addToCart: (Int) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp, 10.dp)) {
        Row {
            Text(text = stringResource(R.string.text_combo_upper), color = Pink500, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.weight(1f))
            if (combo.size > 1) {
                Text(
                    text = stringResource(R.string.text_view_more),
                    color = FontColor,
                    fontSize = 13.sp,
                    modifier = Modifier.clickable(onClick = showMoreCombo)
                )
            }
        }
        (if (showMoreComboPrice) combo else combo.take(1)).forEach { item ->
            item.comboProducts.forEach { product ->
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(
                        model = product.productImage,
                        contentDescription = null,
                        modifier = Modifier.width(60.dp).height(60.dp).clickable {
                            // Link type 2 opens a product detail page
                            if (product.productId != productId) pageRoute(2, product.productId)
                        },
                        contentScale = ContentScale.Crop
                    )
                    Column(modifier = Modifier.padding(start = 8.dp)) {
                        Text(text = product.productName, color = FontColor, fontSize = 13.sp)
                        Text(text = product.salePriceText, color = Pink500, fontSize = 13.sp)
                        ProductOptionsWidget(product.options) { childProductId, options ->
                            updateProductDetailData(item.comboId, product.productId, childProductId, options)
                        }
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = item.comboSalePriceText, color = Pink500, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                    Text(text = stringResource(R.string.text_combo_you_save, item.comboDiscountText), color = FontColor, fontSize = 12.sp)
                }
                Button(
                    onClick = { addToCart(item.comboId) },
                    enabled = item.sellingStatus == 1,
                    colors = ButtonDefaults.buttonColors(backgroundColor = Pink500, contentColor = Color.White, disabledBackgroundColor = Gray400),
                    content = lambda3
                )
            }
        }
    }
}
