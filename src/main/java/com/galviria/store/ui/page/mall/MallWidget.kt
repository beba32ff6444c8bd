/*
 * Composable sections of the store's mall page: a top navigation row, a banner carousel, a
 * promotion strip, a tappable waterfall of full-width images, a two-row category grid,
 * per-category product rows and a flash-sale row. Each section receives its data and sends taps
 * outward, either through pageRoute with the NavController or through an itemNavTo(type, linkId)
 * callback from the caller. Most sections ignore a tap unless type and linkId are positive. The
 * product and flash-sale sections build their own Coil ImageLoader with an animated-image decoder
 * chosen by SDK level and pass it to every card, while the banner sections reuse the loader they
 * are given. Lazy rows pass the whole list and an index to per-item content helpers, and product
 * rows add a view-more tile after the products.
 */
package com.galviria.store.ui.page.mall

import android.os.Build
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.galviria.store.R
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.mall.BannerPromotion
import com.galviria.store.data.model.mall.BannerTopItem
import com.galviria.store.data.model.mall.BannerWaterfall
import com.galviria.store.data.model.mall.CategoryItem
import com.galviria.store.data.model.mall.CategoryProductsItem
import com.galviria.store.data.model.mall.MallFlashSaleProductsList
import com.galviria.store.ui.common.Banner
import com.galviria.store.ui.common.ImageBannerItem
import com.galviria.store.ui.theme.gray450
import com.galviria.store.ui.theme.gray500
import com.galviria.store.ui.theme.pink500
import com.galviria.store.util.pageRoute

/** 商城页Top导航栏 */
@Composable
fun MallTopNavWidget(navController: NavController, navTopList: List<CategoryItem>) {
    // Fixed 50dp white strip; the 5dp vertical padding leaves the LazyRow 40dp of height, with
    // items centred vertically inside it.
    Box(
        modifier =
            Modifier.fillMaxWidth()
                .height(50.dp)
                .background(Color.White)
                .padding(vertical = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        LazyRow(
            modifier = Modifier.fillMaxSize().background(Color.White),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items are addressed only by position: the whole list and the index go to
            // topNavItemContent. An empty list leaves just the white strip.
            items(navTopList.size) { index: Int ->
                with(MallTopNavItem(navTopList, navController)) { Content(index) }
            }
        }
    }
}

/** 商城页面Top海报轮播 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun MallTopBannerWidget(
    navController: NavController,
    bannerTopData: List<BannerTopItem>,
    imageLoader: ImageLoader
) {

    // The data list and the page lambda go straight to Banner; each data item it hands to the
    // lambda is drawn by ImageBannerItem with the shared navController and the caller's loader.
    Banner(Modifier, bannerTopData) { data ->
        ImageBannerItem(navController, data, imageLoader)
    }
}

/** 商城页面Promotion海报列表 */
@Composable
fun MallPromotionBannerWidget(
    navController: NavController,
    bannerPromotionData: List<BannerPromotion>,
    imageLoader: ImageLoader
) {
    Box(
        modifier = Modifier.fillMaxWidth().background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        // The 20dp vertical contentPadding sits inside the row, so the strip is 40dp taller than
        // its tallest promotion item, with 15dp between items.
        LazyRow(
            modifier = Modifier.fillMaxWidth().background(Color.White),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // As in the top nav, each slot gets the full list plus its index rather than a single
            // element.
            items(bannerPromotionData.size) { index: Int ->
                with(MallPromotionBannerItem(bannerPromotionData, navController, imageLoader)) {
                    Content(index)
                }
            }
        }
    }
}

/** 商城页面waterfall海报列表 */
@Composable
fun MallWaterfallBannerWidget(
    navController: NavController,
    bannerWaterfallData: List<BannerWaterfall>,
    clickBuyGiftCard: () -> Unit,
    imageLoader: ImageLoader
) {
    // Waterfall images stack top to bottom at full width in list order, each scaled with
    // ContentScale.FillWidth.
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With an empty list nothing is drawn, but the Column and its 10dp top and bottom padding
        // still take up space.
        if (bannerWaterfallData.isNotEmpty()) {
            bannerWaterfallData.forEach { waterfall ->
                SubcomposeAsyncImage(
                    model = waterfall.image,
                    contentDescription = null,
                    modifier =
                        Modifier.padding(0.dp)
                            .fillMaxWidth()
                            .clickable {
                                // Routing depends on type first: 5 goes to the caller's gift-card
                                // callback, 6, 8 and 10 route with a link id of 0, and every other
                                // type needs both type and linkId positive.
                                when (waterfall.type) {
                                    5 -> {
                                        clickBuyGiftCard()
                                    }
                                    6, 8, 10 -> {
                                        // linkId is ignored for these types; a banner with type 8
                                        // and linkId 42 still routes as pageRoute(navController,
                                        // 8, 0).
                                        pageRoute(navController, waterfall.type, 0)
                                    }
                                    else -> {
                                        // Example: type 3 with linkId 0, or type 0 with any
                                        // linkId, makes the tap do nothing.
                                        if (waterfall.type > 0 && waterfall.linkId > 0) {
                                            pageRoute(
                                                navController,
                                                waterfall.type,
                                                waterfall.linkId
                                            )
                                        }
                                    }
                                }
                            },
                    contentScale = ContentScale.FillWidth
                ) {
                    // painter.state follows the request; Loading and Error both show the
                    // placeholder, while Success and the initial Empty state fall through to the
                    // real content.
                    val state = painter.state
                    if (state is AsyncImagePainter.State.Loading ||
                        state is AsyncImagePainter.State.Error
                    ) {

                        // The placeholder resource is loaded through the caller's imageLoader
                        // instead of Coil's default one. heightIn(min = 100.dp) keeps the slot at
                        // least 100dp tall while the real image height is unknown.
                        Image(
                            painter =
                                rememberAsyncImagePainter(
                                    R.drawable.placeholder_mall_waterfall_gif,
                                    imageLoader
                                ),
                            contentDescription = null,
                            modifier = Modifier.padding(0.dp).fillMaxWidth().heightIn(min = 100.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        // Draws the loaded image using the parent's model, modifier and
                        // contentScale.
                        SubcomposeAsyncImageContent()
                    }
                }
            }
        }
    }
}

/** 商城页面 Categories 分类网格 */
@Composable
fun MallCategoriesWidget(
    modifier: Modifier,
    categoriesList: List<CategoryItem>,
    itemNavTo: (Int, Int) -> Unit
) {
    // The caller's modifier comes after the fixed 330dp height, so any padding it adds is taken
    // from inside those 330dp. SpaceBetween pins the title to the top and the 250dp grid to the
    // bottom.
    Column(
        modifier = Modifier.fillMaxWidth().height(330.dp).then(modifier),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.text_mall_categories),
            modifier = Modifier.fillMaxWidth(),
            color = Color.Black,
            fontSize = 16.sp,
            fontWeight = FontWeight(700),
            textAlign = TextAlign.Center
        )
        // Two fixed rows scroll sideways, filling each column before the next, so index 0 and 1
        // share the first column. Each item is 110dp tall: two rows plus the 16dp gap use 236dp of
        // the 250dp.
        LazyHorizontalGrid(
            rows = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth().height(250.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(categoriesList.size) { index: Int ->
                with(MallCategoriesItemContent(categoriesList, itemNavTo)) { invoke(index) }
            }
        }
    }
}

/** 商城分类项 */
@Composable
fun MallCategoriesItem(category: CategoryItem, itemNavTo: (Int, Int) -> Unit) {
    // Remembered so the same source survives recomposition; with indication = null the tap shows
    // no ripple.
    val source = remember { MutableInteractionSource() }
    // The tap calls itemNavTo only when both type and linkId are positive, so a category with
    // linkId 0 does nothing when tapped.
    Column(
        modifier =
            Modifier.width(75.dp)
                .height(110.dp)
                .clickable(
                    indication = null,
                    interactionSource = source,
                    onClick = {
                        if (category.type > 0 && category.linkId > 0)
                            itemNavTo(category.type, category.linkId)
                    }
                ),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        // The placeholder drawable shows until imageUrl loads; the image is a 75dp square matching
        // the 75dp column width.
        AsyncImage(
            model = category.imageUrl,
            contentDescription = null,
            modifier = Modifier.size(75.dp),
            placeholder = painterResource(id = R.drawable.placeholder_mall_categories),
            contentScale = ContentScale.FillWidth
        )
        // A fixed 35dp height with at most two lines and an ellipsis keeps tiles uniform: 75dp
        // image plus 35dp text exactly fill the 110dp column.
        Text(
            text = category.title,
            modifier = Modifier.fillMaxWidth().height(35.dp),
            color = gray450,
            fontSize = 12.sp,
            fontWeight = FontWeight(400),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/** 商城首页 CategoryProducts 分类商品列表 */
@Composable
fun MallCategoryProductsWidget(
    modifier: Modifier,
    categoryProductsList: List<CategoryProductsItem>,
    itemNavTo: (Int, Int) -> Unit
) {
    val context = LocalContext.current
    // A Coil builder is started from the composition's context and finished below, once the
    // decoder registry is attached.
    val imageLoader = ImageLoader.Builder(context)

    val imageComponents =
        ComponentRegistry.Builder()
            .apply {
                // API 28 (P) and above get ImageDecoderDecoder, which uses the platform
                // ImageDecoder; older devices get GifDecoder. Either way exactly one
                // animated-image decoder is registered.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

    // This single loader is shared by every CategoryProductsRow below.
    val componentImageLoader = imageLoader.components(imageComponents).build()
    Column(
        modifier = Modifier.then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each category gets its own row with 20dp top padding; an empty list leaves an empty
        // Column.
        categoryProductsList.forEach { categoryProducts ->
            CategoryProductsRow(
                Modifier.padding(top = 20.dp),
                categoryProducts,
                componentImageLoader,
                itemNavTo
            )
        }
    }
}

/**
 * A title bar with a view-more link sits above a horizontally scrolling list of product cards,
 * which ends with a view-more tile. Height is fixed at 310dp and the caller's modifier comes after
 * it. With the 20dp top padding from MallCategoryProductsWidget, 290dp remain for the 22dp header
 * and the list. loader defaults to null and is passed unchanged to the item content helpers.
 */
@Composable
fun CategoryProductsRow(
    modifier: Modifier,
    categoryProducts: CategoryProductsItem,
    loader: ImageLoader? = null,
    itemNavTo: (Int, Int) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().height(310.dp).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(22.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = categoryProducts.title,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Left
            )
            // A remembered interaction source, used with indication = null below, gives the
            // view-more link no ripple.
            val mutableInteractionSource = remember { MutableInteractionSource() }
            Row(
                modifier =
                    Modifier.fillMaxHeight()
                        .clickable(
                            indication = null,
                            interactionSource = mutableInteractionSource,
                            onClick = {
                                if (categoryProducts.type > 0 && categoryProducts.linkId > 0) {
                                    // Only a positive type and linkId navigate; otherwise the link
                                    // does nothing.
                                    itemNavTo(categoryProducts.type, categoryProducts.linkId)
                                }
                            }
                        ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(id = R.string.text_view_more),
                    color = pink500,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )

                // An 11dp arrow follows the text in the same pink, and Arrangement.End pushes both
                // to the right edge.
                Icon(
                    imageVector = Icons.Rounded.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(11.dp).align(Alignment.CenterVertically),
                    tint = pink500
                )
            }
        }

        // Cards are 258dp tall, so with 10dp above and below the list needs 278dp.
        LazyRow(
            modifier = Modifier.padding(vertical = 10.dp),
            contentPadding = PaddingValues(horizontal = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            val productsList = categoryProducts.products
            // productsList and categoryProducts.products are the same list; each index is resolved
            // inside categoryProductsItemContent.
            items(categoryProducts.products.size) { index: Int ->
                with(CategoryProductsRowItemContent(productsList, loader, itemNavTo)) { invoke(index) }
            }
            // The more tile is always added, even when products is empty, so the row always holds
            // at least one item.
            item { with(CategoryProductRowItem(categoryProducts, loader, itemNavTo)) { invoke() } }
        }
    }
}

/**
 * A fixed 146×258dp card holds a 214dp cropped image above a 30dp price row, leaving 14dp spare.
 * Tapping anywhere on the card calls itemNavTo(2, product.id), and only when the id is positive.
 * loader is forwarded to productImageContent, which supplies the image slot's content.
 */
@Composable
fun CategoryProductItem(
    product: Product,
    loader: ImageLoader? = null,
    itemNavTo: (Int, Int) -> Unit
) {
    Card(
        modifier = Modifier.width(146.dp).height(258.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White,
        elevation = 1.dp
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            val mutableInteractionSource = remember { MutableInteractionSource() }
            Column(
                modifier =
                    Modifier.fillMaxSize()
                        .clickable(
                            indication = null,
                            interactionSource = mutableInteractionSource,
                            onClick = {
                                if (product.id > 0) itemNavTo(2, product.id)
                            }
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // ContentScale.Crop fills the 146×214dp box and trims whatever overflows.
                SubcomposeAsyncImage(
                    model = product.productImage,
                    contentDescription = null,
                    modifier = Modifier.padding(0.dp).width(146.dp).height(214.dp),
                    contentScale = ContentScale.Crop
                ) {
                    with(CategoryProductItemImage(loader)) { invoke() }
                }

                Row(
                    modifier = Modifier.fillMaxWidth().height(30.dp).padding(horizontal = 5.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // salePriceText is shown as given; no formatting happens here.
                    Text(
                        text = product.salePriceText,
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400)
                    )
                    // The discount pill appears only when yourSave is positive. Its text is a
                    // minus sign before dealsOff, so a dealsOff of "20%" reads "-20%".
                    if (product.yourSave > 0) {
                        // RoundedCornerShape(100) is in percent, which rounds both ends fully into
                        // a pill. The start padding comes before the background and lies outside
                        // the pink; the later padding lies inside it.
                        Text(
                            text = "-${product.dealsOff}",
                            modifier =
                                Modifier.padding(start = 8.dp)
                                    .background(
                                        color = pink500,
                                        shape = RoundedCornerShape(100)
                                    )
                                    .padding(horizontal = 8.dp, vertical = 1.dp),
                            color = Color.White,
                            fontSize = 11.sp,
                            fontWeight = FontWeight(400),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}

/**
 * This is the same 146×258dp card as CategoryProductItem, but covered by a view-more overlay. The
 * whole card is one click target calling itemNavTo with no arguments, so the caller decides the
 * destination. productImage fills the card, cropped, behind the overlay, and loader goes to
 * productMoreImageContent.
 */
@Composable
fun CategoryProductMoreItem(
    productImage: String,
    loader: ImageLoader? = null,
    itemNavTo: () -> Unit
) {
    val source = remember { MutableInteractionSource() }
    Card(
        modifier =
            Modifier.width(146.dp)
                .height(258.dp)
                .clickable(
                    indication = null,
                    interactionSource = source,
                    onClick = itemNavTo
                ),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.White,
        elevation = 1.dp
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            SubcomposeAsyncImage(
                model = productImage,
                contentDescription = null,
                modifier = Modifier.padding(0.dp).fillMaxSize(),
                contentScale = ContentScale.Crop
            ) {
                with(CategoryProductMoreItemImage(loader)) { invoke() }
            }
            // Declared after the image in the same Box, this 80%-alpha gray500 layer sits on top
            // and dims it behind the centred white label.
            Box(
                modifier =
                    Modifier.fillMaxSize().background(color = gray500.copy(alpha = 0.8F)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.text_view_more),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(700),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/** 商城首页 FlashSaleProductsList 购买秒杀项目列表 */
@Composable
fun MallFlashSaleProductsListWidget(
    modifier: Modifier,
    flashSaleProductsList: MallFlashSaleProductsList,
    itemNavTo: (Int, Int) -> Unit
) {
    // Built on each composition exactly as in MallCategoryProductsWidget: API 28 and above get
    // ImageDecoderDecoder, older devices GifDecoder.
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
    val imageComponents =
        ComponentRegistry.Builder()
            .apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()

    // One loader serves every flash-sale card and the trailing more tile.
    val componentImageLoader = imageLoader.components(imageComponents).build()
    // Uses the same 310dp frame and modifier order as CategoryProductsRow, so caller padding
    // shrinks the space left for the header and list.
    Column(
        modifier = Modifier.fillMaxWidth().height(310.dp).then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().height(22.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = flashSaleProductsList.title,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight(700),
                textAlign = TextAlign.Left
            )
            // The link below tests only type before navigating, so linkId is passed on whatever
            // its value, zero included.
            val mutableInteractionSource = remember { MutableInteractionSource() }
            Row(
                modifier =
                    Modifier.fillMaxHeight()
                        .clickable(
                            indication = null,
                            interactionSource = mutableInteractionSource,
                            onClick = {
                                if (flashSaleProductsList.type > 0)
                                    itemNavTo(
                                        flashSaleProductsList.type,
                                        flashSaleProductsList.linkId
                                    )
                            }
                        ),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The countdown joins the end-in label with the hours, minutes and seconds entries
                // of endTimeLeftFormat, printed as stored. An absent key yields null, which the
                // template prints as the word null. Nothing here ticks, so the text changes only
                // when new data recomposes it.
                Text(
                    text =
                        "${stringResource(id = R.string.text_end_in)} ${flashSaleProductsList.endTimeLeftFormat["hours"]}:${flashSaleProductsList.endTimeLeftFormat["minutes"]}:${flashSaleProductsList.endTimeLeftFormat["seconds"]}",
                    color = pink500,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Unlike CategoryProductsRow, an empty product list drops the whole LazyRow, so no more
        // tile appears and only the header remains.
        if (flashSaleProductsList.products.isNotEmpty()) {
            LazyRow(
                modifier = Modifier.padding(vertical = 10.dp),
                contentPadding = PaddingValues(horizontal = 0.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                val productsList = flashSaleProductsList.products
                // Each index goes with the whole list to flashSaleProductsItemContent, together
                // with the locally built loader.
                items(productsList.size) { index: Int ->
                    with(FlashSaleItemsContent(productsList, componentImageLoader, itemNavTo)) {
                        invoke(index)
                    }
                }
                // The more tile receives the whole flash-sale object, so it can read its type and
                // linkId, along with the shared loader.
                item {
                    with(FlashSaleMoreItemContent(flashSaleProductsList, componentImageLoader, itemNavTo)) {
                        invoke()
                    }
                }
            }
        }
    }
}
