/*
 * Fetches the new-message count through a Flow that emits one response each time it is collected.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.GetNewMessagesNumResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun newMessagesNumFlow(): Flow<GetNewMessagesNumResponse> {
    return flow {
        emit(CustomerNetwork.getNewMessagesNum())
    }
}
