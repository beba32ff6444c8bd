/*
 * Forwards a contact request to CustomerNetwork's addQuestion call from inside a flow and emits
 * the single resulting response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.ContactRequest
import com.galviria.store.data.model.customer.ContactResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ContactResponse>.emitAddQuestion(data: ContactRequest) {
    emit(CustomerNetwork.addQuestion(data))
}
