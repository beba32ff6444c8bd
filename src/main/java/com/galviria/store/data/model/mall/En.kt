package com.galviria.store.data.model.mall

/**
 * 时间段结构
 * @property start 开始时间
 * @property end 结束时间
 */
data class En(
    val end: String = "",
    val start: String = "",
)
