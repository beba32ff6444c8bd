/*
 * Keeps Compose-observed screen state, a buffered channel of one-shot view events, and a Paging 3
 * flow of Post pages from MyPostsPagingSource with likeType 3 and page size 20.
 */
package com.galviria.store.viewmodel.customer

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.galviria.store.data.dataSource.MyPostsPagingSource
import com.galviria.store.data.model.customer.Post
import com.galviria.store.data.repository.CustomerRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * ViewModel for customer MyLikes screen.
 *
 * Fetches and exposes paginated like posts through [postsPager] (Paging 3).
 */
class MyLikesViewModel : ViewModel() {
    
    /**
     * Compose snapshot state, so readers recompose on replacement, and only this class can assign
     * it.
     */
    var myLikesStates by mutableStateOf(MyLikesViewStates())
        private set

    sealed class MyLikesViewEvent {

        data class NavTo (val route: String) : MyLikesViewEvent()

        data class ShowMessage(val message: String) : MyLikesViewEvent()
    }
    
    /**
     * receiveAsFlow hands each event to one collector only, and the buffer lets sends go ahead
     * with no collector until it fills.
     */
    private val _viewEvents = Channel<MyLikesViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    /**
     * The factory builds a fresh paging source whenever the pager is invalidated, and cachedIn
     * shares loaded pages with later collectors until viewModelScope ends.
     */
    val postsPager: Flow<PagingData<Post>> =
        Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = {
                MyPostsPagingSource(
                    likeType = 3,
                    pageSize = 20,
                    CustomerRepository
                )
            }
        ).flow.cachedIn(viewModelScope)

    data class MyLikesViewStates(
        val isLoading: Boolean = false
    )
}
