/*
 * Backs a customer favorites screen with a paged stream of favorite products, a local list of
 * toggled items and a channel of one-shot screen events. The screen sends actions through
 * dispatch. A toggle records the item locally, then sends an add-to-favorites request in
 * viewModelScope, passing showMessage to commonCatch for errors. The pager is cached in
 * viewModelScope, so collectors share loaded pages for the view model's lifetime.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galviria.store.data.dataSource.FavoritesPagingSource
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.favorite.FavoriteProduct
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class FavoritesViewModel : ViewModel() {

    data class FavoritesViewState(
        val isLoading: Boolean = false,
    )

    var favoritesViewStates by mutableStateOf(FavoritesViewState())
        private set

    sealed class FavoritesViewEvent {
        data class NavTo(val route: String) : FavoritesViewEvent()
        data class ShowMessage(val message: String) : FavoritesViewEvent()
    }

    sealed class FavoritesViewAction {
        data class AddToFavoritesToggle(val data: FavoriteItem) : FavoritesViewAction()
    }

    /**
     * Holds at most one entry per productId, because a toggle replaces any existing match instead
     * of adding another.
     */
    var changedListStates = mutableStateListOf<FavoriteItem>()
        private set

    /**
     * With receiveAsFlow, each event reaches only one collector, and events sent while no one
     * collects wait in the buffer.
     */
    private val _viewEvents = Channel<FavoritesViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    fun dispatch(action: FavoritesViewAction) {
        when (action) {
            is FavoritesViewAction.AddToFavoritesToggle -> addToFavoritesToggle(action.data)
        }
    }

    private fun addToFavoritesToggle(favoriteItem: FavoriteItem) {
        // Items with a productId of zero or below are ignored, with no local change and no
        // request.
        if (favoriteItem.productId > 0) {
            // Toggling product 5 twice leaves a single entry holding the latest item.
            changedListStates.find { it.productId == favoriteItem.productId }
                ?.let { oldItem ->
                    val index = changedListStates.indexOf(oldItem)
                    changedListStates[index] = favoriteItem
                } ?: changedListStates.add(favoriteItem)
            // The local list is already updated here, so it keeps the change even if the request
            // fails.
            viewModelScope.launch {
                FavoriteRepository.addToFavorites(
                    AddToFavoritesRequest(favoriteItem.productId)
                ).commonCatch(showMessage) { _, _ -> }
                    .collect {
                        // The response status is read but not acted on.
                        it.status
                    }
            }
        }
    }

    private val navTo: suspend (String) -> Unit = { route ->
        _viewEvents.send(FavoritesViewEvent.NavTo(route))
    }

    private val showMessage: suspend (String) -> Unit = { message ->
        _viewEvents.send(FavoritesViewEvent.ShowMessage(message))
    }

    /**
     * The factory builds a new FavoritesPagingSource each time the pager needs a fresh source,
     * loading 20 items per page.
     */
    val productsPager: Flow<PagingData<FavoriteProduct>> =
        Pager(
            PagingConfig(pageSize = 20)
        ) { FavoritesPagingSource(FavoriteRepository) }.flow.cachedIn(viewModelScope)

}
