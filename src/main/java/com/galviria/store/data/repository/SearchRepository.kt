package com.galviria.store.data.repository

import com.galviria.store.MicApplication
import com.galviria.store.data.entity.SearchKeywords
import com.galviria.store.data.model.search.GetSearchPageDataResponse
import com.galviria.store.data.model.search.SearchCategoriesResponse
import com.galviria.store.data.model.search.SearchHotKeywordsResponse
import com.galviria.store.data.model.search.SearchKeywordsResponse
import com.galviria.store.data.model.search.SearchProductsRequest
import com.galviria.store.data.model.search.SearchProductsResponse
import com.galviria.store.data.network.search.SearchNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Stateless object; every call goes straight to SearchNetwork or the database DAO with no caching.
 */
object SearchRepository {

    /**
     * Request store products search result callback
     */
    suspend fun getSearchProductsList(data: SearchProductsRequest): SearchProductsResponse {
        return SearchNetwork.getSearchProductsList(data)
    }

    /**
     * Request search page keywords list callback
     */
    fun getSearchKeywords(keywords: String): Flow<SearchKeywordsResponse> = flow {
        // Cold flow: nothing is requested until collected, and each new collection sends the
        // request again.
        emit(SearchNetwork.getSearchKeywords(keywords))
    }.flowOn(Dispatchers.IO)

    /**
     * Request search page categories data callback
     */
    fun getSearchCategoriesData(): Flow<SearchCategoriesResponse> = flow {
        emit(SearchNetwork.getSearchCategoriesData())
    }.flowOn(Dispatchers.IO)

    /**
     * Request search page data callback
     */
    fun getSearchPageData(): Flow<GetSearchPageDataResponse> = flow {
        // flowOn(Dispatchers.IO) moves only this upstream block to IO; collectors keep their own
        // dispatcher.
        emit(SearchNetwork.getSearchPageData())
    }.flowOn(Dispatchers.IO)

    /**
     * 쿼리의 검색정보 얻기
     */
    fun getSearchKeywordsData(): Flow<List<SearchKeywords>> {
        // The DAO already returns a Flow, so no flow builder or flowOn(Dispatchers.IO) is added
        // here; threading is left to whatever the DAO flow does.
        var searchQueryList: Flow<List<SearchKeywords>> =
            MicApplication.getDb().searchDao().loadAllKeywords()
        return searchQueryList
    }

    /**
     * id에 해당한 검색정보 얻기
     */
    fun getSeearchKeywordsById(id: Long): Flow<SearchKeywords> = flow {
        // Runs on IO because this DAO call is a plain blocking read, unlike loadAllKeywords which
        // returns a Flow. An id with no row emits nothing.
        var keywords: SearchKeywords = MicApplication.getDb().searchDao().loadKeywordsById(id) ?: return@flow
        emit(keywords)
    }.flowOn(Dispatchers.IO)

    /**
     * 모든 검색정보 삭제
     */
    fun deleteAllSearchKeywords(): Flow<Int> = flow {
        var rowCount: Int = MicApplication.getDb().searchDao().deleteAllKeywords()
        emit(rowCount)
    }.flowOn(Dispatchers.IO)

    /**
     * id에 해당한 검색정보 삭제
     */
    fun deleteSearchKeywordsById(id: Long): Flow<Int> = flow {
        var rowCount: Int = MicApplication.getDb().searchDao().deleteKeywordsById(id)
        emit(rowCount)
    }.flowOn(Dispatchers.IO)

    /**
     * 중복된 검색정보 삭제
     */
    fun deleteSearchKeywordsRepeated(keywords: String): Flow<Int> = flow {
        // Emits how many rows matched the keywords, so 0 means nothing was removed.
        var rowCount: Int = MicApplication.getDb().searchDao().deleteKeywordsRepeated(keywords)
        emit(rowCount)
    }.flowOn(Dispatchers.IO)

    /**
     * 파라미터로 넘어온 검색정보 db에 보관
     */
    fun saveSearchKeywords(keywords: SearchKeywords): Flow<Long> = flow {
        // Emits the id the DAO insert returns for the saved row.
        val id : Long = MicApplication.getDb().searchDao().insertKeywords(keywords)
        emit(id)
    }.flowOn(Dispatchers.IO)

    /**
     * Request search page hot keywords list callback
     */
    suspend fun getSearchHotKeywordsList(): Flow<SearchHotKeywordsResponse> = flow {
        emit(SearchNetwork.getSearchHotKeywordsList())
    }.flowOn(Dispatchers.IO)

}
