/*
 * On a failed report flow, only isLoading is cleared. Reviews, the count and any message stay as
 * they were, and the throwable is not used.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.ugc.UgcReportContentResponse
import kotlinx.coroutines.flow.FlowCollector

class ReportContentError(private val model: ProductDetailViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<UgcReportContentResponse>,
        e: Throwable
    ) {
            model.productDetailViewStates = model.productDetailViewStates.copy(
                isLoading = false
            )
    }
}
