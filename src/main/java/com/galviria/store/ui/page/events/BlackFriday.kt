/*
 * Builds a Black Friday screen from shared category-product pieces. BlackFridayPageUi colors the
 * status bar, gets a CategoryProductsListViewModel made by a factory given 0, and shows
 * CategoryProductsListComponent inside a Scaffold with a titled top bar whose back action calls
 * navToBack, plus the bottom navigation. BlackFridayComponent instead takes its view model from
 * the caller and stacks two remote banner images above a paged product grid. In both functions,
 * the view model's pager, changed-list states and dispatch feed the product list.
 */
package com.galviria.store.ui.page.events

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.page.category.CategoryProductsListComponent
import com.galviria.store.ui.page.category.ProductsLazyGrid
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.category.CategoryProductsListViewModel
import com.galviria.store.viewmodel.category.CategoryProductsListViewModelFactory

@Composable
fun BlackFridayPageUi(navController: NavController) {
    // The status bar color is set again on every recomposition, and darkIcons follows whether the
    // current Material palette is light.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = Pink500,
        darkIcons = MaterialTheme.colors.isLight
    )
    // viewModel() returns the instance scoped to the current owner, so the factory and its
    // argument 0 only matter when that instance is first created; later recompositions reuse the
    // same model.
    val model: CategoryProductsListViewModel = viewModel(
        factory = CategoryProductsListViewModelFactory(0)
    )
    Scaffold(
        topBar = {
            BasicBar(title = "Black Friday", onBack = { navController.navToBack() })
        },
        bottomBar = {
            BottomNavigation(navController = navController)
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(innerPadding)
                .padding(horizontal = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CategoryProductsListComponent(navController = navController, viewModel = model)
        }
    }
}

@Composable
fun BlackFridayComponent(navController: NavController, model: CategoryProductsListViewModel) {
    // A Column with a bare Modifier only takes the size its children need, stacking the banners
    // and then the grid from the top.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each banner spans the full width and scales its height to keep the image's aspect ratio,
        // showing the local placeholder drawable until loading finishes.
        AsyncImage(
            model = "https://www.shop.example/images/pajamas/en/pajama-spookey-season1.jpg",
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { },
            placeholder = painterResource(id = R.drawable.placeholder_mall_waterfall),
            contentScale = ContentScale.FillWidth
        )
        // The second banner is laid out the same way. Below it, the grid collects productsPager as
        // lazy paging items and turns each favorite toggle into an AddToFavoritesToggle action
        // dispatched to the model.
        AsyncImage(
            model = "https://www.shop.example/images/pajamas/en/pajama-cute-animal1.jpg",
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { },
            placeholder = painterResource(id = R.drawable.placeholder_mall_waterfall),
            contentScale = ContentScale.FillWidth
        )
        // lazy grid list of available products
        ProductsLazyGrid(
            navController = navController,
            products = model.productsPager.collectAsLazyPagingItems(),
            changedList = model.changedListStates,
            addToFavoritesToggle = {
                model.dispatch(
                    CategoryProductsListViewModel.CategoryProductsListViewAction.AddToFavoritesToggle(it)
                )
            }
        )
    }
}
