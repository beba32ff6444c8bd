/*
 * Wraps PostNetwork calls for posts, likes and comments, returning either the result directly or a
 * single-value Flow whose network call runs on Dispatchers.IO.
 */
package com.galviria.store.data.repository

import com.galviria.store.data.model.post.PostCommentRequest
import com.galviria.store.data.model.post.PostCommentResponse
import com.galviria.store.data.model.post.PostDetailResponse
import com.galviria.store.data.model.post.PostLikeResponse
import com.galviria.store.data.model.post.PostsListResponse
import com.galviria.store.data.network.post.PostNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object PostRepository {
    /**
     * Runs on the caller's coroutine context, not moved to IO like the Flow variants below.
     */
    suspend fun getPostsListByType(
        type: Int, page: Int, perpageCnt: Int
    ): PostsListResponse = PostNetwork.getPostsListByType(type, page, perpageCnt)

    /**
     * Cold flow: nothing is requested until collected, and each collection repeats the request.
     */
    fun getPostsListByTypeFlow(
        type: Int, page: Int, perpageCnt: Int
    ): Flow<PostsListResponse> =
        flow { emit(PostNetwork.getPostsListByType(type, page, perpageCnt)) }.flowOn(Dispatchers.IO)

    /**
     * Collecting this flow twice sends two toggle requests.
     */
    fun postLikeToggle(
        postId: Int,
    ): Flow<PostLikeResponse> =
        flow { emit(PostNetwork.postLikeToggle(postId)) }.flowOn(Dispatchers.IO)

    fun getPostDetail(
        postId: Int,
    ): Flow<PostDetailResponse> =
        flow { emit(PostNetwork.getPostDetail(postId)) }.flowOn(Dispatchers.IO)

    /**
     * Errors thrown by PostNetwork reach the collector.
     */
    fun sendPostComment(
        data: PostCommentRequest
    ): Flow<PostCommentResponse> =
        flow { emit(PostNetwork.sendPostComment(data)) }.flowOn(Dispatchers.IO)
}
