package com.galviria.store.data.model.mall

import com.google.gson.annotations.SerializedName
import com.galviria.store.data.model.category.Product

/**
 * 商城限时抢购列表响应
 *
 * @property status 响应状态码
 * @property type 区块类型
 * @property linkId 关联业务ID
 * @property title 区块标题
 * @property flashSalesProducts 限时抢购商品列表
 * @property endTimeLeft 结束剩余时长
 * @property timezone 区块时区
 * @property token 令牌
 */
data class GetMallFlashSalesListResponse(
    val status: Int = 0,
    val type: Int = 0,
    @SerializedName("link_id")
    val linkId: Int = 0,
    val title: String = "",
    @SerializedName("flash_sales_products")
    val flashSalesProducts: List<Product> = emptyList(),
    @SerializedName("end_time_left")
    val endTimeLeft: Int = 0,
    val timezone: String = "",
    val token: String = "",
)
