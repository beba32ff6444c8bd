package com.galviria.store.data.network.ugc

import com.galviria.store.data.model.ugc.SubmitUgcDataRequest
import com.galviria.store.data.model.ugc.SubmitUgcResponse
import com.galviria.store.data.model.ugc.UgcBlockCustomerRequest
import com.galviria.store.data.model.ugc.UgcBlockCustomerResponse
import com.galviria.store.data.model.ugc.UgcReportContentRequest
import com.galviria.store.data.model.ugc.UgcReportContentResponse
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * UGC接口路径
 */
interface UgcService {

    /**
     * 举报内容
     * @param data UgcReportContentRequest
     * @return UgcReportContentResponse
     */
    @POST("ugc/report_content")
    suspend fun reportContent(@Body data: UgcReportContentRequest): UgcReportContentResponse

    /**
     * 屏蔽用户
     * @param data UgcBlockCustomerRequest
     * @return UgcBlockCustomerResponse
     */
    @POST("ugc/block_customer")
    suspend fun blockCustomer(@Body data: UgcBlockCustomerRequest): UgcBlockCustomerResponse

    /**
     * 提交UGC数据
     * @param data SubmitUgcDataRequest
     * @return SubmitUgcResponse
     */
    @POST("ugc/submit_ugc_data")
    suspend fun submitUgcData(@Body data: SubmitUgcDataRequest): SubmitUgcResponse
}
