/*
 * Loads search page categories into Compose state, first from a local page cache and then from the
 * search repository, and writes fresh results back to that cache. The constructor starts a first
 * load, and dispatch with Refresh starts a reload that skips the cache read and toggles
 * isRefreshing. Each change replaces the whole SearchCategoriesViewStates value with a copy.
 * Messages and routes reach the UI through a buffered channel exposed as viewEvents.
 */
package com.galviria.store.viewmodel.search

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviria.store.MicApplication
import com.galviria.store.MicConfigs
import com.galviria.store.data.entity.PageCacheData
import com.galviria.store.data.model.search.SearchPageDataCategory
import com.galviria.store.data.repository.PageCacheDataRepository
import com.galviria.store.data.repository.SearchRepository
import com.galviria.store.util.commonCatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SearchCategoriesViewModel : ViewModel() {

    /**
     * Immutable snapshot of the screen; categoriesListLeft holds the titles of categoriesListRight
     * in the same order, and the code sets both together.
     */
    data class SearchCategoriesViewStates(
        val categoriesList: List<SearchPageDataCategory> = listOf(),
        val categoriesListLeft: List<String> = listOf(),
        val categoriesListRight: List<SearchPageDataCategory> = listOf(),
        val isRefreshing: Boolean = false,
        val isLoading: Boolean = false
    )

    private val _searchCategoriesViewStates = mutableStateOf(SearchCategoriesViewStates())
     /**
      * Writes go through the backing state holder, so assigning a new copy notifies Compose
      * readers, and the private setter keeps every write inside this view model.
      */
     var searchCategoriesViewStates
        get() = _searchCategoriesViewStates.value
        private set(value) {
            _searchCategoriesViewStates.value = value
        }

    /**
     * Buffered, so send suspends only once the buffer is full; receiveAsFlow hands each event to a
     * single collector instead of replaying it.
     */
    private val _viewEvents = Channel<SearchCategoriesViewEvent>(Channel.BUFFERED)
    val viewEvents = _viewEvents.receiveAsFlow()
    private val showMessage: suspend (String) -> Unit = {
        _viewEvents.send(SearchCategoriesViewEvent.ShowMessage(it))
    }
    private val navTo: suspend (String) -> Unit = {
        _viewEvents.send(SearchCategoriesViewEvent.NavTo(it))
    }

    sealed class SearchCategoriesViewAction {
        object Refresh : SearchCategoriesViewAction()
    }

    sealed class SearchCategoriesViewEvent {
        data class ShowMessage(val message: String) : SearchCategoriesViewEvent()
        data class NavTo(val route: String) : SearchCategoriesViewEvent()
    }

    /**
     * Starts the first-load path as soon as the view model is created, before any action arrives.
     */
    init {
        getSearchPageData()
    }

    fun dispatch(action: SearchCategoriesViewAction) {
        when (action) {
            is SearchCategoriesViewAction.Refresh -> {
                getSearchPageData(2)
            }
        }
    }

    private fun getSearchPageData(fetchDataType: Int = 1) {//fetchDataType: 1 首次载入 2下拉刷新
        val language = MicApplication.globalLanguage
        val pageId = MicConfigs.PageCacheDataIds.SEARCH.id
        // The cache is keyed by this version number together with language and page id, and both
        // the read and the write below use the same key.
        val versionCode = 113
        val dataKey = "categories"
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // The cache read runs only on first load, and the network step below starts only
                // after this collect returns.
                if (fetchDataType != 2) {
                    //get data from DB
                    PageCacheDataRepository.getPageCacheDataByPageId(
                        versionCode,
                        language, pageId
                    ).collect { dataList ->
                        dataList.firstOrNull { (it.keyData == dataKey) && (it.valueData.isNotBlank()) }
                            ?.let {
                                // Only the first row keyed by dataKey with non-blank JSON is
                                // decoded; for titles "A" and "B" the left list becomes ["A", "B"]
                                // and the right list holds both category objects, while
                                // categoriesList is left unchanged.
                                val searchPageDataCategoryList = Json.decodeFromString<List<SearchPageDataCategory>>(it.valueData)
                                if (searchPageDataCategoryList.isNotEmpty()) {
                                    searchCategoriesViewStates =
                                        searchCategoriesViewStates.copy(
                                            categoriesListLeft = searchPageDataCategoryList.map { it.title },
                                            categoriesListRight = searchPageDataCategoryList
                                        )
                                }
                            }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                SearchRepository.getSearchPageData()
                    .onStart {
                        // Only a pull-to-refresh shows the refreshing indicator; the first load
                        // leaves isRefreshing false.
                        if (fetchDataType == 2) searchCategoriesViewStates =
                            searchCategoriesViewStates.copy(isRefreshing = true)
                    }.commonCatch(showMessage) {
                        if (fetchDataType == 2) searchCategoriesViewStates =
                            searchCategoriesViewStates.copy(isRefreshing = false)
                    }.collect {
                        val categoriesList = it.data.categories
                        // A null or empty category list from the network leaves the displayed
                        // lists and the cache untouched.
                        if (!categoriesList.isNullOrEmpty()) {
                            searchCategoriesViewStates =
                                searchCategoriesViewStates.copy(
                                    categoriesList = categoriesList
                                )

                            //save data
                            val dataEncode = Json.encodeToString(categoriesList)

                            // The current cache rows decide between insert and update: with no
                            // rows a single row under dataKey is created, otherwise every returned
                            // row for this page gets the new JSON by its id.
                            PageCacheDataRepository.getPageCacheDataByPageId(
                                versionCode,
                                language, pageId
                            ).collect { dataList ->
                                if (dataList.isEmpty())
                                    PageCacheDataRepository.insertNewPageCacheData(
                                        PageCacheData(
                                            versionCode = versionCode,
                                            language = language,
                                            pageId = pageId,
                                            keyData = dataKey,
                                            valueData = dataEncode
                                        )
                                    ).collect()
                                else
                                    dataList.forEach {
                                        PageCacheDataRepository.updatePageCacheDataById(
                                            it.id!!,
                                            dataEncode
                                        ).collect()
                                    }
                            }

                            // The left and right lists change only after the cache write has been
                            // collected, while categoriesList was already set above.
                            searchCategoriesViewStates =
                                searchCategoriesViewStates.copy(
                                    categoriesListLeft = categoriesList.map { it.title },
                                    categoriesListRight = categoriesList
                                )
                        }
                        // Runs for every emission, including empty results, so a refresh ends its
                        // indicator even when nothing changed.
                        if (fetchDataType == 2) searchCategoriesViewStates =
                            searchCategoriesViewStates.copy(isRefreshing = false)
                    }
            }
        }
    }
}
