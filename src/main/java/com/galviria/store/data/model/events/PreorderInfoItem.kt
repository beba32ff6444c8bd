/*
 * Preorder entry holding start and end strings, their time-left counts, a timezone and a selected
 * flag, all with defaults.
 */
package com.galviria.store.data.model.events

data class PreorderInfoItem(
    val start: String = "",
    val end: String = "",
    val startTimeLeft: Int = 0,
    val endTimeLeft: Int = 0,
    val timezone: String = "",
    val selected: Boolean = false
)
