/*
 * Flow collector for like-toggle responses whose emit does nothing, so each response is dropped
 * without being read.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.ToggleCommunityPostLikeResponse
import kotlinx.coroutines.flow.FlowCollector

object ToggleLikeCollector : FlowCollector<ToggleCommunityPostLikeResponse> {
    override suspend fun emit(value: ToggleCommunityPostLikeResponse) {
        // Like/unlike action completed successfully
    }
}
