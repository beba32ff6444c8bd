package com.galviria.store.data.model.mall

/**
 * 获取商城页面数据接口响应数据模型
 *
 * @param status 响应状态码
 * @param data 页面数据
 * @param token 令牌
 */
data class GetMallPageDataResponse(
    val status: Int = 0,
    val data: MallData = MallData(),
    val token: String = "",
)
