/*
 * Wraps the page cache DAO of the app database in cold flows. Each flow runs one DAO call on
 * Dispatchers.IO when collected and emits that call's single result. Nothing runs until a caller
 * collects, and collecting again repeats the database work.
 */
package com.galviria.store.data.repository

import com.galviria.store.MicApplication
import com.galviria.store.data.entity.PageCacheData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object PageCacheDataRepository {
    /**
     * Emits Unit only after the insert returns, so the collector can tell the write has finished.
     */
    fun insertNewPageCacheData(vararg data: PageCacheData): Flow<Unit> {
        return flow {
            MicApplication.db.pageCacheDataDao().insertPageCacheData(*data)
            emit(Unit)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emits the Int that the DAO update returns, unchanged.
     */
    fun updatePageCacheDataById(id: Int, valueData: String):Flow<Int> {
        return flow {
            val result = MicApplication.db.pageCacheDataDao().updatePageCacheDataById(id, valueData)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    fun updatePageCacheDataByKey(versionCode: Int, languageId:Int, pageId: Int, keyData: String, valueData: String): Flow<Int> {
        return flow {
            val result = MicApplication.db.pageCacheDataDao().updatePageCacheDataByKey(versionCode, languageId, pageId, keyData, valueData)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Hands versionCode straight to the DAO, which decides which rows to delete.
     */
    fun deleteOldVersionCodeData(versionCode: Int): Flow<Int> {
        return flow {
            val result = MicApplication.db.pageCacheDataDao().deleteOldVersionCodeData(versionCode)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * This call is not wrapped in a flow, so it runs synchronously on whatever thread calls it.
     */
    private fun getOldVersionCodeDataNum (versionCode: Int): Int {
        return MicApplication.db.pageCacheDataDao().getOldVersionCodeDataNum(versionCode)
    }

    /**
     * The DAO gets only language and page here, unlike the reads, which also filter by
     * versionCode.
     */
    fun deletePageCacheDataByPageId(languageId: Int, pageId: Int): Flow<Int> {
        return flow {
            val result = MicApplication.db.pageCacheDataDao().deletePageCacheDataByPageId(languageId, pageId)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
    fun getPageCacheDataByPageId(versionCode: Int, languageId:Int, pageId: Int): Flow<List<PageCacheData>> {
        return flow {
            val result = MicApplication.db.pageCacheDataDao().getPageCacheDataByPageId(versionCode, languageId, pageId)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Same scope as getPageCacheDataByPageId, narrowed by keyData; emits the DAO's list as
     * returned.
     */
    fun getPageCacheDataByKeyData(versionCode: Int, languageId:Int, pageId: Int, keyData: String): Flow<List<PageCacheData>> {
        return flow {
            val result = MicApplication.db.pageCacheDataDao().getPageCacheDataByKeyData(versionCode, languageId, pageId, keyData)
            emit(result)
        }.flowOn(Dispatchers.IO)
    }
}
