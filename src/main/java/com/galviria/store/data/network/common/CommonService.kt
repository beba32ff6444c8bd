/*
 * Declares a single parameterless GET to base_list_data, relative to the base URL.
 */
package com.galviria.store.data.network.common

import com.galviria.store.data.model.common.BaseListDataResponse
import retrofit2.http.GET

interface CommonService {

    @GET("base_list_data")
    suspend fun getBaseListData(): BaseListDataResponse

}
