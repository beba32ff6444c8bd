/*
 * Marks the message with the given id through CustomerNetwork, emitting the one response from a
 * cold flow.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.UpdateMessageFlagResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateMessageFlag(id: Int) :Flow<UpdateMessageFlagResponse> = flow{
    // The id is passed on unchanged and is not checked here.
    emit(CustomerNetwork.updateMessageFlag(id))
}
