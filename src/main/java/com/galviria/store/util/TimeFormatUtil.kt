/*
 * Splits a count of seconds into zero-padded day, hour, minute and second strings, and formats
 * millisecond timestamps as dates.
 */
package com.galviria.store.util

import java.text.SimpleDateFormat
import java.util.Date

object TimeFormatUtil {

    fun formatSecondsToDhis(time: Int): Map<String, String> {
        // For example, 90061 seconds gives 1 day with 3661 seconds left, so the map holds "01",
        // "01", "01", "01". %02d pads to at least two digits, and negative input gives negative
        // fields.
        val days = time / 86400
        val remainingSeconds = time % 86400
        var hours = remainingSeconds / 3600
        val remainingMinutes = remainingSeconds % 3600
        var minutes = remainingMinutes / 60
        var seconds = remainingMinutes % 60
        return mapOf(
            "days" to String.format("%02d", days),
            "hours" to String.format("%02d", hours),
            "minutes" to String.format("%02d", minutes),
            "seconds" to String.format("%02d", seconds)
        )
    }
    fun formatSecondsToHis(time: Int): Map<String, String> {
        // Hours are not capped at 24, so 90061 gives "25", "01", "01".
        var hours = time / 3600
        val remainingMinutes = time % 3600
        var minutes = remainingMinutes / 60
        var seconds = remainingMinutes % 60
        return mapOf(
            "hours" to String.format("%02d", hours),
            "minutes" to String.format("%02d", minutes),
            "seconds" to String.format("%02d", seconds)
        )
    }

  fun timeStampToDateStr(timeStamp: Long, dateFormat: String = "yyyy-MM-dd HH:mm:ss"): String {
    // 将时间戳（毫秒）转换为日期对象
    val date = Date(timeStamp)

    // 格式化日期为字符串
    val dateFormatter = SimpleDateFormat(dateFormat)
    // SimpleDateFormat built this way uses the device's default locale and time zone, and a new
    // formatter is created on every call.
    return dateFormatter.format(date)
  }
}
