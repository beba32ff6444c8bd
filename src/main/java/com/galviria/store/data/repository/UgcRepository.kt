/*
 * Turns each UgcNetwork call into a cold Flow that emits one response and then completes. flowOn
 * moves the network call onto Dispatchers.IO, while the collector keeps its own dispatcher.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.ugc.SubmitUgcDataRequest
import com.galviria.store.data.model.ugc.SubmitUgcResponse
import com.galviria.store.data.model.ugc.UgcBlockCustomerRequest
import com.galviria.store.data.model.ugc.UgcBlockCustomerResponse
import com.galviria.store.data.model.ugc.UgcReportContentRequest
import com.galviria.store.data.model.ugc.UgcReportContentResponse
import com.galviria.store.data.network.ugc.UgcNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Reports, blocks and other user-generated-content feedback; each collection sends the request.
 */
object UgcRepository {

    /**
     * An exception from the call reaches the collector through the flow, because nothing here
     * catches or retries it.
     */
    fun reportContent(data: UgcReportContentRequest): Flow<UgcReportContentResponse> = flow {
        // emit suspends until the collector has taken the value, so the flow ends right after its
        // single response.
        emit(UgcNetwork.reportContent(data))
    }.flowOn(Dispatchers.IO)

    fun blockCustomer(data: UgcBlockCustomerRequest): Flow<UgcBlockCustomerResponse> = flow {
        emit(UgcNetwork.blockCustomer(data))
    }.flowOn(Dispatchers.IO)

    fun submitUgcData(request: SubmitUgcDataRequest): Flow<SubmitUgcResponse> = flow {
        emit(UgcNetwork.submitUgcData(request))
    }.flowOn(Dispatchers.IO)
}
