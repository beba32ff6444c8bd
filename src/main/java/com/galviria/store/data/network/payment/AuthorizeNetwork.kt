/*
 * Forwards payment calls to Retrofit proxies of AuthorizeService, and each wrapper returns
 * whatever its suspend method returns. Two proxies come from the same interface: service through
 * AuthorizeServiceCreator for the four request.api calls, and serviceBase through
 * BaseServiceCreator for order submission, so the creator behind each proxy decides where its
 * calls go.
 */
package com.galviria.store.data.network.payment

import com.galviria.store.data.model.payment.AuthenticateTestRequestData
import com.galviria.store.data.model.payment.CreateCustomerProfileRequestData
import com.galviria.store.data.model.payment.GetAnAcceptPaymentPageRequestData
import com.galviria.store.data.model.payment.GetCustomerProfileRequestData
import com.galviria.store.data.model.payment.SubmitAuthorizeOrderRequest
import com.galviria.store.data.network.AuthorizeServiceCreator
import com.galviria.store.data.network.BaseServiceCreator

object AuthorizeNetwork {

    private val service = AuthorizeServiceCreator.create(AuthorizeService::class.java)

    suspend fun authenticateTest(data: AuthenticateTestRequestData) = service.authenticateTest(data)

    suspend fun getCustomerProfile(data: GetCustomerProfileRequestData) = service.getCustomerProfile(data)

    suspend fun createCustomerProfile(data: CreateCustomerProfileRequestData) = service.createCustomerProfile(data)

    suspend fun getAnAcceptPaymentPage(data: GetAnAcceptPaymentPageRequestData) = service.getAnAcceptPaymentPage(data)

    // Order submission goes to the store's own backend rather than the payment gateway
    private val serviceBase = BaseServiceCreator.create(AuthorizeService::class.java)

    /**
     * Both proxies are built when the object is first accessed, so declaring serviceBase below the
     * other wrappers leaves it set before any call.
     */
    suspend fun submitAuthorizeOrder(data: SubmitAuthorizeOrderRequest) = serviceBase.submitAuthorizeOrder(data)
}
