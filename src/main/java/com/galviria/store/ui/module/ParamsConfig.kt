/*
 * Names route argument keys in one object, and the "id" and "type" values match the literals that
 * CommunityPostsDetailDestination reads.
 */
package com.galviria.store.ui.module

/**
 * 这里关于跳转到某个页面的路由配置参数
 */
object ParamsConfig {
    //参数类型
    const val PARAM_TYPE = "type"
    const val PARAM_STATUS = "status" //订单状态类型
    const val PARAM_ID = "id"
    const val PARAM_VALUE = "value"
    const val PARAM_SOURCE = "source" //入口类型
}
