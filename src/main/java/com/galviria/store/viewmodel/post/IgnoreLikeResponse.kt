/*
 * A FlowCollector for like responses that discards every emitted value.
 */
package com.galviria.store.viewmodel.post

import com.galviria.store.data.model.post.PostLikeResponse

import kotlinx.coroutines.flow.FlowCollector

val IgnoreLikeResponse: FlowCollector<PostLikeResponse> = FlowCollector { }
