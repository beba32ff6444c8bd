/*
 * Renders paged product lists as lazy grids, either vertical with a fixed number of columns or
 * horizontal with a fixed number of rows, and draws each cell with GridProductItem.
 * ProductsLazyGridWidget reads LazyPagingItems by index. It builds one ImageLoader that can decode
 * animated images and shares it with every cell, which uses it for the loading placeholder.
 * GridProductItem loads the product image and shows the placeholder while loading or on error.
 * Taps on the image or name go through navController.pageRoute. A cell can also show prices and a
 * favorite toggle, whose new state is handed to a callback rather than kept here.
 */
package com.galviria.store.ui.common

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.ui.theme.blue500
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.red400
import com.galviria.store.ui.theme.red500
import com.galviria.store.util.pageRoute
import com.galviria.store.util.toKbSting

/**
 * Lays out an optional bold title above a grid of paged products; sizes and spacings are plain
 * Ints turned into dp or sp.
 */
@Composable
fun ProductsLazyGridWidget(
    navController: NavController,
    title: String = "",
    titleColor: Color = fontColor,
    titleSize: Int = 18,
    products: LazyPagingItems<Product>,
    orientation: Int = 1,
    columns: Int = 2,
    verticalSpacing: Int = 20,
    horizontalSpacing: Int = 30,
    imageWidth: Int = 0,
    imageHeight: Int = 0,
    showName: Boolean = false,
    showPrice: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is chained after fillMaxWidth, so it can add padding or size on top of
    // the full-width default.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        // The default empty title hides the header entirely, and so does a title of only spaces.
        if (title.isNotBlank()) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 0.dp, vertical = 10.dp),
                color = titleColor,
                fontSize = titleSize.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start
            )
        }
        // With zero loaded items only the title is drawn: no grid, spinner or empty message
        // appears here.
        if (products.itemCount > 0) {
            val context = LocalContext.current
            // This loader is passed to every cell so the placeholder drawable can animate, not
            // just show its first frame.
            val imageLoader = ImageLoader.Builder(context)
                .components {
                    // ImageDecoderDecoder needs API 28 (P) or higher, so older devices fall back
                    // to GifDecoder.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()

            // Orientation 1 gives a vertical grid and 2 a horizontal one; any other value draws
            // nothing below the title.
            when (orientation) {
                1 -> {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(columns),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 0.dp, vertical = 5.dp),
                        verticalArrangement = Arrangement.spacedBy(verticalSpacing.dp),
                        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.dp)
                    ) {
                        // Reading products[index] through LazyPagingItems lets Paging load further
                        // pages as the user scrolls near the end.
                        items(products.itemCount) { index ->
                            val item = products[index]
                            // Items that are still null placeholders leave an empty cell rather
                            // than a blank card.
                            item?.let {
                                // No image size is passed here, so the image takes the cell's
                                // width with FillWidth scaling.
                                GridProductItem(
                                    navController,
                                    it,
                                    imageLoader,
                                    showName = showName,
                                    showPrice = showPrice,
                                    favoriteItem = null
                                )
                            }
                        }
                    }
                }

                // The columns value is reused as the row count for the horizontal grid.
                2 -> {
                    // Height is imageHeight plus 10dp, and the 5dp vertical padding takes that
                    // back. For example, imageHeight 120 gives 130dp, leaving 120dp for the rows,
                    // which fits one row at full image height.
                    LazyHorizontalGrid(
                        rows = GridCells.Fixed(columns),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((imageHeight + 10).dp)
                            .padding(horizontal = 0.dp, vertical = 5.dp),
                        contentPadding = PaddingValues(0.dp),
                        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.dp),
                        verticalArrangement = Arrangement.spacedBy(verticalSpacing.dp)
                    ) {
                        items(products.itemCount) { index ->
                            val item = products[index]

                            item?.let {
                                // Positional arguments: image width, image height, showName,
                                // showPrice, favoriteItem null.
                                GridProductItem(
                                    navController,
                                    it,
                                    imageLoader,
                                    imageWidth,
                                    imageHeight,
                                    showName,
                                    showPrice,
                                    null
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one product card: a rounded image, then an optional name, and an optional price row with a
 * favorite toggle; every argument has a default.
 */
@Composable
fun GridProductItem(
    navController: NavController? = null,
    product: Product? = null,
    imageLoader: ImageLoader? = null,
    imageWidth: Int = 0,
    imageHeight: Int = 0,
    showName: Boolean = true,
    showPrice: Boolean = true,
    favoriteItem: FavoriteItem? = null,
    onFavoriteClick: (FavoriteItem) -> Unit = {}
) {
    // Nothing is composed unless both product and navController are non-null, which the null
    // defaults would otherwise allow.
    if (product != null && navController != null) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The clip rounds the corners of both the real image and the placeholder shown in its
            // place.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))

            ) {
                // An explicit size applies only when imageWidth is above 0, and imageHeight is
                // then used as given. Taps have no ripple and navigate only for ids above 0.
                SubcomposeAsyncImage(
                    model = product.productImage,
                    contentDescription = null,
                    modifier = Modifier
                        .then(if (imageWidth > 0) Modifier.size(imageWidth.dp, imageHeight.dp) else Modifier)
                        .padding(0.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = {
                                if (product.id > 0) {
                                    navController.pageRoute(2, product.id)
                                }
                            }
                        ),
                    contentScale = ContentScale.FillWidth
                ) {
                    // painter.state comes from the SubcomposeAsyncImage content scope and changes
                    // as the request moves through its states.
                    val imageState = painter.state
                    // Loading and Error look the same to the user: both show the placeholder
                    // instead of the product image.
                    if (imageState is AsyncImagePainter.State.Loading || imageState is AsyncImagePainter.State.Error) {
                        // The animated placeholder needs the shared loader; without one, a spinner
                        // is shown instead.
                        if (imageLoader != null) {
                            // The 100dp minimum height keeps the placeholder visible before the
                            // real image has given the cell any height.
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = R.drawable.placeholder_category_products_list_gif,
                                    imageLoader = imageLoader
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(0.dp)
                                    .fillMaxWidth()
                                    .heightIn(min = 100.dp),
                                contentScale = ContentScale.FillWidth,
                            )
                        } else {
                            CircularProgressIndicator()
                        }
                    } else {
                        // Any other state, such as Success or Empty, draws the request's own
                        // content.
                        SubcomposeAsyncImageContent()
                    }
                }
            }
            // The name wraps to at most two lines with an ellipsis and uses the default ripple on
            // tap.
            if (showName) {
                Text(
                    text = product.productName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 5.dp)
                        .clickable {
                            // The same id check as the image guards navigation for ids of 0 or
                            // less.
                            if (product.id > 0) {
                                navController.pageRoute(2, product.id)
                            }
                        },
                    color = blue500,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            if (showPrice) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weights split the width 6:4 with the favorite area; when that area is
                    // absent, this row takes all the width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(6f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top

                    ) {

                        // The struck-through MSRP appears only when it is above the sale price.
                        // For example, an MSRP of 30 with a sale price of 20 shows both, while
                        // equal prices show only the sale price.
                        if (product.msrpPrice > product.salePrice) {
                            Text(
                                text = product.msrpPriceText,
                                color = gray400,
                                fontSize = 12.sp,
                                textDecoration = TextDecoration.LineThrough,
                                textAlign = TextAlign.Start
                            )
                        }
                        // The 6dp start gap appears only when the MSRP text sits to its left, so a
                        // lone sale price stays flush left.
                        Text(
                            text = product.salePriceText,
                            modifier = Modifier.padding(start = (if (product.msrpPrice > product.salePrice) 6 else 0).dp),
                            color = red400,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start
                        )
                    }
                    // The favorite control exists only when a FavoriteItem is passed;
                    // ProductsLazyGridWidget always passes null.
                    if (favoriteItem != null) {
                        // Ignore repeated taps within one second
                        var lastClickTime by remember { mutableLongStateOf(0L) }
                        // lastClickTime starts at 0, so the first tap always passes. For example,
                        // after a tap at t, a tap at t+600ms is ignored and one at t+1200ms is
                        // accepted.
                        val clickFavorite: () -> Unit = {
                            val currentTime = System.currentTimeMillis()
                            if (currentTime - lastClickTime > 1000L) {
                                // The new item flips the flag and moves the count by one. For
                                // example, added with a sum of 5 becomes not added with 4.
                                val itemFavoriteItem = if (favoriteItem != null) {
                                    FavoriteItem(
                                        productId = favoriteItem.productId,
                                        addedToFavorites = !favoriteItem.addedToFavorites,
                                        favoritesSum = if (favoriteItem.addedToFavorites) favoriteItem.favoritesSum - 1 else favoriteItem.favoritesSum + 1
                                    )
                                } else {
                                    FavoriteItem(
                                        productId = product.id,
                                        addedToFavorites = !product.addedToFavorites,
                                        favoritesSum = if (product.addedToFavorites) product.favoritesSum - 1 else product.favoritesSum + 1
                                    )
                                }
                                // Only the callback receives the new state; the icon and count
                                // here change only when the caller recomposes with an updated
                                // favoriteItem.
                                onFavoriteClick(itemFavoriteItem)
                                lastClickTime = currentTime
                            }
                        }
                        // fillMaxSize with weight 4 makes the whole right-hand area a tap target,
                        // with no ripple.
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .weight(4f)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = clickFavorite
                                ),
                            horizontalArrangement = Arrangement.End,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Both the heart drawable and the tint follow addedToFavorites, so the
                            // icon shows the state the caller passed in.
                            Icon(
                                painter = painterResource(id = if (favoriteItem.addedToFavorites) com.galviria.store.R.drawable.post_heart_like else com.galviria.store.R.drawable.post_heart),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(18.dp),
                                tint = if (favoriteItem.addedToFavorites) red500 else gray400
                            )
                            // The count is hidden when it is zero or negative; otherwise toKbSting
                            // formats it.
                            if (favoriteItem.favoritesSum > 0) {
                                Text(
                                    text = favoriteItem.favoritesSum.toKbSting(),
                                    modifier = Modifier
                                        .padding(start = 2.dp),
                                    color = if (favoriteItem.addedToFavorites) red500 else gray400,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                            }
                            // A 2dp spacer keeps the count or icon from touching the card's right
                            // edge.
                            Spacer(modifier = Modifier
                                .fillMaxHeight()
                                .width(2.dp))
                        }
                    }
                }
            }
        }

    }
}
