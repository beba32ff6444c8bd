/*
 * Builds the product listing page for one category with Jetpack Compose. The entry composable
 * colors the status bar and gets a view model built for the category id, then hands it with the
 * NavController to the screen. The screen puts the content in a Scaffold whose top bar shows the
 * category name and cart count from the view model's state. It also collects one-off view events
 * to show snackbars or navigate. The component below it shows a sort dropdown and a paged product
 * grid, and sends user choices back through viewModel.dispatch as actions.
 */
package com.galviria.store.ui.page.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.R
import com.galviria.store.ui.common.BasicBar
import com.galviria.store.ui.common.BarShoppingCartWidget
import com.galviria.store.ui.common.DropDownMenu
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.menuCategoryProductsListSortBy
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.category.CategoryProductsListViewModel
import com.galviria.store.viewmodel.category.CategoryProductsListViewModelFactory
import kotlinx.coroutines.launch

/**
 * viewModel() returns an instance already stored for the current owner, so the factory, and with
 * it categoryId, is only used when no such instance exists yet.
 */
@Composable
fun CategoryProductsListPageUi(
    navController: NavController,
    categoryId: Int
) {
    // Status bar color
    rememberSystemUiController().setStatusBarColor(
        color = Pink500,
        darkIcons = MaterialTheme.colors.isLight
    )

    // VM
    val categoryProductsListViewModel: CategoryProductsListViewModel = viewModel(
        factory = CategoryProductsListViewModelFactory(categoryId)
    )

    CategoryProductsListPageScreen(navController, categoryProductsListViewModel)
}

// Screen
@Composable
fun CategoryProductsListPageScreen(
    navController: NavController,
    viewModel: CategoryProductsListViewModel
) {
    // States
    val states = viewModel.categoryProductsListViewStates

    // Scaffold
    val scaffoldState = rememberScaffoldState()
    // This scope is tied to the composition and is used only to launch snackbars from the event
    // collector below.
    val scope = rememberCoroutineScope()

    // Event
    LaunchedEffect(key1 = Unit, block = {
        viewModel
            .viewEvents
            .collect { event ->
                when (event) {
                    is CategoryProductsListViewModel.CategoryProductsListViewEvent.ShowMessage -> {
                        // showSnackbar suspends until the snackbar is dismissed, so it runs in its
                        // own coroutine; awaiting it inline would hold back every later event,
                        // including navigation, until the message closed.
                        scope.launch {
                            scaffoldState.snackbarHostState.showSnackbar(event.message)
                        }
                    }

                    is CategoryProductsListViewModel.CategoryProductsListViewEvent.NavTo -> {
                        // NavTo events navigate right inside the collector, to the route string
                        // the event carries.
                        navController.navigate(event.route)
                    }
                }
            }
    })

    // The snackbarHost is bound to the same scaffoldState, so messages shown through its
    // snackbarHostState appear here; the bottom bar is left empty.
    Scaffold(
        topBar = {
            BasicBar(
                title = states.categoryName,
                showCart = true,
                actions = { BarShoppingCartWidget(navController, states.cartSumNum) },
                onBack = { navToBack(navController) }
            )
        },
        bottomBar = { },
        snackbarHost = {
            SnackbarHost(
                scaffoldState.snackbarHostState,
                snackbar = { data -> Snackbar(snackbarData = data) }
            )
        }
    ) { innerPadding ->
        // Body content
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .navigationBarsPadding()
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // The list is placed first in the Box and Loading after it, so when states.isLoading
            // is true the loading indicator draws on top of the list.
            CategoryProductsListComponent(navController, viewModel)

            // Loading
            if (states.isLoading) {
                Loading()
            }
        }
    }
}

// Component
@Composable
fun CategoryProductsListComponent(
    navController: NavController,
    viewModel: CategoryProductsListViewModel
) {
    // State
    val states = viewModel.categoryProductsListViewStates

    // The column stacks the sort dropdown, a 10dp gray divider and the product grid from top to
    // bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sort
        DropDownMenu(
            label = stringResource(R.string.text_sort_by),
            fontColor = Gray500,
            backgroundColor = Color.White,
            defaultValue = states.sortBy,
            optionsList = menuCategoryProductsListSortBy(),
            optionClick = {
                viewModel.dispatch(
                    CategoryProductsListViewModel.CategoryProductsListViewAction.SortByToggle(it)
                )
            }
        )

        // Divider
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray200)
        )

        // Lazy grid
        // Paginator
        val products = viewModel.productsPager.collectAsLazyPagingItems()
        val listStates = viewModel.changedListStates
        // The grid is built only when the pager's refresh load is not in progress, so it shows for
        // both NotLoading and Error. During a refresh, such as the first page load, the whole grid
        // is swapped for a Loading indicator.
        if (products.loadState.refresh != LoadState.Loading) {
            // The value the grid passes to addToFavorite is wrapped in AddToFavoritesToggle and
            // dispatched to the view model, which owns the favorite state.
            ProductsLazyGrid(
                navController = navController,
                products = products,
                changedList = listStates,
                addToFavoritesToggle = {
                    viewModel.dispatch(
                        CategoryProductsListViewModel.CategoryProductsListViewAction.AddToFavoritesToggle(it)
                    )
                }
            )
        } else {
            // This indicator only reflects the pager's refresh state. It is separate from the
            // screen-level overlay driven by states.isLoading, so both can show at once.
            Loading()
        }
    }
}
