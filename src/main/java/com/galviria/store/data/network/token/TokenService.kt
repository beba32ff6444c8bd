package com.galviria.store.data.network.token

import com.galviria.store.data.model.token.TokenResponse
import retrofit2.http.GET

/**
 * token接口路径
 */
interface TokenService {

    /**
     * 获取用户token值
     * @return TokenResponse
     */
    @GET("token")
    suspend fun getToken(): TokenResponse

}
