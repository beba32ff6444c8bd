/*
 * Exposes an invokable handler that takes the flash-sales flow collector and a throwable; its body
 * does nothing with either.
 */
package com.galviria.store.viewmodel.mall

import com.galviria.store.data.model.mall.GetMallFlashSalesListResponse

import kotlinx.coroutines.flow.FlowCollector

class MallFlashSalesErrorHandler {
    suspend operator fun invoke(
        flowCollector: FlowCollector<GetMallFlashSalesListResponse>,
        th: Throwable
    ) {
    }
}
