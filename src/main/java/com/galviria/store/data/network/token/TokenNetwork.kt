/*
 * Fetches the user token through one TokenService proxy that this object creates once.
 */
package com.galviria.store.data.network.token

import com.galviria.store.data.network.ServiceCreator

/**
 * token网络请求
 */
object TokenNetwork {

    private val service = ServiceCreator.create(TokenService::class.java)

    suspend fun getToken() = service.getToken()

}
