package com.coder.vincent.sharp_retrofit.interceptors

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.lang.reflect.Method
import java.util.concurrent.TimeUnit

// Written for this project from the two interceptors' calls: the per-method overrides they read.

/** Sends a Retrofit method's requests to another base URL. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OverrideBaseUrl(val value: String)

/** A Retrofit method's own timeouts in [unit]; a negative value keeps the client's. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OverrideTimeout(
    val call: Long = -1, val connect: Int = -1, val read: Int = -1, val write: Int = -1,
    val unit: TimeUnit = TimeUnit.SECONDS
)

class TimeoutValue<T : Number>(private val timeout: T, private val timeUnit: TimeUnit) {
    fun timeout() = timeout
    fun timeUnit() = timeUnit
}

class OverridingTimeout(
    val call: TimeoutValue<Long>?, val connect: TimeoutValue<Int>?, val read: TimeoutValue<Int>?, val write: TimeoutValue<Int>?
)

/** The answer of parseOverridingUrl for a method without an override. */
val NO_OVERRIDING: HttpUrl = "http://no-overriding.invalid/".toHttpUrl()

fun parseOverridingUrl(method: Method): HttpUrl? =
    method.getAnnotation(OverrideBaseUrl::class.java)?.value?.toHttpUrl() ?: NO_OVERRIDING

fun parseOverridingTimeout(method: Method): OverridingTimeout {
    val t = method.getAnnotation(OverrideTimeout::class.java)
        ?: return OverridingTimeout(null, null, null, null)
    fun <T : Number> value(v: T) = if (v.toLong() < 0) null else TimeoutValue(v, t.unit)
    return OverridingTimeout(value(t.call), value(t.connect), value(t.read), value(t.write))
}
