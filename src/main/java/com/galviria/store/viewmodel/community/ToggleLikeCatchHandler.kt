/*
 * Failure handler for the like-toggle flow that receives the collector and the thrown error and
 * ignores both.
 */
package com.galviria.store.viewmodel.community

import com.galviria.store.data.model.community.ToggleCommunityPostLikeResponse
import kotlinx.coroutines.flow.FlowCollector

object ToggleLikeCatchHandler {
    suspend operator fun invoke(
        collector: FlowCollector<ToggleCommunityPostLikeResponse>,
        e: Throwable
    ) {
        // Nothing to do on failure
    }
}
