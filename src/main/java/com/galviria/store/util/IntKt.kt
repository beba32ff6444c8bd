/*
 * Formats counts of 1000 or more as one-decimal thousands, e.g. 1500 becomes 1.5K.
 */
package com.galviria.store.util

/**
 * 大于等于 1000 的数字，换成 *.xK 结构
 */
fun Int.toKbSting(): String {
    return if (this >= 1000) {
        String.format("%.1f", this / 1000.0) + "K"
    } else {
        this.toString()
    }
}
