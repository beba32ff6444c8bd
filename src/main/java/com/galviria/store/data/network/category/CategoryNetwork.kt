/*
 * Wraps category requests as suspend calls that forward to one CategoryService implementation,
 * created once when this object is first used. Nothing catches here, so network or HTTP failures
 * reach the caller as exceptions.
 */
package com.galviria.store.data.network.category

import com.galviria.store.data.model.category.CategoryProductsListResponse
import com.galviria.store.data.model.category.CategoryResponse
import com.galviria.store.data.network.ServiceCreator

object CategoryNetwork {

    private val service =
        ServiceCreator.create(CategoryService::class.java)

    suspend fun getCategoryProductsList(
        categoryId: Int,
        cc: Int,
        sortBy: Int,
        page: Int,
        perPageCnt: Int,
    ): CategoryProductsListResponse {
        // Named arguments map the parameters onto the interface's names, so categoryId is passed
        // as id.
        return service.getCategoryProductsList(
            id = categoryId,
            cc = cc,
            sortBy = sortBy,
            page = page,
            perPageCnt = perPageCnt,
        )
    }

    suspend fun getCategoryData(categoryId: Int): CategoryResponse {
        return service.getCategoryData(categoryId)
    }

}
