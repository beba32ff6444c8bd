/*
 * Shows a landing page of products for a given id, with a pink status bar, a top bar with a back
 * action, a sort-by menu and a paged product grid. LandingPageUi builds the LandingPageViewModel
 * for the id and hands it to LandingPageScreen, which sets up the scaffold and listens for one-off
 * events. LandingPageComponent reads the view model's state and pager, and sends sort and favorite
 * actions back through dispatch. Navigation and snackbar messages come from the view model's
 * viewEvent flow rather than from state.
 */
package com.galviria.store.ui.page.landing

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
import com.galviria.store.ui.common.DropDownMenu
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.common.menuCategoryProductsListSortBy
import com.galviria.store.ui.page.category.ProductsLazyGrid
import com.galviria.store.ui.theme.Gray200
import com.galviria.store.ui.theme.Gray500
import com.galviria.store.ui.theme.Pink500
import com.galviria.store.util.navToBack
import com.galviria.store.viewmodel.mall.LandingPageViewModel
import com.galviria.store.viewmodel.mall.LandingPageViewModel.LandingPageStates
import com.galviria.store.viewmodel.mall.LandingPageViewModel.LandingPageViewAction
import com.galviria.store.viewmodel.mall.LandingPageViewModel.LandingPageViewEvent
import com.galviria.store.viewmodel.mall.LandingPageViewModelFactory

import kotlinx.coroutines.launch

/**
 * Entry point for the page, and the only place the view model is created, so callers supply just
 * the NavController and the id.
 */
@Composable
fun LandingPageUi(
    navController: NavController,
    id: Int
) {

    // region change status bar color
    rememberSystemUiController().let { systemUiController ->
        val isLight = MaterialTheme.colors.isLight
        // The status bar is always Pink500, while darkIcons follows the theme: dark icons on a
        // light theme and light icons on a dark one.
        val statusBarColor = Pink500
        // This runs on every recomposition, so the color is reapplied whenever the theme's isLight
        // value changes.
        systemUiController.setStatusBarColor(
            color = statusBarColor,
            darkIcons = isLight
        )
    }
    // endregion

    val mind = LandingPageViewModelFactory(id)
    // viewModel() returns the instance already held by the current owner, so the factory, and its
    // id, is only used the first time; a new factory built on a later recomposition does not
    // replace it.
    val viewModel: LandingPageViewModel = viewModel(factory = mind)

    // region Shows the page
    LandingPageScreen(navController, viewModel)
    // endregion

}

/**
 * Takes an existing view model, so the layout can be shown with any instance rather than only the
 * one LandingPageUi builds.
 */
@Composable
fun LandingPageScreen(
    navController: NavController,
    viewModel: LandingPageViewModel
) {

    // region Initials
    // The page state info
    val states: LandingPageStates = viewModel.landingPageViewStates

    // Snack bar host state and coroutine scope to show messages
    val scaffoldState = rememberScaffoldState()
    // Scope tied to this composition, used so that showing a snackbar does not run inside the
    // event collector.
    val composableScope = rememberCoroutineScope()
    // endregion

    // region Collecting information from ViewModel
    // LandingPageViewEvent receiver
    LaunchedEffect(Unit) {
        // With the Unit key, the collector starts once when the screen enters composition and is
        // cancelled when it leaves, so events are only received while the screen is shown.
        viewModel.viewEvent.collect { event: LandingPageViewEvent ->
            when (event) {

                // Navigate to target screen
                is LandingPageViewEvent.NavTo -> navController.navigate(event.route)

                // Show message to user
                is LandingPageViewEvent.ShowMessage -> {

                    // showSnackbar suspends until the message is dismissed; launching it
                    // separately lets the collector go on to handle later events, such as NavTo,
                    // right away.
                    composableScope.launch {
                        // When several messages arrive close together, SnackbarHostState shows
                        // them one after another rather than at once.
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = event.message,
                        )
                    }

                }

            }
        }
    }
    // endregion

    // region Scaffold compose
    Scaffold(
        topBar = {
            // region TopAppBar
            BasicBar(
                title = states.title,
                onBack = {
                    navToBack(navController = navController)
                },
            )
            // endregion
        },
        snackbarHost = {
            SnackbarHost(
                hostState = scaffoldState.snackbarHostState,
                snackbar = { data -> Snackbar(snackbarData = data) }
            )
        },
        content = { paddingValues ->

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .navigationBarsPadding()
                    .background(Color.White),
                contentAlignment = Alignment.TopStart
            ) {

                // Box draws its children in order, so the Loading shown when states.isLoading is
                // true sits on top of the product list.
                LandingPageComponent(
                    navController = navController,
                    viewModel = viewModel
                )

                // Loading progressBar
                if (states.isLoading) Loading()

            }

        }
    )
    // endregion

}

/**
 * Lays out the sort menu above the product grid and sends user choices to the view model as
 * actions.
 */
@Composable
fun LandingPageComponent(
    navController: NavController,
    viewModel: LandingPageViewModel
) {

    // region Initials
    val landingPageViewStates = viewModel.landingPageViewStates

    // Getting products lazily by Paging3
    val lazyPaging = viewModel.productsPager.collectAsLazyPagingItems()

    // Passed to the grid together with the paged items, and not read anywhere else here.
    val changedListStates = viewModel.changedListStates
    // endregion

    // region Products List
    // region Products and Sort by
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Shows the sort by menu
        menuCategoryProductsListSortBy().also { sortByMaps ->
            DropDownMenu(
                label = stringResource(R.string.text_sort_by),
                fontColor = Gray500,
                backgroundColor = Color.White,
                defaultValue = landingPageViewStates.sortBy,
                optionsList = sortByMaps,
                optionClick = { sortBy: Int ->
                    viewModel.dispatch(
                        LandingPageViewAction.SortByToggle(sortBy = sortBy)
                    )
                }
            )
        }

        // A 10dp gray band that separates the sort menu from the list.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Gray200)
        )

        // Only the refresh state is checked, so a first load or full reload replaces the grid with
        // a spinner. Append loads and error states fall through to else and keep the grid on
        // screen.
        when (lazyPaging.loadState.refresh) {

            // For example, on the first load refresh is Loading and only the spinner shows; once
            // it becomes NotLoading, the grid appears.
            LoadState.Loading -> Loading()

            else -> {

                // Shows Products list
                ProductsLazyGrid(
                    navController = navController,
                    products = lazyPaging,
                    changedList = changedListStates,
                    addToFavoritesToggle = { item ->
                        viewModel.dispatch(
                            LandingPageViewAction.AddToFavoritesToggle(data = item)
                        )
                    }
                )

            }

        }

    }
    // endregion
    // endregion

}
