/*
 * Reads and writes the private "mic_store" preferences file. Single values are stored by their
 * runtime type, and lists are stored as one Gson JSON string that is read back element by element
 * into the reified type.
 */
package com.galviria.store.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.galviria.store.MicApplication

object SharedPreferencesUtil {

  fun sharedPreferences(): SharedPreferences =
    MicApplication.context.getSharedPreferences("mic_store", Context.MODE_PRIVATE)


  // 存储数据到 SharedPreferences
  fun <T> setSharedData(key: String, data: T) {
    // Null data or a blank key writes nothing.
    if (null == data || key.isBlank()) return
    with(sharedPreferences().edit()) {
      // Types outside these five are stored as their toString text and can only be read back as a
      // String.
      when (data) {
        is String -> putString(key, data)
        is Int -> putInt(key, data)
        is Boolean -> putBoolean(key, data)
        is Float -> putFloat(key, data)
        is Long -> putLong(key, data)
        else -> putString(key, data.toString()) // 可以根据需要扩展其他类型
      }
      // apply writes asynchronously, so the call returns before the value reaches disk.
      apply()
    }
  }

  // 存储集合
  fun <T> setSharedList(key: String, dataList: List<T>) {
    // An empty list writes nothing, so any earlier value under key is left in place.
    if (dataList.isEmpty()) return
    val json = Gson().toJson(dataList)
    with(sharedPreferences().edit()) {
      putString(key, json)
      apply()
    }
  }

  // 读取集合
  inline fun <reified T> getSharedList(key: String): List<T> {
    // A missing or blank entry yields an empty list.
    val json = sharedPreferences().getString(key, "")
    val dataList = mutableListOf<T>()
    if (json.isNullOrBlank()) {
      return dataList.toList()
    }

    // Each array element is converted on its own with T's class, and elements that Gson returns as
    // null are dropped.
    JsonParser().parse(json).asJsonArray.forEach { element ->
      Gson().fromJson<T>(element)?.let { dataList.add(it) }
    }
    return dataList.toList()
  }

  // 扩展函数：方便泛型处理
  inline fun <reified T> Gson.fromJson(json: JsonElement): T {
    // The receiver is ignored, and a fresh Gson instance does the conversion.
    return Gson().fromJson(json, T::class.java)
  }

}
