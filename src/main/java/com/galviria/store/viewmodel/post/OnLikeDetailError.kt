/*
 * Error handler for like detail flows; it drops the throwable and emits nothing.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.PostLikeResponse

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun onLikeDetailError(collector: FlowCollector<PostLikeResponse>, throwable: Throwable) = Unit
