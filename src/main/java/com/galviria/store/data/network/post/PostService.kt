/*
 * Declares the post endpoints, where Int arguments go into the URL path and only sendPostComment
 * carries a body.
 */
package com.galviria.store.data.network.post

import com.galviria.store.data.model.post.PostCommentRequest
import com.galviria.store.data.model.post.PostCommentResponse
import com.galviria.store.data.model.post.PostDetailResponse
import com.galviria.store.data.model.post.PostLikeResponse
import com.galviria.store.data.model.post.PostsListResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PostService {

    /**
     * All three values go straight into the path, e.g. type 2, page 1, perpageCnt 20 gives
     * home/type/2/page/1/perpage_cnt/20.
     */
    @GET("home/type/{type}/page/{page}/perpage_cnt/{perpageCnt}")
    suspend fun getPostsListByType(
        @Path("type") type: Int,
        @Path("page") page: Int,
        @Path("perpageCnt") perpageCnt: Int
    ): PostsListResponse

    @POST("post/like/{postId}")
    suspend fun postLikeToggle(
        @Path("postId") id: Int,
    ): PostLikeResponse

    @GET("post/{postId}")
    suspend fun getPostDetail(
        @Path("postId") id: Int,
    ): PostDetailResponse

    @POST("post/comments/app")
    suspend fun sendPostComment(
        @Body data: PostCommentRequest
    ): PostCommentResponse

}
