/*
 * Provides the registration-info update as a cold flow. Each collection forwards the request to
 * CustomerNetwork and emits its single response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.UpdateCustomerRegisterInfoRequest
import com.galviria.store.data.model.customer.UpdateCustomerRegisterInfoResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateCustomerRegisterInfo(data: UpdateCustomerRegisterInfoRequest) :Flow<UpdateCustomerRegisterInfoResponse> = flow{
    // Exceptions from CustomerNetwork are not caught here and reach whoever collects the flow.
    emit(CustomerNetwork.updateCustomerRegisterInfo(data))
}
