/*
 * Wraps one PostService proxy, created when the object is first accessed, in suspend functions
 * that pass their arguments straight through and return the decoded responses.
 */
package com.galviria.store.data.network.post

import com.galviria.store.data.model.post.PostCommentRequest
import com.galviria.store.data.network.ServiceCreator

object PostNetwork {

    private val service = ServiceCreator.create(PostService::class.java)

    suspend fun getPostsListByType(type: Int, page: Int, perpageCnt: Int) = service.getPostsListByType(type, page, perpageCnt)

    suspend fun postLikeToggle(postId: Int) = service.postLikeToggle(postId)

    suspend fun getPostDetail(postId: Int) = service.getPostDetail(postId)

    suspend fun sendPostComment(data: PostCommentRequest) = service.sendPostComment(data)
}
