/*
 * Parses JSON with Gson into a reified type or a list of it, returning null and printing the
 * message when parsing throws.
 */
package com.galviria.store.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object JsonUtils {

    inline fun <reified T : Any> fromJson(json: String): T? {
        var t: T? = null
        try {
            // The anonymous TypeToken subclass captures the full generic type of T, which the
            // inline reified parameter makes available at runtime.
            val type = object : TypeToken<T>() {}.type
            t = Gson().fromJson(json, type)
        } catch (e: Exception) {
            println("try exception,${e.message}")
        }
        return t
    }

    inline fun <reified T : Any> fromJson2List(json: String): List<T>? {
        var list: List<T>? = null
        try {
            val type = object : TypeToken<List<T>>() {}.type
            list = Gson().fromJson(json, type)
        } catch (e: Exception) {
            println("try exception,${e.message}")
        }
        return list
    }
}
