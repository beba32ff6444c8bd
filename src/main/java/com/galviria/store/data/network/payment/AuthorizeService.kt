/*
 * Declares the Retrofit endpoints that AuthorizeNetwork calls. Each suspend method sends its
 * argument as the serialized POST body and returns the decoded response, and Retrofit throws on a
 * non-2xx status. Relative paths resolve against the base URL of whichever Retrofit instance
 * created the proxy.
 */
package com.galviria.store.data.network.payment

import com.galviria.store.data.model.payment.AuthenticateTestRequestData
import com.galviria.store.data.model.payment.AuthenticateTestResponse
import com.galviria.store.data.model.payment.CreateCustomerProfileRequestData
import com.galviria.store.data.model.payment.CreateCustomerProfileResponse
import com.galviria.store.data.model.payment.GetAnAcceptPaymentPageRequestData
import com.galviria.store.data.model.payment.GetAnAcceptPaymentPageResponse
import com.galviria.store.data.model.payment.GetCustomerProfileRequestData
import com.galviria.store.data.model.payment.GetCustomerProfileResponse
import com.galviria.store.data.model.payment.SubmitAuthorizeOrderRequest
import com.galviria.store.data.model.payment.SubmitAuthorizeOrderResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface AuthorizeService {

    /**
     * The four request.api methods share one path and verb, so their HTTP requests differ only in
     * the body that each request type serializes to.
     */
    @POST("request.api")
    suspend fun authenticateTest(@Body data: AuthenticateTestRequestData): AuthenticateTestResponse

    @POST("request.api")
    suspend fun getCustomerProfile(@Body data: GetCustomerProfileRequestData): GetCustomerProfileResponse

    @POST("request.api")
    suspend fun createCustomerProfile(@Body data: CreateCustomerProfileRequestData): CreateCustomerProfileResponse

    @POST("request.api")
    suspend fun getAnAcceptPaymentPage(@Body data: GetAnAcceptPaymentPageRequestData): GetAnAcceptPaymentPageResponse

    /**
     * Only the BaseServiceCreator proxy in AuthorizeNetwork calls this, while the request.api
     * methods go through the other proxy.
     */
    @POST("authorize/create")
    suspend fun submitAuthorizeOrder(@Body data: SubmitAuthorizeOrderRequest): SubmitAuthorizeOrderResponse

}
