package com.galviria.store.util

/**
 * The kinds that Any.getType tells apart.
 */
enum class VariableType {
    BOOLEAN,
    INT,
    DOUBLE,
    STRING,
    LIST,
    UNKNOWN
}
