/*
 * Sets isLoading to true for the report flow. ReportContentCollector or ReportContentError sets it
 * back to false; copy keeps the other fields.
 */
package com.galviria.store.viewmodel.product

import com.galviria.store.data.model.ugc.UgcReportContentResponse
import kotlinx.coroutines.flow.FlowCollector

class ReportContentSuccess(private val model: ProductDetailViewModel) {
    suspend operator fun invoke(collector: FlowCollector<UgcReportContentResponse>) {
        model.productDetailViewStates = model.productDetailViewStates.copy(
            isLoading = true
        )
    }
}
