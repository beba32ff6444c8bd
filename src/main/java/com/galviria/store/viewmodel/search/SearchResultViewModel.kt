/*
 * Runs a search screen. One immutable state snapshot lives in Compose state, user intents arrive
 * through dispatch, and one-off messages and navigation go out through a buffered channel.
 * Submitting a keyword records it in history after removing any earlier copy, swaps the history
 * view for the results view, and rebuilds two paging flows cached in a child scope that is
 * cancelled on the next submit. History and hot keywords load at construction, and a non-blank
 * constructor argument starts a search at once. Favorite toggles are recorded in a local change
 * list, cleared on every new search, before the server call.
 */
package com.galviria.store.viewmodel.search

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
import com.galviria.store.MicApplication
import com.galviria.store.data.dataSource.MayLikeProductsPagingSource
import com.galviria.store.data.dataSource.SearchProductsPagingSource
import com.galviria.store.data.entity.SearchKeywords
import com.galviria.store.data.model.category.Product
import com.galviria.store.data.model.favorite.AddToFavoritesRequest
import com.galviria.store.data.model.favorite.FavoriteItem
import com.galviria.store.data.model.search.HotKeyword
import com.galviria.store.data.repository.FavoriteRepository
import com.galviria.store.data.repository.ProductRepository
import com.galviria.store.data.repository.SearchRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SearchResultViewModel(keywords :String) : ViewModel() {

    /**
     * Each change replaces the whole snapshot through copy, so Compose sees every write; only this
     * class can assign it.
     */
    var searchResultViewStates by mutableStateOf(SearchResultViewStates())
        private set


    /**
     * The two show flags are only ever changed together, by submitKeywords and clearKeywords, so
     * exactly one of history and results is visible.
     */
    data class SearchResultViewStates(
        val keywords: String = "",
        val keywordsHistory: List<SearchKeywords> = emptyList(), // 搜索记录
        val searchHotKeywordsList : List<HotKeyword> = emptyList(), //获取热搜关键词列表
        val showHistory: Boolean = true, // 是否展示搜索记录
        val showSearchResultList: Boolean = false, // 是否展示搜索结果列表
        val searchResultList: List<Product> = emptyList(), // 搜索结果列表
        val isLoading: Boolean = false // 是否正在加载数据
    )

    // 1. 关键词搜索分页
    lateinit var productsPager: Flow<PagingData<Product>>

    // 2. 推荐商品分页
    lateinit var mayLikeProductsPager: Flow<PagingData<Product>>

    /**
     * Owns the cachedIn caches of the current pagers; it is null until the first submit, and the
     * lateinit pagers above throw if read before then.
     */
    private var pagerScope: CoroutineScope? = null

    // --- 本地状态补充逻辑 ---

    /**
     * 用于跟踪用户在当前搜索结果页中手动点击“收藏/取消收藏”的改变。
     */
    val changedListStates = mutableStateListOf<FavoriteItem>()

    sealed class SearchResultViewAction {
        data class UpdateKeywords(val keywords: String) : SearchResultViewAction()
        object ClearKeywords : SearchResultViewAction()
        object GetKeywordsHistory : SearchResultViewAction()
        object SubmitKeywords : SearchResultViewAction()
        object DeleteAllKeywords : SearchResultViewAction()
        data class DeleteKeywordsById(val id: Long) : SearchResultViewAction()
        data class SubmitKeywordsByHistory(val id: Long) : SearchResultViewAction()
        data class SubmitHotKeywords(val keywords: String) : SearchResultViewAction()
        data class AddToFavoritesToggle(val data: FavoriteItem) : SearchResultViewAction()
    }

    /**
     * With BUFFERED, send suspends only once the buffer is full; receiveAsFlow hands each event to
     * a single collector and keeps no copy for later collectors.
     */
    private val _viewEvents = Channel<SearchResultViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()

    sealed class SearchResultViewEvent {
        data class ShowMessage(val message: String) : SearchResultViewEvent()
        data class NavTo(val route: String) : SearchResultViewEvent()
    }

    /**
     * Passed as the error handler to commonCatch on every repository call below.
     */
    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(SearchResultViewEvent.ShowMessage(it))
    }
    private val navTo: suspend (String) -> Unit = {
        _viewEvents.send(SearchResultViewEvent.NavTo(it))
    }

    /**
     * Routing is synchronous, but most handlers launch coroutines and return before their work
     * completes.
     */
    fun dispatch(action: SearchResultViewAction) {
        when (action) {
            is SearchResultViewAction.UpdateKeywords -> updateKeywords(action.keywords)
            is SearchResultViewAction.ClearKeywords -> clearKeywords()
            is SearchResultViewAction.GetKeywordsHistory -> getKeyWordsHistory()
            is SearchResultViewAction.SubmitKeywords -> submitKeywords()
            is SearchResultViewAction.DeleteAllKeywords -> deleteAllKeywords()
            is SearchResultViewAction.DeleteKeywordsById -> deleteKeywordsById(action.id)
            is SearchResultViewAction.SubmitKeywordsByHistory -> submitKeywordsByHistory(action.id)
            is SearchResultViewAction.SubmitHotKeywords -> submitHotKeywords(action.keywords)
            is SearchResultViewAction.AddToFavoritesToggle -> addToFavoritesToggle(action.data)
        }
    }

    private fun updateKeywords(keywords: String) {
        searchResultViewStates = searchResultViewStates.copy(keywords = keywords)
    }

    /**
     * Ends with empty keywords, history shown and results hidden; the existing pagers are left
     * untouched.
     */
    private fun clearKeywords() {
        searchResultViewStates = searchResultViewStates.copy(keywords = "")
        searchResultViewStates = searchResultViewStates.copy(showHistory = true)
        searchResultViewStates = searchResultViewStates.copy(showSearchResultList = false)
    }

    /**
     * Every emission of the stored-keyword flow replaces the history list. Both deletes call this
     * again to refresh it.
     */
    private fun getKeyWordsHistory(){
        viewModelScope.launch {
            SearchRepository.getSearchKeywordsData().commonCatch(showMessage) {}.collect{ list ->
                if (list.isNotEmpty()) {
                    searchResultViewStates = searchResultViewStates.copy(keywordsHistory = list)
                } else {
                    searchResultViewStates = searchResultViewStates.copy(keywordsHistory = emptyList())
                }
            }
        }
    }

    /**
     * Blank input is ignored. Delete-then-save runs in one coroutine, so the old duplicate is gone
     * before the new row is inserted. The flags and pagers below are set without waiting for that
     * save.
     */
    private fun submitKeywords() {
        if (searchResultViewStates.keywords.isBlank()) return
        val keyword = SearchKeywords(keywords = searchResultViewStates.keywords)
        viewModelScope.launch {
            // 删除重复的关键词
            SearchRepository.deleteSearchKeywordsRepeated(searchResultViewStates.keywords).commonCatch(showMessage) {}.collect {}
            // 保存关键词
            SearchRepository.saveSearchKeywords(keyword).commonCatch(showMessage) {}.collect {}
        }
        searchResultViewStates = searchResultViewStates.copy(showHistory = false)
        searchResultViewStates = searchResultViewStates.copy(showSearchResultList = true)

        // Captured once, so the paging source factory keeps searching this term even if
        // UpdateKeywords edits the text field later.
        val submittedKeywords = searchResultViewStates.keywords
        pagerScope?.cancel()
        // Job(parent) makes a child of viewModelScope's job, so it dies when the ViewModel is
        // cleared, and cancelling it on the next submit does not cancel viewModelScope.
        val scope = CoroutineScope(viewModelScope.coroutineContext + Job(viewModelScope.coroutineContext[Job]))
        pagerScope = scope
        // 初始化关键词搜索 Pager
        productsPager = Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = { SearchProductsPagingSource(submittedKeywords, SearchRepository) }
        ).flow.cachedIn(scope)

        // 初始化推荐商品 Pager (每页10条)
        mayLikeProductsPager = Pager(
            config = PagingConfig(pageSize = 10),
            pagingSourceFactory = { MayLikeProductsPagingSource(ProductRepository) }
        ).flow.cachedIn(scope)

        // 清空本地变更缓存
        changedListStates.clear()
    }

    /**
     * Only positive ids are looked up. A stored entry with non-blank text is copied into the state
     * and submitted exactly as if it had been typed.
     */
    private fun submitKeywordsByHistory(id: Long) {
        viewModelScope.launch {
            if (id > 0) {
                SearchRepository.getSeearchKeywordsById(id).commonCatch(showMessage) {}.collect { keyword ->
                    try {
                        if (!keyword.keywords.isNullOrBlank()) {
                            searchResultViewStates = searchResultViewStates.copy(keywords = keyword.keywords ?: "")
                            submitKeywords()
                        }
                    } catch (e: Exception) {}
                }
            }
        }
    }

    /**
     * History reloads only when the delete flow emits; a flow that completes without emitting
     * leaves the list as it was.
     */
    private fun deleteAllKeywords(){
        viewModelScope.launch {
            SearchRepository.deleteAllSearchKeywords().commonCatch(showMessage) {}.collect {
                getKeyWordsHistory()
            }
        }
    }

    /**
     * Unlike submitKeywordsByHistory, an id of zero is accepted here.
     */
    private fun deleteKeywordsById(id: Long) {
        if (id >= 0) {
            viewModelScope.launch {
                SearchRepository.deleteSearchKeywordsById(id).commonCatch(showMessage) {}.collect {
                    getKeyWordsHistory()
                }
            }
        }
    }

    /**
     * Kotlin runs initializers in textual order, so the channel, state and changedListStates above
     * already exist when submitKeywords runs here. Since the argument is a non-null String, the
     * check amounts to isBlank.
     */
    init {
        // 初始化时加载搜索历史
        getKeyWordsHistory()
        // 获取搜索热词
        getSearchHotKeywords()
        // 如果有参数，直接执行搜索
        if (!keywords.isNullOrBlank()) {
            searchResultViewStates = searchResultViewStates.copy(keywords = keywords)
            submitKeywords()
        }
    }

    // 获取搜索热词
    private fun getSearchHotKeywords(){
        // Hot keywords are replaced only when status is 100 and the list is non-empty; any other
        // response keeps the previous list.
        viewModelScope.launch {
            SearchRepository.getSearchHotKeywordsList().commonCatch(showMessage) {}.collect{
                if (it.status == 100 && !it.keywordsList.isNullOrEmpty()) {
                    searchResultViewStates = searchResultViewStates.copy(
                        searchHotKeywordsList = it.keywordsList
                    )
                }
            }
        }
    }

    // 点击热词，更新搜索结果
    private fun submitHotKeywords(keywords: String) {
        // Equivalent to typing the hot word and submitting it; a blank word does nothing.
        if (!keywords.isBlank()) {
            searchResultViewStates = searchResultViewStates.copy(keywords = keywords)
            submitKeywords()
        }
    }


    // 添加到收藏夹
    private fun addToFavoritesToggle(data: FavoriteItem) {
        // Ids of zero or below are ignored. When not logged in, a login navigation event is sent
        // and nothing is recorded or requested.
        if (data.productId > 0) {
            viewModelScope.launch {
                if (!MicApplication.globalLoginState) {
                    navTo("login")
                    return@launch
                }
                // 更新本地变更状态
                val exits = changedListStates.find { it.productId == data.productId } != null
                if (exits) {
                    // find returns that single entry and indexOf locates it by data-class
                    // equality, which gives the same slot to overwrite.
                    val index = changedListStates.indexOf(changedListStates.find { it.productId == data.productId })
                    changedListStates[index] = data
                } else {
                    // A new product is appended. In both branches the local change is recorded
                    // before the server request, which carries only productId. A failed request
                    // leaves the local entry in place.
                    changedListStates.add(data)
                }

                // 异步提交到服务器
                FavoriteRepository.addToFavorites(
                        data = AddToFavoritesRequest(productId = data.productId)
                    ).commonCatch(showMessage) {}.collect {}
            }
        }
    }
}
