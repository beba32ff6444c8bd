package com.galviria.store.data.model.events

import com.google.gson.annotations.SerializedName

// Flash Sale Event Model
data class FlashSaleItem(
  val start: String = "",
  val end: String = "",

  // Helper: Time left to start the flash sale
  @SerializedName("start_time_left")
  val startTimeLeft: Int = 0,

  // Helper: Time left to end the flash sale
  @SerializedName("end_time_left")
  val endTimeLeft: Int = 0,
  val timezone: String = "",
  val selected: Boolean = false,
  @SerializedName("products_list")
  val productsList: List<PreorderProduct> = emptyList()
)
