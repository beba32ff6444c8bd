/*
 * Reads the display metrics from MicApplication's context and returns the screen size in whole dp.
 */
package com.galviria.store.util

import com.galviria.store.MicApplication

object ScreenUtil {
  // 获取屏幕宽度（以dp为单位）
  fun getScreenWidthDp(): Int {
    val displayMetrics = MicApplication.context.resources.displayMetrics
    // Pixels are divided by density and truncated; for example, 1080 px at density 2.75 gives
    // 392.7, which becomes 392.
    val widthDp = displayMetrics.widthPixels / displayMetrics.density
    return widthDp.toInt()
  }

  // 获取屏幕高度（以dp为单位）
  fun getScreenHeightDp(): Int {
    val displayMetrics = MicApplication.context.resources.displayMetrics
    val heightDp = displayMetrics.heightPixels / displayMetrics.density
    return heightDp.toInt()
  }
}
