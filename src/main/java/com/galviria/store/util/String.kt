/*
 * String helpers for filtering digits out of input and checking URL and email format.
 */
package com.galviria.store.util

import java.net.URL

fun String.onlyInt(max: Int = 0): String {
  // Removes non-digits and leading zeros, so "0a12b3" becomes "123" and "000" becomes "".
  // BigInteger keeps long inputs from overflowing, and with max 100, "999" becomes "100".
  val str = this.replace("[^\\d]|^0+".toRegex(), "")
  if (str.isBlank()) return str
  if (max > 0) {
    if (str.toBigInteger() > max.toBigInteger()) return max.toString()
  }
  return str
}

fun String.onlyNumberUnsigned(): String {
  // 定义正则表达式，匹配所有非数字字符
  val regex = Regex("[^\\d]+")
  return regex.replace(this, "")
}

fun String.isValidUrl(): Boolean {
  try {
    URL(this)
    return true
  } catch (e: Exception) {
    return false
  }
}

fun String.isEmail(): Boolean {
  // matches requires the entire string to fit the pattern.
  val emailRegex = Regex("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+")
  return if (emailRegex.matches(this)) {
    true
  } else {
    false
  }
}
