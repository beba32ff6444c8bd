/*
 * Holds the state behind a landing page screen: a title loaded once when the view model is
 * created, a paged product list, a local list of favorite changes, and a one-off event channel.
 * The view sends actions through dispatch. A favorite action records the change locally and posts
 * it to the favorites repository. A sort action builds a new pager and clears the local favorite
 * changes. Messages and login redirects go to the view as events on the buffered channel, not as
 * state.
 */
package com.galviria.store.viewmodel.mall

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn

import com.galviria.store.MicApplication
import com.galviria.store.data.dataSource.LandingPageProductsPagingSource
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.LandingRepository
import com.galviria.store.util.commonCatch

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class LandingPageViewModel(private val landingId: Int) : ViewModel() {

    // 页面状态
    var landingPageViewStates by mutableStateOf(LandingPageStates())
        private set

    // 商品列表
    var productsPager: Flow<PagingData<Product>> = Pager(
        PagingConfig(20)
    ) {
        // Pages load 20 at a time, starting with sortBy 6, which matches the default sortBy in
        // LandingPageStates, so the state and the list agree before any sort toggle.
        LandingPageProductsPagingSource(
            landingId = landingId,
            sortBy = 6,
            repository = LandingRepository
        )
    }.flow.cachedIn(viewModelScope)

    // 实时修改收藏列表的状态
    var changedListStates: SnapshotStateList<FavoriteItem> = mutableStateListOf()
        private set

    // 这是用于视图层订阅 ViewModel 输出的事件流
    private val _viewEvents = Channel<LandingPageViewEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, and the buffered channel lets send
     * return without waiting until the buffer fills.
     */
    val viewEvent = _viewEvents.receiveAsFlow()

    // 直接发送单条事件，不使用 state 容器
    private val showMessage : suspend (message: String) -> Unit = {
        _viewEvents.send(LandingPageViewEvent.ShowMessage(it))
    }

    // 发送路由导航事件
    private val navTo : suspend (route: String) -> Unit = {
        _viewEvents.send(LandingPageViewEvent.NavTo(it))
    }

    init {
        // Because this runs in init, the title request starts as soon as the view model is
        // created, using the constructor's landingId.
        getLandingData(landingId)
    }

    fun dispatch(action: LandingPageViewAction) {
        when (action) {
            is LandingPageViewAction.AddToFavoritesToggle ->
                addToFavoritesToggle(action.data)

            is LandingPageViewAction.SortByToggle ->
                sortByToggle(action.sortBy)
        }
    }

    private fun getLandingData(landingId: Int) {
        // landingId is written to state before the request starts, so it is present even if
        // loading fails.
        landingPageViewStates = landingPageViewStates.copy(landingId = landingId)
        viewModelScope.launch {
            // Any exception that reaches this try is dropped, so a failed load leaves the state as
            // it was.
            try {
                LandingRepository.getLandingBaseData(landingId).commonCatch(showMessage) { }.collect {
                    // The title changes only when status is 100 and the title is not blank;
                    // otherwise the previous title, which starts empty, stays.
                    if (it.status == 100 && it.title.isNotBlank()) {
                        landingPageViewStates = landingPageViewStates.copy(
                            title = it.title)
                    }
                }
            } catch (_: Exception) { }
        }
    }

    private fun addToFavoritesToggle(data: FavoriteItem) {
        // Items with a productId of zero or less are ignored, and no event is sent.
        if (data.productId > 0) {
            viewModelScope.launch {
                // When the user is not logged in, only a NavTo("login") event is sent, and neither
                // the local list nor the repository is touched.
                if (!MicApplication.globalLoginState) {
                    navTo("login")
                    return@launch
                }
                try {
                    // The list keeps at most one entry per productId: an existing entry is
                    // replaced, otherwise the item is appended. For example, toggling product 7
                    // twice leaves one entry holding the latest data.
                    val index = changedListStates.indexOfFirst{
                        it.productId == data.productId
                    }
                    if (index >= 0) {
                        changedListStates[index] = data
                    } else {
                        changedListStates.add(data)
                    }
                    // The local list is updated before this request, so the view shows the new
                    // favorite state right away.
                    FavoriteRepository.addToFavorites(
                        AddToFavoritesRequest(data.productId)
                    ).commonCatch(showMessage) { }.collect { }
                } catch (_: Exception) { }
            }
        }
    }

    private fun sortByToggle(sortBy: Int) {
        landingPageViewStates = landingPageViewStates.copy(sortBy = sortBy)
        // productsPager is replaced with a new flow rather than updated, so the view has to
        // collect the new flow after a sort change.
        productsPager = Pager(
            PagingConfig(20)
        ) {
            LandingPageProductsPagingSource(
                landingId = landingId,
                sortBy = sortBy,
                repository = LandingRepository
            )
        }.flow.cachedIn(viewModelScope)
        // Clearing drops every local favorite change, so the reloaded pages show the favorite
        // states they arrive with.
        changedListStates.clear()
    }

    /*
    =======================================================================
        Intent（MVI），Action（MVVM分支），View 到 Model 传递的数据类型，
        View 中触发的各类动作（比如按下按钮、输入文本等），通常是 sealed class/interface
    =======================================================================
    */
    sealed class LandingPageViewAction {
        data class AddToFavoritesToggle(val data: FavoriteItem) : LandingPageViewAction()
        /**
         * sortBy is stored in state and passed unchanged to the new paging source.
         */
        data class SortByToggle(val sortBy: Int) : LandingPageViewAction()
    }
    /*
    =====================================================
        ViewState，表示 View 的当前完整状态，即 Model 输出的数据，data class 结构体
        （更小的方便自带copy）
    =====================================================
    */
    data class LandingPageStates(
        val landingId: Int = 0,
        val title: String = "",
        val description: String = "",
        val sortBy: Int = 6,
        val isLoading: Boolean = false,
    )

    /*
    =====================================================
        View 方法（类似 MVP 中"V"接口方法），通常包含"更新UI/提示用户/导航"等UI层操作，
        Sealed Class/interface
    =====================================================
    */
    sealed class LandingPageViewEvent {
        data class ShowMessage(val message: String) : LandingPageViewEvent()
        /**
         * The route string is passed through as is; this class only sends "login".
         */
        data class NavTo(val route: String) : LandingPageViewEvent()
    }
}
