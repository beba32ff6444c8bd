/*
 * Error action for post detail flows; it ignores the throwable and emits nothing.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.PostDetailResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ignorePostDetailError(
    collector: FlowCollector<PostDetailResponse>,
    throwable: Throwable
) = Unit
