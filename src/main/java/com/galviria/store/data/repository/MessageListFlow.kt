/*
 * Wraps the message list request in a cold flow that emits one response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.MessageResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits the same MessageResponse type as messageDetailFlow.
 */
internal fun messageListFlow(): Flow<MessageResponse> = flow {
    emit(CustomerNetwork.getMessageList())
}
