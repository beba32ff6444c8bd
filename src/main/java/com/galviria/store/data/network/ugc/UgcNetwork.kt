/*
 * Sends user content actions (reporting content, blocking a customer and submitting data) as POST
 * requests through one UgcService proxy created once.
 */
package com.galviria.store.data.network.ugc

import com.galviria.store.data.model.ugc.SubmitUgcDataRequest
import com.galviria.store.data.model.ugc.UgcBlockCustomerRequest
import com.galviria.store.data.model.ugc.UgcReportContentRequest
import com.galviria.store.data.network.ServiceCreator

/**
 * UGC网络请求
 */
object UgcNetwork {

    private val service = ServiceCreator.create(UgcService::class.java)

    /**
     * Each request object is passed whole as the POST body, and no fields are checked here.
     */
    suspend fun reportContent(data: UgcReportContentRequest) = service.reportContent(data)

    suspend fun blockCustomer(data: UgcBlockCustomerRequest) = service.blockCustomer(data)

    suspend fun submitUgcData(data: SubmitUgcDataRequest) = service.submitUgcData(data)

}
