/*
 * Renders the customer's favorites page: a scaffold with a title bar whose back action navigates
 * back, bottom navigation and a snackbar host, placed over a two-column paged grid of favorited
 * products. The view model supplies view state, a paging flow and a list of changed favorite
 * items, and its one-off events are collected for as long as the screen is shown. Each product
 * cell shows an image, name, prices and a heart with a count. Taps on the heart are throttled and
 * turned into a FavoriteItem with the flag flipped and the count adjusted, which is sent back to
 * the view model as AddToFavoritesToggle.
 */
package com.galviria.store.ui.page.customer

import android.os.Build
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.favorite.FavoriteProduct
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.Blue500
import com.galviria.store.ui.theme.Gray400
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.ui.theme.Red400
import com.galviria.store.ui.theme.Red500
import com.galviria.store.util.navToBack
import com.galviria.store.util.pageRoute
import com.galviria.store.util.toKbSting
import com.galviria.store.viewmodel.customer.FavoritesViewModel
import com.galviria.store.viewmodel.customer.FavoritesViewModel.FavoritesViewAction.AddToFavoritesToggle

/**
 * Entry point for the page: it colors the status bar and obtains the view model scoped to the
 * current owner before handing both to the screen.
 */
@Composable
fun FavoritesUi(navController: NavController) {
    val systemUiController = rememberSystemUiController()
    // Dark status bar icons are requested only while the theme is light, so the icons stay
    // readable on the pink bar.
    systemUiController.setStatusBarColor(color = Pink500,darkIcons = MaterialTheme.colors.isLight)

    val viewModel =viewModel<FavoritesViewModel>()
    FavoritesPageScreen(navController,viewModel)
}
/**
 * Wires the view model into the scaffold, passing paging items, changed items and the toggle
 * callback down to the list, and drawing a loading overlay when the view state asks for it.
 */
@Composable
fun FavoritesPageScreen(navController: NavController, viewModel: FavoritesViewModel) {
    val viewStates = viewModel.favoritesViewStates

    val scaffoldState = rememberScaffoldState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once on first composition and runs until the page leaves
    // composition. The collector gets the navigation, coroutine scope and scaffold state it may
    // need to react to events.
    LaunchedEffect(Unit) { viewModel.viewEvents.collect(FavoritesPageEventCollector(navController, coroutineScope, scaffoldState)) }

    Scaffold(
        topBar = {
            BasicBar(stringResource(R.string.title_favorites)){
                navToBack(navController)
            }
        },
        bottomBar = {
            BottomNavigation(navController)
        },
        snackbarHost = {
            SnackbarHost(scaffoldState.snackbarHostState)
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            val productsPager = viewModel.productsPager
            val productsPagerItems = productsPager.collectAsLazyPagingItems()
            val changedList= viewModel.changedListStates

            // Keyed on viewModel, so the same lambda instance is reused across recompositions and
            // children are handed a stable callback until the view model changes.
            val addToFavoritesToggle = remember(viewModel){
                { product: FavoriteItem -> viewModel.dispatch(AddToFavoritesToggle(product)) } }

            FavoritesProductsListComponent(navController,productsPagerItems,changedList,addToFavoritesToggle)
            // Drawn after the list inside the Box, so the loading overlay sits on top of the grid.
            if (viewStates.isLoading) { Loading() }

        }
    }
}
/**
 * Picks one of three states from the paging refresh state and item count: loading, grid or an
 * empty-state image.
 */
@Composable
fun FavoritesProductsListComponent(
    navController: NavController,
    products: LazyPagingItems<FavoriteProduct>,
    changedList:List<FavoriteItem>,
    addToFavoritesToggle: (FavoriteItem) -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        // Only the refresh load is checked here, so appending later pages keeps the grid on screen
        // instead of replacing it with the loader.
        if (products.loadState.refresh == LoadState.Loading) { Loading() }
        else {
            if(products.itemCount>0){
                FavoriteProductsLazyGrid(navController,products,changedList,addToFavoritesToggle)
            }else{
                AsyncImage(model = R.drawable.empty,
                    contentDescription = null,
                    modifier = Modifier.padding(vertical = 40.dp).size(200.dp).align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillWidth)
            }
        }
    }
}
/**
 * Builds an image loader for the cells' placeholder, then lays out one cell per paged index in two
 * fixed columns.
 */
@Composable
fun FavoriteProductsLazyGrid(
    navController: NavController,
    products: LazyPagingItems<FavoriteProduct>,
    changedList:List<FavoriteItem>,
    addToFavoritesToggle: (FavoriteItem) -> Unit
) {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder needs API 28 (P) or later; older devices fall back to GifDecoder
            // so the placeholder resource can still be decoded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()

    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp)
    ){
        // Iterating by index over itemCount lets each cell read from the paging items itself. The
        // builder is called with the product list, navigation, changed list, loader and callback,
        // and the returned function is then invoked with this grid scope and the index.
        items(products.itemCount) { index ->
            FavoriteProductGridItem(products,navController,changedList,imageLoader,addToFavoritesToggle)(this, index)
        }
    }
}
/**
 * One product cell. Where favoriteData is given, it takes precedence over the product's own
 * favorite flag and count, both for display and when building the toggle item.
 */
@Composable
fun FavoriteProductItem(navController: NavController,
                           product: FavoriteProduct,
                           favoriteData: FavoriteItem?=null,
                           imageLoader: ImageLoader?=null,
                           addToFavoritesToggle: (FavoriteItem) -> Unit
) {
    Column(Modifier.fillMaxWidth()) {
        //图片和收藏按钮
        Box(modifier = Modifier.fillMaxWidth()
            ,contentAlignment=Alignment.TopStart)
        {
            //商品图片
            SubcomposeAsyncImage(
                model = product.productImage,
                contentDescription = null,
                modifier = Modifier
                    .padding(0.dp)
                    .clickable { if(product.id>0){  pageRoute(navController,2,product.id) } },
                contentScale = ContentScale.FillWidth,
            ){
                val state = painter.state
                // While the image is loading or has failed, a placeholder is shown: the animated
                // resource when a loader was passed in, otherwise a plain progress spinner.
                if (state is AsyncImagePainter.State.Loading||state is AsyncImagePainter.State.Error) {
                    if(imageLoader!=null){
                        Image(painter = rememberAsyncImagePainter(R.drawable.placeholder_category_products_list_gif, imageLoader),
                            contentDescription = null,
                            modifier = Modifier.padding(0.dp).fillMaxWidth().heightIn(min=100.dp),
                            contentScale = ContentScale.FillWidth,
                        )
                    }else{
                        CircularProgressIndicator()
                    }
                } else { SubcomposeAsyncImageContent()}
            }
        }

        //描述商品名称
        Text(text = product.productName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 5.dp)
                .clickable { if(product.id>0){  pageRoute(navController,2,product.id) } },
            color = Blue500,
            fontSize = 12.sp,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2//最多两行
        )

        Row(Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            //显示价格
            Row(Modifier.fillMaxWidth().weight(6F),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top){
                //显示具体价格
                if (product.msrpPrice>product.salePrice){
                    Text(text = product.msrpPriceText,
                        color = Gray400,
                        fontSize = 12.sp,
                        textDecoration=TextDecoration.LineThrough,
                        textAlign = TextAlign.Start)
                }
                Text(text = product.salePriceText,
                    modifier = Modifier
                        .padding(start = if(product.msrpPrice>product.salePrice)6.dp else 0.dp),
                    color = Red400,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start)

            }
            //收藏按钮和数量
            val interactionSource = remember { MutableInteractionSource() }
            // Holds the time of the last accepted tap and is remembered per cell, so each heart
            // has its own throttle.
            var lastTime by remember { mutableLongStateOf(0L) }
            Row(Modifier
                .fillMaxSize()
                .weight(4F)
                .clickable(interactionSource = interactionSource, indication = null) {
                    val time = System.currentTimeMillis()
                    val oldTime = lastTime
                    // A tap is accepted only if more than 1000 ms have passed since the last
                    // accepted one. For example, after a tap at 5000, a tap at 5800 fails because
                    // 4800 > 5000 is false, while one at 6001 passes. The first tap always passes,
                    // because lastTime starts at 0.
                    if (time - 1000 > oldTime) {
                        // Built from favoriteData when it exists. For example, addedToFavorites
                        // true with favoritesSum 12 gives FavoriteItem(productId, false, 11), and
                        // false with 12 gives true with 13.
                        val thatItem = favoriteData?.run {
                            //改变之前收藏就-1，收藏+1
                            val addedSum = if (addedToFavorites) favoritesSum - 1 else favoritesSum + 1
                            FavoriteItem(productId, !addedToFavorites, addedSum)
                        }
                        // Same rule applied to the product's own fields, and used only when
                        // favoriteData is null.
                        val productItem = FavoriteItem(product.id, !product.addedToFavorites,
                            if (product.addedToFavorites) product.favoritesSum - 1 else product.favoritesSum + 1)
                        addToFavoritesToggle(thatItem ?: productItem)
                        // Updated only after a dispatch, so taps ignored by the throttle do not
                        // push the window forward.
                        lastTime = time
                    }
                },//点击之后的效果，无为无效果
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ){
                // The same precedence as the count below: the changed state wins, otherwise the
                // paged product's state is used. This keeps the icon, tint and number consistent.
                val isAdded=favoriteData?.addedToFavorites ?: product.addedToFavorites
                Icon(painter = painterResource(if(isAdded){R.drawable.post_heart_like}else{ R.drawable.post_heart}),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = if(isAdded){Red500}else{Gray400}
                )
                Text(
                    text = if(favoriteData!=null){
                            favoriteData.favoritesSum.toKbSting()
                        }else{
                            product.favoritesSum.toKbSting()
                        },
                    modifier = Modifier.padding(start=2.dp),
                    color = if(isAdded){Red500}else{Gray400},
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier=Modifier
                    .fillMaxHeight()
                    .width(2.dp))
            }
        }
    }
}
