/*
 * Exposes language data as cold flows. The language list comes from MicApplication's global list
 * when that list holds anything, and otherwise from LanguageNetwork on IO. A language change
 * always goes to LanguageNetwork on IO.
 */
package com.galviria.store.data.repository

import com.galviria.store.MicApplication
import com.galviria.store.data.model.language.LanguageRequest
import com.galviria.store.data.model.language.LanguageResponse
import com.galviria.store.data.model.language.LanguagesListResponse
import com.galviria.store.data.network.language.LanguageNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object LanguageRepository {

    /**
     * The cache check runs when this function is called, not when the flow is collected, so a list
     * filled in later won't reach a flow that was already built.
     */
    suspend fun getLanguagesList(): Flow<LanguagesListResponse> =
        // do not ask for getLanguagesList array from server, if we already have it
        // in global object
        if (MicApplication.globalLanguagesList.isNotEmpty()) {
            flow {
                emit(LanguagesListResponse(
                    MicApplication.globalLanguagesList
                ))
            }.flowOn(Dispatchers.Default)
        } else {
            flow {
                emit(LanguageNetwork.getLanguagesList())
            }.flowOn(Dispatchers.IO)
        }

    suspend fun changeLanguage(data: LanguageRequest): Flow<LanguageResponse> = flow {
        emit(LanguageNetwork.changeLanguage(data))
    }.flowOn(Dispatchers.IO)

}
