/*
 * Fetches the base list data through a CommonService implementation created once on first access,
 * passing the response straight back to the caller.
 */
package com.galviria.store.data.network.common

import com.galviria.store.data.model.common.BaseListDataResponse
import com.galviria.store.data.network.ServiceCreator

object CommonNetwork {

    private val service = ServiceCreator.create(CommonService::class.java)

    suspend fun getBaseListData(): BaseListDataResponse {
        return service.getBaseListData()
    }

}
