/*
 * Replaces an outgoing request's scheme, host and port with a per-method base URL, and prefixes
 * that URL's encoded path to the request's own path. The base URL comes from the Retrofit
 * Invocation tag, and requests without an override pass through unchanged.
 */
package com.coder.vincent.sharp_retrofit.interceptors

import com.coder.vincent.sharp_retrofit.utils.jointEncodedPath
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val invocation = request.tag(Invocation::class.java)
        val baseUrl = invocation?.method()?.let {
            parseOverridingUrl(it)?.takeIf {
                // This is an identity comparison, so only the exact NO_OVERRIDING instance is
                // treated as "no override".
                it !== NO_OVERRIDING
            }
        }
        // The original url's builder is reused, so its query and fragment are kept.
        return if (baseUrl == null) chain.proceed(request) else chain.proceed(
            request.newBuilder().url(
                url.newBuilder().scheme(baseUrl.scheme).host(baseUrl.host).port(baseUrl.port)
                    .encodedPath(
                        baseUrl.encodedPath + url.jointEncodedPath()
                    ).build()
            )
                .build()
        )
    }
}
