/*
 * Fetches base list data through a one-value flow that runs the call on IO.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.common.BaseListDataResponse
import com.galviria.store.data.network.common.CommonNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object CommonRepository {

    suspend fun getBaseListData(): Flow<BaseListDataResponse?> {
        return flow {
            // The call repeats on each new collection because the flow is cold.
            emit(CommonNetwork.getBaseListData())
        }.flowOn(Dispatchers.IO)
    }

}
