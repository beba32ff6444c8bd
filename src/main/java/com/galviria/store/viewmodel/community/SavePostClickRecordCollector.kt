/*
 * Serves as a flow collector for save-post-click record responses, ignoring every value it
 * receives.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.SavePostClickRecordResponse
import kotlinx.coroutines.flow.FlowCollector

object SavePostClickRecordCollector : FlowCollector<SavePostClickRecordResponse> {

    override suspend fun emit(value: SavePostClickRecordResponse) {
    }
}
