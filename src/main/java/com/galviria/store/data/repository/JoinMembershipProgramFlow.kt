/*
 * Wraps the membership-program join call in a single-value Flow for callers that collect it.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.JoinMembershipProgramResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun joinMembershipProgramFlow(): Flow<JoinMembershipProgramResponse> {
    // Nothing runs until the flow is collected.
    return flow {
        emit(CustomerNetwork.joinMembershipProgram())
    }
}
