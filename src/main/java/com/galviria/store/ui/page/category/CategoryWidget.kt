/*
 * Shows a paged product list as a two-column grid in which each cell has an image, a name, prices
 * and a favorite toggle. ProductsLazyGrid builds one GIF-capable Coil ImageLoader and passes it to
 * every ProductItem, where it draws an animated placeholder while an image loads or fails.
 * Favorite state comes from two places: changedList holds FavoriteItem values that override the
 * Product's own addedToFavorites and favoritesSum by matching productId. A tap on the favorite
 * area builds a new FavoriteItem with the flag flipped and the count moved by one, then passes it
 * to addToFavoritesToggle, which the caller is expected to feed back into changedList.
 */
package com.galviria.store.ui.page.category

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.galviria.store.ui.theme.Blue500
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Red400
import com.galviria.store.ui.theme.Red500
import com.galviria.store.util.pageRoute
import com.galviria.store.util.toKbSting

/**
 * Отображаем категорию товаров GridView (2xN)
 */
@Composable
fun ProductsLazyGrid(
    navController: NavController,
    products: LazyPagingItems<Product>,
    changedList: List<FavoriteItem>,
    addToFavoritesToggle: (product: FavoriteItem) -> Unit
) {
    val context = LocalContext.current
    val loader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder needs API 28 (P) or later, so older devices fall back to
            // GifDecoder; either one lets the loader animate the GIF placeholder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    // The grid content lambda is cached and keyed on everything it captures, so it is rebuilt
    // whenever the paging items, the favorites list, the loader or the callback change. Indexing
    // products[index] inside items lets paging load pages on demand, and indices that return null
    // are skipped and leave an empty cell.
    val gridContent = remember(products, navController, changedList, loader, addToFavoritesToggle) {
        val content: LazyGridScope.() -> Unit = {
            items(products.itemCount) { index ->
                products[index]?.let { product ->
                    ProductItem(
                        navController = navController,
                        product = product,
                        item = changedList.firstOrNull { it.productId == product.id },
                        loader = loader,
                        addToFavoritesToggle = addToFavoritesToggle
                    )
                }
            }
        }
        content
    }

    // Fixed(2) gives exactly two columns whatever the screen width, with 20dp between rows and
    // 30dp between the two columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 10.dp
            ),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp),
        content = gridContent
    )
}

/**
 * Item товара из GridView
 */
@Composable
fun ProductItem(
    navController: NavController,
    product: Product,
    item: FavoriteItem? = null,
    loader: ImageLoader? = null,
    addToFavoritesToggle: (product: FavoriteItem) -> Unit
) {
    // Starts at 0, so the first tap is always accepted. For example, with an accepted tap at 5000
    // ms, a tap at 5800 ms gives 4800 > 5000, which is false, so it is ignored. A tap at 6001 ms
    // gives 5001 > 5000 and is accepted, while a tap at exactly 6000 ms is still ignored.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // Ignores repeated taps within one second
    val favoriteClick = {
        val currentTime = System.currentTimeMillis()
        if (currentTime - 1000L > lastClickTime.longValue) {
             // A matching entry from changedList takes priority over the product's own values. If
             // it says addedToFavorites = true and favoritesSum = 10, the callback receives false
             // and 9.
             item?.let {
                 addToFavoritesToggle(
                     FavoriteItem(
                         productId = item.productId,
                         addedToFavorites = !item.addedToFavorites,
                         favoritesSum = if(item.addedToFavorites) item.favoritesSum - 1 else item.favoritesSum + 1
                     )
                 )
            } ?: run {
                // Runs only when no changedList entry matches this product, so the toggle is
                // computed from the Product's own flag and count.
                addToFavoritesToggle.invoke(
                    FavoriteItem(
                        productId = product.id,
                        addedToFavorites = !product.addedToFavorites,
                        favoritesSum = if(product.addedToFavorites) product.favoritesSum - 1 else product.favoritesSum + 1
                    )

                )
            }

            // Updated only when a tap is accepted, so ignored taps do not extend the one-second
            // window.
            lastClickTime.longValue = currentTime
        }
    }
    // Remembered so that the same source survives recomposition; it is passed with indication =
    // null, so the favorite area shows no ripple when pressed.
    val interactionSource = remember { MutableInteractionSource() }

    Column(modifier = Modifier
        .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            SubcomposeAsyncImage(
                model = product.productImage,
                contentDescription = null,
                modifier = Modifier
                    .padding(0.dp)
                    .clickable {
                        // Products with an id of zero or less do not navigate.
                        if (product.id > 0)
                            navController.pageRoute(2, product.id)
                    },
                contentScale = ContentScale.FillWidth,
            ) {
                // painter.state lets the content lambda choose between the placeholder and the
                // loaded image.
                val state = painter.state
                if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                    // ProductItem defaults loader to null, so callers that pass no loader get a
                    // plain spinner instead of the GIF.
                    if (loader != null) {
                        Image(
                            painter = rememberAsyncImagePainter(
                                model = R.drawable.placeholder_category_products_list_gif,
                                imageLoader = loader
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(0.dp)
                                .fillMaxWidth()
                                .heightIn(min = 100.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        CircularProgressIndicator()
                    }
                } else {
                    // Reached only for the remaining states, in which the loaded image is drawn
                    // with the modifier and scale given above.
                    SubcomposeAsyncImageContent()
                }
            }
        }

        // The name opens the same page as the image and is cut to two lines with an ellipsis.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp)
                .clickable {
                    if (product.id > 0)
                        navController.pageRoute(2, product.id)
                },
            text = product.productName,
            fontSize = 12.sp,
            color = Blue500,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            maxLines = 2,
        )

        // The outer row splits its width between prices and the favorite control by weights 6 and
        // 4, giving 60% and 40%.
        Row(
            modifier = Modifier
                .fillMaxWidth()
            ,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(6f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The struck-through MSRP appears only when it is strictly above the sale price,
                // so equal prices show just the sale price.
                if (product.msrpPrice > product.salePrice) {
                    Text(
                        text = product.msrpPriceText,
                        fontSize = 12.sp,
                        color = Gray400,
                        textDecoration = TextDecoration.LineThrough,
                        textAlign = TextAlign.Start
                    )
                }
                // The 6dp start padding is used only when the MSRP text is shown before it, and it
                // uses the same comparison.
                Text(
                    modifier = Modifier
                        .padding(start = if(product.msrpPrice > product.salePrice) 6.dp else 0.dp),
                    text = product.salePriceText,
                    fontSize = 12.sp,
                    color = Red400,
                    textAlign = TextAlign.Start
                )
            }
            // The whole 40% area, not just the heart icon, is the tap target, and it goes through
            // the debounced favoriteClick.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(4f)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = favoriteClick
                    ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                // The filled heart and red tint come from the changedList entry if there is one,
                // otherwise from the product.
                Icon(
                    painter = if (item?.addedToFavorites ?: product.addedToFavorites) painterResource(id = R.drawable.post_heart_like) else painterResource(
                        id = R.drawable.post_heart
                    ),
                    modifier = Modifier
                        .size(18.dp),
                    tint = if (item?.addedToFavorites ?: product.addedToFavorites) Red500 else Gray400,
                    contentDescription = null
                )
                // Uses the same override order as the icon, so the count and the heart always come
                // from the same source.
                val favoritesSum = item?.favoritesSum ?: product.favoritesSum
                // A count of zero or less hides the number and leaves only the heart.
                if (favoritesSum > 0) {
                    Text(
                        modifier = Modifier
                            .padding(start = 2.dp),
                        text = favoritesSum.toKbSting(),
                        color = if (item?.addedToFavorites ?: product.addedToFavorites) Red500 else Gray400,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }
                // Keeps 2dp of space after the icon and count at the right edge of the row.
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(2.dp))
            }
        }
    }
}
