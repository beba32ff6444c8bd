/*
 * A single shared collector that copies the grade, referer code and avatar from a profile response
 * into MicApplication globals.
 */
package com.galviria.store.viewmodel.customer

import com.galviria.store.MicApplication
import com.galviria.store.data.model.customer.GetCustomerProfileResponse

import kotlinx.coroutines.flow.FlowCollector

object ResolveLoginProfileCollector : FlowCollector<GetCustomerProfileResponse> {
    override suspend fun emit(value: GetCustomerProfileResponse) {
        // Only status 100 updates them; any other status leaves all three globals at their earlier
        // values.
        if (value.status == 100) {
            MicApplication.globalCustomerGrade = value.customerGrade
            MicApplication.globalCustomerRefererCode = value.refererCode
            MicApplication.globalCustomerAvatar = value.customerAvatar
        }
    }
}
