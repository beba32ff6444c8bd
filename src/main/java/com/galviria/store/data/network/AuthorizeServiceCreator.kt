package com.galviria.store.data.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit services of the Authorize.net gateway's JSON API, at `anet/` under the store URL.
 */
object AuthorizeServiceCreator {
    private val retrofit = Retrofit.Builder()
        .baseUrl(StoreUrl.base.resolve("anet/")!!)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
