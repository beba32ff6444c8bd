/*
 * Declares the language endpoints relative to the Retrofit base URL: a GET for the available list
 * and a POST to language/set that carries the request object as its body.
 */
package com.galviria.store.data.network.language

import com.galviria.store.data.model.language.LanguageRequest
import com.galviria.store.data.model.language.LanguageResponse
import com.galviria.store.data.model.language.LanguagesListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * @see: language network API service
 */
interface LanguageService {
    @GET("languages")
    suspend fun getLanguagesList(): LanguagesListResponse

    @POST("language/set")
    suspend fun changeLanguage(
        @Body data: LanguageRequest
    ): LanguageResponse
}
