/*
 * Builds one shared Retrofit instance for the store server. Its client adds the session token,
 * then applies the StoreUrl, base-URL and timeout interceptors in that order.
 */
package com.galviria.store.data.network

import com.coder.vincent.sharp_retrofit.interceptors.BaseUrlInterceptor
import com.coder.vincent.sharp_retrofit.interceptors.TimeoutInterceptor
import com.galviria.store.MicApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the store server (StoreUrl); each request carries the session token in the
 * `token` header.
 */
object ServiceCreator {
    const val TOKEN_HEADER = "token"

    private val client = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = MicApplication.globalToken
            val request = chain.request()
            // Reads the token on every request, so a login or logout changes later requests. A
            // blank token leaves the request untouched; otherwise header replaces any token header
            // already set.
            chain.proceed(if (token.isBlank()) request else request.newBuilder().header(TOKEN_HEADER, token).build())
        }
        .addInterceptor(StoreUrl.interceptor)
        .addInterceptor(BaseUrlInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(StoreUrl.base)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
