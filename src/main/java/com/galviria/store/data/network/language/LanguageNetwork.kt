/*
 * Forwards the language list fetch and the language change request to a LanguageService proxy
 * built once from ServiceCreator on first access, returning each decoded response without checks
 * or caching.
 */
package com.galviria.store.data.network.language

import com.galviria.store.data.model.language.LanguageRequest
import com.galviria.store.data.model.language.LanguageResponse
import com.galviria.store.data.model.language.LanguagesListResponse
import com.galviria.store.data.network.ServiceCreator

/**
 * @see: language network
 */
object LanguageNetwork {
    private val service = ServiceCreator.create(LanguageService::class.java)

    suspend fun getLanguagesList(): LanguagesListResponse {
        return service.getLanguagesList()
    }

    suspend fun changeLanguage(data: LanguageRequest): LanguageResponse {
        return service.changeLanguage(data)
    }
}
