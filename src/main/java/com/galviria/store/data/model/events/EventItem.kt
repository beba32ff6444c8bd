/*
 * Holds one event record that Gson reads from JSON, mapping its snake_case keys onto camelCase
 * properties.
 */
package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor, and fields missing from
 * the JSON stay zero, empty or false.
 */
data class EventItem(
  @SerializedName("event_id") val eventId: Int = 0,
  @SerializedName("event_type") val eventType: Int = 0,
  @SerializedName("link_type") val linkType: Int = 0,
  @SerializedName("link_id") val linkId: Int = 0,
  @SerializedName("start_time") val startTime: String = "",
  @SerializedName("end_time") val endTime: String = "",
  @SerializedName("start_time_left") val startTimeLeft: Int = 0,
  @SerializedName("end_time_left") val endTimeLeft: Int = 0,
  @SerializedName("is_enabled") val isEnabled: Boolean = false
)
