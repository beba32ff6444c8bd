/*
 * Rounds a Double half-up to two decimal places, e.g. 2.125 becomes 2.13.
 */
package com.galviria.store.util

import android.icu.math.BigDecimal

fun Double.keepTwoDecimals(): Double {
    return BigDecimal(this).setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
}

/**
 * JvmName keeps this wrapper from clashing with the extension, which also compiles to a static
 * keepTwoDecimals(double).
 */
@JvmName("keepTwoDecimalsOf")
fun keepTwoDecimals(value: Double): Double = value.keepTwoDecimals()
