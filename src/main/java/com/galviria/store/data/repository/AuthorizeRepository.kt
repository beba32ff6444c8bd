/*
 * Wraps each AuthorizeNetwork payment call in a cold single-value Flow whose request runs on the
 * IO dispatcher. Callers pass a request data object, collect the flow and receive the network
 * result, which may be null. Nothing is sent until collection, and each new collection repeats the
 * request.
 */
package com.galviria.store.data.repository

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
import com.galviria.store.data.network.payment.AuthorizeNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Singleton with no fields, so its methods share no state and callers need no instance.
 */
object AuthorizeRepository {

    /**
     * Emits exactly one value. flowOn moves only the upstream block, which holds the network call,
     * to IO, while the collector keeps its own context. Any exception the call throws reaches the
     * collector.
     */
    suspend fun authenticateTest(data:AuthenticateTestRequestData): Flow<AuthenticateTestResponse?> = flow {
        val authenticateTestResponse: AuthenticateTestResponse? = AuthorizeNetwork.authenticateTest(data)
        emit(authenticateTestResponse)
    }.flowOn(Dispatchers.IO)

    suspend fun getCustomerProfile(data: GetCustomerProfileRequestData): Flow<GetCustomerProfileResponse?> = flow {
        val getCustomerProfileResponse: GetCustomerProfileResponse? = AuthorizeNetwork.getCustomerProfile(data)
        emit(getCustomerProfileResponse)
    }.flowOn(Dispatchers.IO)

    suspend fun createCustomerProfile(data: CreateCustomerProfileRequestData): Flow<CreateCustomerProfileResponse?> = flow {
        val createCustomerProfileResponse: CreateCustomerProfileResponse? =
            AuthorizeNetwork.createCustomerProfile(data)
        emit(createCustomerProfileResponse)
    }.flowOn(Dispatchers.IO)

    /**
     * A null result is emitted as is rather than filtered out, so collectors must handle it.
     */
    suspend fun getAnAcceptPaymentPage(data: GetAnAcceptPaymentPageRequestData): Flow<GetAnAcceptPaymentPageResponse?> =
        flow {
            val getAnAcceptPaymentPageResponse: GetAnAcceptPaymentPageResponse? =
                AuthorizeNetwork.getAnAcceptPaymentPage(data)
            emit(getAnAcceptPaymentPageResponse)
        }.flowOn(Dispatchers.IO)

    /**
     * Collecting this flow twice submits the order twice, because the cold flow reruns the network
     * call on each collection.
     */
    suspend fun submitAuthorizeOrder(data: SubmitAuthorizeOrderRequest): Flow<SubmitAuthorizeOrderResponse?> =
        flow {
            val submitAuthorizeOrderResponse: SubmitAuthorizeOrderResponse? =
                AuthorizeNetwork.submitAuthorizeOrder(data)
            emit(submitAuthorizeOrderResponse)
        }.flowOn(Dispatchers.IO)

}
