/*
 * Builds the search screen, showing either keyword suggestions or paged search results.
 * SearchResultPageUi sets the status bar colour, gets a SearchResultViewModel made for the
 * incoming keyword, and hands it to SearchResultComponent. SearchResultComponent reads the view
 * model's state to decide which sections to draw. It sends every user input back as a
 * SearchResultViewAction through dispatch. It also collects one-off view events, which either
 * navigate or show a snackbar.
 */
package com.galviria.store.ui.page.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.ui.common.BottomNavigation
import com.galviria.store.ui.common.Loading
import com.galviria.store.ui.theme.pink500
import com.galviria.store.viewmodel.search.SearchResultViewModel
import com.galviria.store.viewmodel.search.SearchResultViewModel.SearchResultViewAction
import com.galviria.store.viewmodel.search.SearchResultViewModel.SearchResultViewEvent
import com.galviria.store.viewmodel.search.SearchResultViewModelFactory
import kotlinx.coroutines.launch

@Composable
fun SearchResultPageUi(navController: NavController, keyword: String = "") {
    // The status bar is set to pink500 with light icons, and this runs each time the entry
    // composable recomposes.
    val systemUiController = rememberSystemUiController()
    systemUiController.setStatusBarColor(
        color = pink500,
        darkIcons = false
    )
    // viewModel() keeps one instance per class for the current ViewModelStoreOwner, so the factory
    // and its keyword are only used when that instance is first created.
    val searchViewModel: SearchResultViewModel = viewModel(
        factory = SearchResultViewModelFactory(keyword)
    )

    SearchResultComponent(navController, searchViewModel)
}

@Composable
fun SearchResultComponent(
    navController: NavController,
    viewModel: SearchResultViewModel
) {
    val states = viewModel.searchResultViewStates
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. Events emitted while the screen is not composed are not handled here.
    LaunchedEffect(Unit) {
        viewModel.viewEvents.collect {
            when(it) {
                is SearchResultViewEvent.NavTo -> {
                    navController.navigate(it.route)
                }
                is SearchResultViewEvent.ShowMessage -> {
                    // showSnackbar suspends until the snackbar is dismissed. Launching it
                    // separately keeps the collect loop free, so a NavTo event arriving meanwhile
                    // is handled at once.
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = it.message
                        )
                    }
                }
            }
        }
    }

    // The snackbar host is bound to the same scaffoldState used by the event handler above, so
    // messages from ShowMessage appear here with an elevation of 8dp.
    Scaffold(
        bottomBar = { BottomNavigation(navController) },
        snackbarHost = { SnackbarHost(
            hostState = scaffoldState.snackbarHostState,
            snackbar = { data ->
                Snackbar(
                    snackbarData = data,
                    elevation = 8.dp
                )
            }
        ) },
    ) {
        // padding(it) keeps content clear of the bottom bar, and statusBarsPadding adds the top
        // inset. The background comes after both, so only the inner area is white. The Loading
        // drawn last in this Box overlays the whole column while states.isLoading is true.
        Box(
            Modifier
                .fillMaxSize()
                .padding(it)
                .statusBarsPadding()
                .background(Color.White)
        ) {
            // The sections are independent flags, so the history and hot-keyword block and the
            // result block can both appear when both flags are true.
            Column(Modifier.fillMaxSize()) {
                // 顶部 搜索框 区域
                SearchBoxWidget(
                    navController = navController,
                    keywords = states.keywords,
                    updateKeywords = {
                        viewModel.dispatch(SearchResultViewAction.UpdateKeywords(it))
                    },
                    submitKeywords = {
                        viewModel.dispatch(SearchResultViewAction.SubmitKeywords)
                    },
                    clearKeywords = {
                        viewModel.dispatch(SearchResultViewAction.ClearKeywords)
                    }
                )

                // 历史搜索记录 和 热门搜索项 图显示
                if (states.showHistory) {
                    // 历史搜索记录 展示
                    SearchKeywordsHistoryWidget(
                        keywordsHistoryList = states.keywordsHistory,
                        submitKeywordHistory = {
                            viewModel.dispatch(SearchResultViewAction.SubmitKeywordsByHistory(it))
                        },
                        deleteAllKeywordsHistory = {
                            viewModel.dispatch(SearchResultViewAction.DeleteAllKeywords)
                        },
                        deleteKeywordsById = {
                            viewModel.dispatch(SearchResultViewAction.DeleteKeywordsById(it))
                        }
                    )

                    // 热门搜索项 展示
                    if (states.searchHotKeywordsList.isNotEmpty()) {
                        // The 10dp gap is only added when hot keywords exist, so an empty hot list
                        // leaves no blank space under the history.
                        Spacer(Modifier
                            .fillMaxWidth()
                            .height(10.dp))
                        SearchHotKeywordsWidget(
                            navController = navController,
                            hotKeywordsList = states.searchHotKeywordsList,
                            submitHotKeywords = {
                                viewModel.dispatch(SearchResultViewAction.SubmitHotKeywords(it))
                            }
                        )
                    }
                }

                // 搜索结果列表或者未找到搜索结果
                if (states.showSearchResultList) {
                    // Both pagers are collected whenever the result section is shown, so the
                    // may-like list loads even when real results exist.
                    val mayLikeItems = viewModel.mayLikeProductsPager.collectAsLazyPagingItems()
                    val productItems = viewModel.productsPager.collectAsLazyPagingItems()
                    val changedListStates = viewModel.changedListStates
                    // One callback is shared by both lists, so a favourite toggle sends the same
                    // AddToFavoritesToggle action from either list.
                    val onAddToFavorites: (FavoriteItem) -> Unit = {
                        viewModel.dispatch(SearchResultViewAction.AddToFavoritesToggle(it))
                    }

                    // A spinner replaces the list during a refresh. Once the refresh ends, in
                    // success or error, itemCount picks the widget. For example, a finished
                    // refresh with 0 items shows NoSearchResultWidget, and 12 items show
                    // SearchResultListWidget.
                    if (productItems.loadState.refresh != LoadState.Loading) {
                        if (productItems.itemCount > 0) {   // 搜索结果列表
                            SearchResultListWidget(
                                navController = navController,
                                products = productItems,
                                changedListStates,
                                addToFavoritesToggle = onAddToFavorites
                            )
                        } else {    // 未找到搜索结果
                            NoSearchResultWidget(
                                navController = navController,
                                products = mayLikeItems,
                                changedListStates,
                                addToFavoritesToggle = onAddToFavorites
                            )
                        }
                    } else Loading()
                }
            }

            // loading
            if (states.isLoading) Loading()
        }
    }
}
