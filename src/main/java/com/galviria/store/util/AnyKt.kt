/*
 * Tags a value by its runtime class with the first matching VariableType; Long, Float, maps and
 * all others yield UNKNOWN.
 */
package com.galviria.store.util

fun Any.getType() = when {
    this is Boolean -> VariableType.BOOLEAN
    this is Int -> VariableType.INT
    this is Double -> VariableType.DOUBLE
    this is String -> VariableType.STRING
    this is List<*> -> VariableType.LIST
    else -> VariableType.UNKNOWN
}
