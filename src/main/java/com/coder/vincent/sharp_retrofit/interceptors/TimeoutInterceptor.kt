/*
 * Applies per-method timeouts parsed from the Retrofit Invocation tag before the request proceeds.
 * The call-wide timeout is set on the Call's Timeout. Connect, read and write values are passed to
 * RealInterceptorChain's with* methods. Each of the four is optional, and untagged requests are
 * left alone.
 */
package com.coder.vincent.sharp_retrofit.interceptors

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain
import okio.AsyncTimeout
import okio.Timeout
import retrofit2.Invocation

class TimeoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        // A safe cast, so with any other chain type realChain is null and the connect, read and
        // write settings are skipped.
        val realChain = chain as? RealInterceptorChain
        request.tag(Invocation::class.java)?.let { invocation ->
            val timeout = parseOverridingTimeout(invocation.method())
            timeout.call?.let { call ->
                val callTimeout: Timeout = chain.call().timeout()
                callTimeout.timeout(call.timeout(), call.timeUnit())
                // Exiting and re-entering the AsyncTimeout reschedules its watchdog, so the new
                // call timeout takes effect for a call that is already running.
                if (callTimeout is AsyncTimeout) {
                    callTimeout.exit()
                    callTimeout.enter()
                }
            }
            timeout.connect?.let {
                realChain?.withConnectTimeout(it.timeout(), it.timeUnit())
            }
            timeout.read?.let {
                realChain?.withReadTimeout(it.timeout(), it.timeUnit())
            }
            timeout.write?.let {
                realChain?.withWriteTimeout(it.timeout(), it.timeUnit())
            }
        }
        return chain.proceed(chain.request())
    }
}
