/*
 * Fetches category data from the network layer, either directly as a suspending call or as a cold
 * single-value Flow run on the IO dispatcher.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.category.CategoryProductsListResponse
import com.galviria.store.data.model.category.CategoryResponse
import com.galviria.store.data.network.category.CategoryNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object CategoryRepository {

    /**
     * Returns the response directly, with no Flow and no dispatcher switch in this method.
     */
    suspend fun getCategoryProductsList(categoryId: Int, cc: Int, sortBy: Int, page:Int, perPageCnt: Int):CategoryProductsListResponse {
        return CategoryNetwork.getCategoryProductsList(categoryId,cc,sortBy,page,perPageCnt)
    }

    suspend fun getCategoryData(categoryId: Int):Flow<CategoryResponse> {
        return flow {
            emit(CategoryNetwork.getCategoryData(categoryId))
        }.flowOn(Dispatchers.IO)
    }
}
