/*
 * Exposes the newsletter update as a cold flow. Collecting it passes the request to
 * CustomerNetwork and emits that single response.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.customer.UpdateCustomerNewsletterRequest
import com.galviria.store.data.model.customer.UpdateCustomerNewsletterResponse
import com.galviria.store.data.network.customer.CustomerNetwork
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun updateCustomerNewsletter(data: UpdateCustomerNewsletterRequest) :Flow<UpdateCustomerNewsletterResponse> = flow{
    // The flow completes right after this one emit, so collectors get exactly one value or an
    // exception.
    emit(CustomerNetwork.updateCustomerNewsletter(data))
}
