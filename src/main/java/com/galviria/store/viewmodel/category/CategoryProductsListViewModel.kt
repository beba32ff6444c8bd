/*
 * Backs a category product list screen. It loads the category's name once at construction and
 * exposes a paged product flow that is rebuilt whenever the sort order changes. It also records
 * favorite toggles. UI input arrives through dispatch, which routes each action to a private
 * handler, while one-off outcomes such as messages and navigation leave through a buffered channel
 * read as a flow. Screen state lives in Compose snapshot state, so readers recompose when a copy
 * replaces it.
 */
package com.galviria.store.viewmodel.category

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.galviria.store.MicApplication
import com.galviria.store.data.dataSource.CategoryProductsPagingSource
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.repository.CategoryRepository
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.util.GoogleAnalyticsUtil
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class CategoryProductsListViewModel(private val categoryId: Int) : ViewModel() {
    /**
     * Always replaced whole through copy and never changed in place. The private setter means only
     * this class writes it.
     */
    var categoryProductsListViewStates by mutableStateOf(CategoryProductsListStates())
        private set

    fun dispatch(action: CategoryProductsListViewAction) {
        when (action) {
            is CategoryProductsListViewAction.AddToFavoritesToggle -> addToFavoritesToggle(
                action.data
            )
            is CategoryProductsListViewAction.SortByToggle -> sortByToggle(action.sortBy)
        }
    }

    /**
     * Keeps at most one entry per productId, because addToFavoritesToggle replaces a matching
     * entry instead of appending. It is emptied whenever the sort changes.
     */
    val changedListStates: SnapshotStateList<FavoriteItem> = mutableStateListOf()

    /**
     * The initial sort of 6 matches the default sortBy in CategoryProductsListStates. cachedIn
     * keeps loaded pages shared across collectors while viewModelScope lives.
     */
    var productsPager: Flow<PagingData<Product>> = Pager(PagingConfig(pageSize = 20)) {
        CategoryProductsPagingSource(
            categoryId = categoryId,
            pageNum = 1,
            sortBy = 6,
            repository = CategoryRepository
        )
    }.flow.cachedIn(viewModelScope)

    private fun sortByToggle(sortBy: Int) {
        categoryProductsListViewStates = categoryProductsListViewStates.copy(sortBy = sortBy)
        // This assigns a new flow object, so a collector still holding the previous flow keeps the
        // old sort. The UI must read productsPager again after this toggle.
        productsPager = Pager(PagingConfig(pageSize = 20)) {
            CategoryProductsPagingSource(
                categoryId = categoryId,
                pageNum = 1,
                sortBy = sortBy,
                repository = CategoryRepository
            )
        }.flow.cachedIn(viewModelScope)

        // Local favorite edits are discarded because the list reloads from page 1.
        changedListStates.clear()
    }

    /**
     * receiveAsFlow delivers each event to only one collector. With BUFFERED, send suspends only
     * once the buffer is full.
     */
    private val _viewEvents = Channel<CategoryProductsListViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(CategoryProductsListViewEvent.ShowMessage(message))
    }

    private val navTo: suspend (String) -> Unit = { route ->
        _viewEvents.send(CategoryProductsListViewEvent.NavTo(route))
    }

    sealed class CategoryProductsListViewAction {
        data class SortByToggle(val sortBy: Int) : CategoryProductsListViewAction()
        data class AddToFavoritesToggle(val data: FavoriteItem) : CategoryProductsListViewAction()
    }

    sealed class CategoryProductsListViewEvent {
        data class NavTo(val route: String) : CategoryProductsListViewEvent()
        data class ShowMessage(val message: String) : CategoryProductsListViewEvent()
    }

    data class CategoryProductsListStates(
        val categoryId: Int = 0,
        val categoryName: String = "Category",
        val sortBy: Int = 6,
        val cartSumNum: Int = 0,
        val isLoading: Boolean = false
    )

    /**
     * This is declared after _viewEvents and showMessage, so those are already initialized when
     * getCategoryData runs, since property initializers and init blocks run in textual order.
     */
    init {
        getCategoryData(categoryId)
    }


    private fun getCategoryData(categoryId: Int) {
        viewModelScope.launch {
            CategoryRepository
                .getCategoryData(categoryId)
                .onStart {

                }
                .commonCatch(showMessage) {
                }
                .collect {
                    // State is applied only when the response has a name and a positive id,
                    // otherwise the defaults stay. For example, a response with categoryId 0
                    // leaves state untouched, yet analytics below still logs listId "0" and name
                    // "Category".
                    if (!it.categoryName.isNullOrEmpty() && it.categoryId > 0 ) {
                        categoryProductsListViewStates = categoryProductsListViewStates.copy(
                            categoryId = it.categoryId,
                            categoryName = it.categoryName,
                            cartSumNum = MicApplication.globalShoppingCartSumNum
                        )
                    }

                    GoogleAnalyticsUtil.viewItemList(
                        listId = categoryProductsListViewStates.categoryId.toString(),
                        listName = categoryProductsListViewStates.categoryName
                    )
                }
        }
    }


    private fun addToFavoritesToggle(data: FavoriteItem) {
        // Non-positive ids are ignored before any login check or event.
        if (data.productId <= 0) return

        viewModelScope.launch {
            // When logged out, only the navigation event is sent. The local list and the request
            // are both skipped.
            if (!MicApplication.globalLoginState) {
                navTo("login")
                return@launch
            }

            // For example, if the list already holds product 5, toggling 5 again overwrites that
            // entry at the same index rather than adding a second one.
            val existItem = changedListStates.firstOrNull { it.productId == data.productId }

            if (existItem != null) {
                val foundIndex = changedListStates.indexOf(existItem)
                changedListStates[foundIndex] = data
            } else {
                changedListStates.add(data)
            }

            // The request carries only productId and is sent after the local list changes. A
            // failed request is reported through showMessage, but the local entry remains.
            FavoriteRepository
                .addToFavorites(
                    data = AddToFavoritesRequest(
                        productId = data.productId
                    )
                )
                .commonCatch(showMessage) {
                }
                .collect {
                    it.status
                }
        }
    }
}
