/*
 * Forwards combo list lookups by id to a ComboService implementation created once when this object
 * is first accessed.
 */
package com.galviria.store.data.network.combo

import com.galviria.store.data.model.combo.GetCombosListResponse
import com.galviria.store.data.network.ServiceCreator

object ComboNetwork {

    private val service = ServiceCreator.create(ComboService::class.java)

    suspend fun getCombosList(id: Int): GetCombosListResponse {
        return service.getCombosList(id)
    }

}
