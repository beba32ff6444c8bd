/*
 * Wraps one message-detail request in a cold flow that emits a single response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.MessageResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * messageId is captured and passed on unchanged at each collection.
 */
internal fun messageDetailFlow(messageId: Int): Flow<MessageResponse> = flow {
    emit(CustomerNetwork.getMessageDetail(messageId))
}
