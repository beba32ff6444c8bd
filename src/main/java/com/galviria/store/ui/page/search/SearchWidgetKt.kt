/*
 * Builds the Compose pieces of a product search screen: a top search bar, the search-history and
 * hot-keyword chip lists, a result grid and an empty-result view. None of these widgets keeps
 * state of its own. The caller owns the keyword text, the history list and the paged results,
 * passes them in, and decides which widget to show. User input goes back out through the
 * callbacks: typing, submitting with the keyboard's Done action, clearing, tapping a history or
 * hot-keyword chip, and deleting history. Taps on a product, and hot keywords of a non-zero type,
 * go straight to pageRoute with the NavController. The result and empty-result widgets pass the
 * paging items, the favorites list and the toggle through unchanged to grid widgets defined
 * elsewhere.
 */
package com.galviria.store.ui.page.search

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.rounded.ArrowBackIosNew
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.data.entity.SearchKeywords
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.search.HotKeyword
import com.galviria.store.ui.page.category.ProductsLazyGrid
import com.galviria.store.ui.page.product.MayLikeProductsListWidget
import com.galviria.store.ui.theme.blue500
import com.galviria.store.ui.theme.fontColor
import com.galviria.store.ui.theme.gray200
import com.galviria.store.ui.theme.gray400
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink200
import com.galviria.store.ui.theme.pink500
import com.galviria.store.ui.theme.red400
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute

/**
 * A controlled search bar. The field shows whatever keywords holds, and each edit is only handed
 * to updateKeywords, so the text changes on screen only when the caller passes the new value back
 * in. A search is submitted only through the keyboard's Done action, and the clear button exists
 * only while the text is non-empty.
 */
@Composable
fun SearchBoxWidget(
    navController: NavController,
    keywords: String,
    updateKeywords: (String) -> Unit,
    submitKeywords: () -> Unit,
    clearKeywords: () -> Unit,
) {
    // statusBarsPadding comes before height, so the status bar inset is added outside the 50 dp.
    // The bar therefore sits below the status bar and keeps its full 50 dp of height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(pink500),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // The back button and the text field split the row 1 to 9 by weight. On a 360 dp wide
            // row that gives about 36 dp and 324 dp, and the field's 10 dp side padding is taken
            // from inside its share. The button only calls navToBack with the controller.
            IconButton(
                onClick = { navToBack(navController = navController) },
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.CenterVertically)
                    .weight(1f)
            ) {
                Icon(
                    imageVector = Icons.Rounded.ArrowBackIosNew,
                    tint = Color.White,
                    contentDescription = stringResource(id = R.string.app_name)
                )
            }
            // The controller is read here, during composition, because the onDone lambda below is
            // not composable and cannot read a CompositionLocal. It can be null, hence the safe
            // call when hiding.
            val softwareKeyboardController = LocalSoftwareKeyboardController.current
            // In onDone, submitKeywords runs before the keyboard is hidden. The caller therefore
            // sees the submit while the keyboard is still up.
            BasicTextField(
                value = keywords,
                onValueChange = { updateKeywords(it) },
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .background(pink200, shape = RoundedCornerShape(8.dp))
                    .height(30.dp)
                    .weight(9f),
                textStyle = TextStyle(color = Color.White, fontSize = 18.sp),
                keyboardActions = KeyboardActions(
                    onDone = {
                        submitKeywords()
                        softwareKeyboardController?.hide()
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(Color.White),
                decorationBox = {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        // Inside the decoration row the search icon, the text area and the clear
                        // button take weights 1, 8 and 1. While the text is empty the clear button
                        // is absent, so the row splits 1 to 8.
                        Icon(
                            imageVector = Icons.Rounded.Search,
                            tint = Color.White,
                            contentDescription = stringResource(id = R.string.app_name),
                            modifier = Modifier.weight(1f)
                        )
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 5.dp)
                                .weight(8f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The placeholder is drawn in the same Box as the inner field,
                            // underneath it. It disappears only once the caller feeds back a
                            // non-empty keywords value.
                            if (keywords.isEmpty()) {
                                Text(
                                    text = stringResource(id = R.string.text_search_placeholder),
                                    fontSize = 18.sp,
                                    color = Color.White,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                            // This is the inner text field that Compose passes to decorationBox.
                            // It has to be called exactly once, or the field will not appear or
                            // take input.
                            it()
                        }
                        // The clear button only calls clearKeywords. Emptying the text, which also
                        // hides this button and brings the placeholder back, is up to the caller.
                        if (keywords.isNotEmpty()) {
                            IconButton(
                                onClick = { clearKeywords() },
                                modifier = Modifier
                                    .size(18.dp)
                                    .weight(1f)
                            ) {
                                Icon(
                                    imageVector = Icons.Rounded.Clear,
                                    contentDescription = stringResource(id = R.string.app_name),
                                )
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Shows a "history" header with a delete-all icon, then the stored keywords as wrapping chips.
 * Tapping a chip passes only the entry's id, so the caller must look up the keyword text by id.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchKeywordsHistoryWidget(
    keywordsHistoryList: List<SearchKeywords>,
    submitKeywordHistory: (id: Long) -> Unit,
    deleteAllKeywordsHistory: () -> Unit,
    deleteKeywordsById: (id: Long) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(id = R.string.text_search_history),
                fontSize = 14.sp,
                color = gray500,
                textAlign = TextAlign.Center,
            )
            // The trash icon is a plain Icon made clickable, so it has no button ripple or minimum
            // touch size beyond its 18 dp.
            Icon(
                imageVector = Icons.Outlined.Delete,
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .clickable {
                        // Runs on a single tap; nothing in this widget asks the user to confirm
                        // first.
                        deleteAllKeywordsHistory()
                    },
                tint = gray500,
            )
        }
        // FlowRow wraps the chips onto new lines with 15 dp between them horizontally. The
        // vertical gap comes from each card's own 15 dp top padding, not from verticalArrangement.
        FlowRow(
            modifier = Modifier.padding(vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.Start)
        ) {
            // With an empty list the header and delete icon are still shown, with nothing below
            // them.
            if (keywordsHistoryList.isNotEmpty()) {
                for (keywords in keywordsHistoryList) {
                    Card(
                        modifier = Modifier
                            .padding(top = 15.dp)
                            .background(gray200)
                            .clickable {
                                // Entries whose id is 0 or negative do nothing when tapped. For
                                // example, an entry with id 0 never reaches submitKeywordHistory.
                                if (keywords.id > 0) {
                                    submitKeywordHistory(keywords.id)
                                }
                            },
                        backgroundColor = gray200,
                    ) {
                        searchKeywordsHistoryItem(item = keywords, deleteKeywordsById = deleteKeywordsById)
                    }
                }
            }
        }
    }
}

/**
 * Shows a "hot keywords" header and one chip per hot keyword. What a tap does depends on the
 * keyword's type, as traced below.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchHotKeywordsWidget(
    navController: NavController,
    hotKeywordsList: List<HotKeyword>,
    submitHotKeywords: (keywords: String) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Text(
                text = stringResource(id = R.string.text_search_hot_keywords),
                fontSize = 14.sp,
                color = gray500,
                textAlign = TextAlign.Center,
            )
        }
        // Uses the same chip layout as the history list: 15 dp horizontal spacing, with vertical
        // gaps taken from each card's top padding.
        FlowRow(
            modifier = Modifier.padding(vertical = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalArrangement = Arrangement.spacedBy(15.dp, Alignment.Start)
        ) {
            if (hotKeywordsList.isNotEmpty()) {
                for (keyword in hotKeywordsList) {
                    Card(
                        modifier = Modifier
                            .padding(top = 15.dp)
                            .background(gray200)
                            .clickable {
                                // A type of 0 submits the keyword text, but only when that text is
                                // non-null and not blank. Any positive type with a positive linkId
                                // is handed to pageRoute instead. Everything else is ignored. For
                                // example, type 0 with "   " does nothing, type 3 with linkId 0
                                // does nothing, and type 3 with linkId 12 routes.
                                if (keyword.type == 0) {
                                    if (keyword.keyword?.isNotBlank() == true) {
                                        submitHotKeywords(keyword.keyword)
                                    }
                                } else {
                                    if (keyword.type > 0 && keyword.linkId > 0) {
                                        pageRoute(navController, keyword.type, keyword.linkId)
                                    }
                                }
                            },
                        backgroundColor = gray200,
                    ) {
                        searchHotKeywordItem(item = keyword)
                    }
                }
            }
        }
    }
}

/**
 * Draws nothing while the paging items report a count of 0, which is also the case before the
 * first page has loaded. The caller has to choose when to show NoSearchResultWidget instead.
 */
@Composable
fun SearchResultListWidget(
    navController: NavController,
    products: LazyPagingItems<Product>,
    changedList: List<FavoriteItem>,
    addToFavoritesToggle: (item: FavoriteItem) -> Unit,
) {
    if (products.itemCount > 0) {
        ProductsLazyGrid(
            navController = navController,
            products = products,
            changedList = changedList,
            addToFavoritesToggle = addToFavoritesToggle
        )
    }
}

/**
 * Lays out a plain, non-paged list of products in two fixed columns, with 30 dp between columns
 * and 20 dp between rows. All items share one Coil ImageLoader set up with an animated-image
 * decoder so that the GIF placeholder can animate.
 */
@Composable
fun ProductsLazyGrid2(
    navController: NavController,
    products: List<Product>,
) {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder relies on the platform ImageDecoder, which exists from API 28
            // (P). Older devices fall back to Coil's GifDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()
    LazyVerticalGrid(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        columns = GridCells.Fixed(2),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(30.dp),
    ) {
        // An empty list still lays out the grid, just with no cells.
        if (products.isNotEmpty()) {
            items(products) {
                ProductItem2(
                    navController,
                    it,
                    imageLoader
                )
            }
        }
    }
}

/**
 * Shows one product card: image, name, then the list price and the sale price. Tapping the image
 * or the name calls pageRoute with the fixed type 2 and the product id, but only when the id is
 * above 0.
 */
@Composable
fun ProductItem2(
    navController: NavController,
    product: Product,
    imageLoader: ImageLoader? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The content lambda lets this item choose what to draw based on the painter's current
            // state, instead of using a fixed placeholder parameter.
            SubcomposeAsyncImage(
                model = product.productImage,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier
                    .padding(0.dp)
                    .clickable {
                        if (product.id > 0) {
                            pageRoute(navController, 2, product.id)
                        }
                    },
            ) {
                // Loading and Error share one branch, so an image that fails to load keeps showing
                // the placeholder instead of going blank. With a loader, the placeholder GIF fills
                // the width at a minimum of 100 dp tall. Without one, which is the default null, a
                // spinner is shown instead.
                when (this.painter.state) {
                    //加载时占位
                    is AsyncImagePainter.State.Loading, is AsyncImagePainter.State.Error -> {
                        if (imageLoader != null) {
                            Image(
                                painter = rememberAsyncImagePainter(
                                    model = R.drawable.placeholder_category_products_list_gif,
                                    imageLoader = imageLoader,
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
                    }

                    else -> {
                        // Every other state, meaning Success and also Empty, draws the requested
                        // image itself.
                        SubcomposeAsyncImageContent()
                    }
                }
            }
        }
        // The name is cut to at most two lines, with an ellipsis at the end.
        Text(
            text = product.productName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp)
                .clickable {
                    if (product.id > 0) {
                        pageRoute(navController, 2, product.id)
                    }
                },
            fontSize = 12.sp,
            color = blue500,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The list price is grey with a line through it. The sale price follows in red, with
            // 10 dp of padding on each side.
            Text(
                text = product.msrpPriceText,
                fontSize = 12.sp,
                color = gray400,
                textDecoration = TextDecoration.LineThrough,
                textAlign = TextAlign.Start,
            )
            Text(
                text = product.salePriceText,
                fontSize = 12.sp,
                color = red400,
                modifier = Modifier.padding(horizontal = 10.dp),
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Shows the empty-result description, then a 10 dp grey band, then a "may like" list. The products
 * passed here fill that recommendation list; they are not search results. The favorites list and
 * the toggle go to it unchanged.
 */
@Composable
fun NoSearchResultWidget(
    navController: NavController,
    products: LazyPagingItems<Product>,
    changedList: List<FavoriteItem>,
    addToFavoritesToggle: (item: FavoriteItem) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Comes first so the no-result message sits above the recommendations.
        NoSearchResultDescriptionWidget()
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(gray200)
        )
        MayLikeProductsListWidget(
            navController = navController,
            products = products,
            changedList = changedList,
            addToFavoritesToggle = addToFavoritesToggle
        )
    }
}

/**
 * Takes no parameters and always shows the same content. A 180 dp image is centered at the top,
 * followed by four string resources. The first is drawn in fontColor and the other three in
 * gray400, all at 17 sp semibold.
 */
@Composable
fun NoSearchResultDescriptionWidget() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AsyncImage(
            model = R.drawable.search_no_result,
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 0.dp)
                .size(180.dp)
                .align(Alignment.CenterHorizontally),
            contentScale = ContentScale.FillWidth,
        )
        // The 40 dp side padding indents the four lines of text relative to the full-width image
        // above them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 40.dp, top = 0.dp, bottom = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(id = R.string.text_search_result_null_1),
                fontSize = 17.sp,
                color = fontColor,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                textAlign = TextAlign.Start,
            )
            Text(
                text = stringResource(id = R.string.text_search_result_null_2),
                fontSize = 17.sp,
                color = gray400,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                textAlign = TextAlign.Start,
            )
            Text(
                text = stringResource(id = R.string.text_search_result_null_3),
                fontSize = 17.sp,
                color = gray400,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                textAlign = TextAlign.Start,
            )
            Text(
                text = stringResource(id = R.string.text_search_result_null_4),
                fontSize = 17.sp,
                color = gray400,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 5.dp),
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * One history chip: the keyword, then a small clear icon that deletes this entry by its id.
 */
@Composable
private fun searchKeywordsHistoryItem(item: SearchKeywords, deleteKeywordsById: (id: Long) -> Unit) {
    Row(
        modifier = Modifier.padding(start = 10.dp, end = 5.dp, top = 5.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.keywords ?: "", fontSize = 14.sp, color = fontColor)
        Icon(
            imageVector = Icons.Rounded.Clear,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 5.dp)
                .size(14.dp)
                .clickable { deleteKeywordsById(item.id) },
            tint = gray500
        )
    }
}

/**
 * One hot-keyword chip; a keyword marked hot is drawn in pink.
 */
@Composable
private fun searchHotKeywordItem(item: HotKeyword) {
    Text(
        text = item.keyword,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        fontSize = 14.sp,
        color = if (item.hot) pink500 else fontColor
    )
}
