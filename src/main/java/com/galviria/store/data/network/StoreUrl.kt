package com.galviria.store.data.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * Where the store server is: the system property `store.url`, by default the server on this
 * machine. Requests and web addresses that name the store's fixed hosts are moved onto it,
 * keeping their path and query.
 */
object StoreUrl {
    const val PROPERTY = "store.url"
    const val DEFAULT = "http://127.0.0.1:8765/"
    private val FIXED_HOSTS = setOf(
        "www.shop.example", "www.store.example", "api.store.example",
        "m.store.example", "m.shop.example", "m.storefront.example"
    )

    val base: HttpUrl get() = System.getProperty(PROPERTY, DEFAULT).toHttpUrl()

    fun rewrite(url: HttpUrl): HttpUrl {
        if (url.host !in FIXED_HOSTS) return url
        val base = base
        return url.newBuilder().scheme(base.scheme).host(base.host).port(base.port)
            .encodedPath(base.encodedPath.trimEnd('/') + url.encodedPath).build()
    }

    fun rewrite(url: String): String = url.toHttpUrlOrNull()?.let { rewrite(it).toString() } ?: url

    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val url = rewrite(request.url)
        chain.proceed(if (url === request.url) request else request.newBuilder().url(url).build())
    }
}
